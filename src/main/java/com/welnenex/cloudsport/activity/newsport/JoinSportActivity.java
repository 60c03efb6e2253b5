/*
 * Collects a participant's real-name sign-up details and then either submits them or opens a
 * payment screen, depending on flags passed in the intent. onCreate reads the target id, the
 * isForm, isToll and isCollect flags and the serialized activity or club objects, then wires up
 * the form. Each watched field re-runs check() on every edit and switches the join image between
 * its enabled and disabled state. onClick branches on isForm ("1" activity, "2" club) and isToll
 * ("1" paid, "0" free). Paid paths start another screen, free paths post request 50005 or 407, and
 * onPostHandle closes the screen when either request succeeds.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubChargeActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinSportActivity extends BaseActivity implements
        View.OnClickListener {
    private String fkId;// 详情id
    private String isCollect;// 是否集结
    private String isForm;// 是否表单
    private String isToll;// 是否收费
    /**
     * Read from the intent and used only in the paid club path, where it is forwarded to
     * ClubChargeActivity.
     */
    private String createUser;

    private ExerciseEntity sport;// 详情实体
    private ClubInfo clubInfo;// 详情实体（健身房）

    private EditText userName;
    /**
     * Starts as "1" to match the man option, so "1" is sent even if the user never touches the
     * radio group; only the group listener changes it, to "1" or "2".
     */
    private String sex = "1";
    private EditText mobile;
    private EditText idNumber;
    private EditText remark;
    private EditText age;//年龄
    private EditText emergencyContactName;//紧急联系人
    private EditText emergencyContactmobile;//紧急联系人mobile
    private RadioButton manRb;
    private RadioButton womanRb;
    private ImageView joinBtn;
    /**
     * Requests go out through this manager, and their results come back through onPostHandle keyed
     * by the request type number.
     */
    private HttpManger httpManger;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_join_sport);
        // Created here before findViews, so it exists by the time any click can reach joinSport or
        // joinClub.
        httpManger = new HttpManger(this, bHandler, this);
        MetricsUtil.getCurrentWindowMetrics(this);
        // The HTML join page passes fkId, isForm and sport; the activity screens pass actId and Sport
        // and no isForm, which then means an activity ("1").
        fkId = getIntent().getExtras().getString("fkId", getIntent().getStringExtra("actId"));
        isCollect = getIntent().getStringExtra("isCollect");
        isToll = getIntent().getStringExtra("isToll");
        // Any value other than "1" or "2" makes a tap on the join button do nothing, because
        // onClick handles only those two cases.
        isForm = getIntent().getExtras().getString("isForm", "1");
        createUser = getIntent().getStringExtra("createUser");
        // The lowercase key wins when both are present; the entity is only passed on to
        // SportOrderConfirmActivity and is never read here.
        sport = (ExerciseEntity) getIntent().getSerializableExtra(getIntent().hasExtra("sport") ? "sport" : "Sport");
        // Read only by the paid club path, so callers on the activity path may leave it out and it
        // stays null.
        clubInfo = (ClubInfo) getIntent().getSerializableExtra("clubInfo");
        findViews();
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "实名认证");
        userName = (EditText)findViewById(R.id.user_name);
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // check() re-validates every field, not just this one, so a valid entry here
                // enables the button only if all the other fields already pass.
                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    // Clearing clickability stops onClick from firing while the form is invalid;
                    // the image swap is only the visual cue.
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The mobile number must be exactly 11 characters for check() to pass; the watcher reacts
        // to every keystroke.
        mobile = (EditText)findViewById(R.id.phone_number);
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same enable/disable logic as the name field; the emergency contact name only has to be
        // non-empty.
        emergencyContactName = (EditText)findViewById(R.id.emergency_contact_name);
        emergencyContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The emergency number follows the same 11-character rule as the main mobile.
        emergencyContactmobile = (EditText)findViewById(R.id.emergency_contact_phone);
        emergencyContactmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Validated by isIDcard on every edit, so the button stays disabled until the whole number
        // matches.
        idNumber = (EditText)findViewById(R.id.identity_card);
        idNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Age only has to be non-empty; check() does not parse it or check its range.
        age = (EditText)findViewById(R.id.age);
        age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (check()) {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_able_btn);
                    joinBtn.setClickable(true);
                } else {
                    joinBtn.setImageResource(R.drawable.activity_join_sport_disable_btn);
                    joinBtn.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Remark has no watcher and is not part of check(), so it may stay empty.
        remark = (EditText)findViewById(R.id.remark);
        RadioGroup sexRg = (RadioGroup) findViewById(R.id.sex_rg);
        manRb = (RadioButton) findViewById(R.id.man_rb);
        womanRb = (RadioButton) findViewById(R.id.woman_rb);
        // Any checked id other than the two known buttons leaves sex unchanged.
        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == manRb.getId()) {
                    sex = "1";
                } else if (checkedId == womanRb.getId()) {
                    sex = "2";
                }
            }
        });
        LinearLayout protocol = (LinearLayout) findViewById(R.id.protocol);
        protocol.setOnClickListener(this);
        joinBtn = (ImageView)findViewById(R.id.join_btn);
        joinBtn.setOnClickListener(this);
        // The watchers above read joinBtn, so they rely on no text change firing before it is
        // assigned; it starts unclickable because an empty form cannot pass check().
        joinBtn.setClickable(false);
    }

    /**
     *  加入活动
     */
    private void joinSport() {
        // fkId is sent under the key actId; the remark is sent even when empty.
        Map<String, String> body = new HashMap<String, String>();
        body.put("actId", fkId);
        body.put("isCollect", isCollect);
        body.put("userName", userName.getText().toString());
        body.put("sex", sex);
        body.put("mobile", mobile.getText().toString());
        body.put("idNumber", idNumber.getText().toString());
        body.put("remark", remark.getText().toString());
        body.put("signAge", age.getText().toString());
        body.put("urgentName", emergencyContactName.getText().toString());
        body.put("urgentMobile", emergencyContactmobile.getText().toString());

        // 50005 is also the case onPostHandle matches to show the success toast and close.
        httpManger.httpRequest(50005, body, false, null, true, false);
    }

    /**
     * 加入健身房
     */
    private void joinClub(){
        Map<String,String> body = new HashMap<String,String>();
        body.put("clubId",fkId);
        // Reads the user id from the static login entity, so this path assumes a login has already
        // been stored there.
        body.put("applyUserId",BodyBuildingUtil.mLoginEntity.getUserId());
        body.put("isCollect",isCollect);
        body.put("userName", userName.getText().toString());
        body.put("sex", sex);
        body.put("mobile", mobile.getText().toString());
        body.put("idNumber", idNumber.getText().toString());
        body.put("remark", remark.getText().toString());
        body.put("signAge",age.getText().toString());
        body.put("urgentName",emergencyContactName.getText().toString());
        body.put("urgentMobile",emergencyContactmobile.getText().toString());

        // 407 matches the club case in onPostHandle.
        httpManger.httpRequest(407,body,false,null,true,false);
    }

    private boolean check() {
        // Length is checked on characters, not digits, so an 11-letter string passes the mobile
        // rules; for example, a 10-character mobile such as "1380013800" fails and keeps the
        // button disabled.
        boolean flag = !userName.getText().toString().isEmpty()
                && !mobile.getText().toString().isEmpty()
                && mobile.getText().toString().length() == 11
                &&!emergencyContactName.getText().toString().isEmpty()
                &&!emergencyContactmobile.getText().toString().isEmpty()
                && emergencyContactmobile.getText().toString().length() == 11
                &&!age.getText().toString().isEmpty()
                && !idNumber.getText().toString().isEmpty()
                && isIDcard(idNumber.getText().toString());
        return flag;
    }
    private boolean isIDcard(String str)
    {
        //较为简单的身份证的判断（位数），比较严格的验证可以写的更详细
        String regex = "(^\\d{17}[\\dXx]$)|(^\\d{15}$)";//18位（末位可为X）或15位
        return match(regex, str);
    }

    private boolean match(String regex,String str)
    {
        // The pattern is compiled anew on each call, which here means on every keystroke in any
        // watched field; matches() tests the whole input, not a substring.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        // Both request types show the same success toast and close this screen, returning to the
        // one that started it.
        if (isSuccess) {
            switch (requestType) {
                case 407:
                    CustomToast.getInstance(getApplicationContext())
                            .showToast("加入成功");
                    finish();
                    break;
                case 50005:
                    CustomToast.getInstance(getApplicationContext())
                            .showToast("加入成功");
                    finish();
                    break;
                default:
                    break;

            }
        } else {
            // On failure the message text arrives in errorMsg. If it is null, no toast is shown and
            // the screen stays open.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_btn:
                // isForm "1" is the activity form and "2" is the club form; only isToll "1" (paid)
                // and "0" (free) are acted on within each.
                if ("1".equals(isForm)) {// 表单
                    if ("1".equals(isToll)) {// 收费
                        // The paid activity path forwards the entity and the name, sex, mobile, ID
                        // number and remark, but not the age or emergency contact fields; this
                        // screen stays open underneath.
                        Intent intent = new Intent(this, SportOrderConfirmActivity.class);
                        intent.putExtra("Sport", sport);
                        intent.putExtra("isCollect", isCollect);
                        intent.putExtra("userName", userName.getText().toString());
                        intent.putExtra("sex", sex);
                        intent.putExtra("mobile", mobile.getText().toString());
                        intent.putExtra("idNumber", idNumber.getText().toString());
                        intent.putExtra("remark", remark.getText().toString());
                        startActivity(intent);
                    } else if ("0".equals(isToll)) {// 免费
                        // check() is re-run even though the button can only be clicked once it
                        // passed, so a stale clickable state cannot submit an invalid form.
                        if (check()) {
                            joinSport();
                        }
                    }
                } else if ("2".equals(isForm)) {//健身房加入
                    if ("1".equals(isToll)){//收费
                        // Only clubInfo and createUser are forwarded; nothing typed into this form
                        // is passed to the charge screen.
                        Intent intent = new Intent(this, ClubChargeActivity.class);
                        intent.putExtra("clubInfo",clubInfo);
                        intent.putExtra("createUser",createUser);
                        startActivity(intent);
                    }else if ("0".equals(isToll)){//免费
                        // On success, onPostHandle handles request 407 and finishes this screen.
                        if (check()){
                            joinClub();
                        }
                    }
                }
                // An isToll value other than "0" or "1" falls through both branches, so the tap
                // does nothing.
                break;
        }
    }
}
