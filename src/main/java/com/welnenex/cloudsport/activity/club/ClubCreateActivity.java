/*
 * Runs the club application form: it collects text fields, lets the user pick a sport type and
 * three images in other activities, and sends everything as request 420. Every watched field
 * re-runs check() on each edit, so the submit button is clickable only while all required fields
 * are filled. Each picker is launched for a result. For the images, photoSource records which of
 * the three slots the shared request code 1102 belongs to, so onActivityResult can store the
 * returned path in the right field. createClub reads the fields and stored paths; onPostHandle
 * shows the outcome and closes the screen on success.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.sport.SportTypeActivity;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubCreateActivity extends BaseActivity implements View.OnClickListener {
    private EditText clubName;       //社团名称
    private EditText clubIntroduce;       //社团介绍
    private EditText chiefName;  //负责人名称
    /**
     * Optional field: it has no watcher and is not checked by check(), but it is still sent as
     * "estaglishDate".
     */
    private EditText createTime;
    private EditText clubPhone;

    private View clubIsCollect;//是否收集信息
    private TextView clubIsCollectValue;
    private String isCollect = "0";//0表示不需要收集，1表示需要收集

    private ImageView createBtn;                   //创建社团按钮
    private ImageView clubBadgeImage;                    //社团徽标
    private ImageView clubImage;                        //社团照片
    private ImageView clubPropagandaImage;               //宣传图片
    private TextView sportType; //项目类型

    private HttpManger http;

    private ChatUploadImg clubBadgeImg = null;
    /**
     * Records which image slot the pending 1102 request is for: 8 is the badge, 9 the club photo,
     * 10 the promotional image. It stays 0 until one is tapped. It must be set before launching,
     * because all three pickers return under the same request code.
     */
    private int photoSource = 0;
    /**
     * These three paths stay empty strings until an image is picked, and they are sent as they
     * are, so an unpicked image goes out as "".
     */
    private String clubPicPath = "";
    private String clubBadgePath = "";
    private String clubPubliPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request type 420, the one createClub sends, is handled in onPostHandle below.
        http = new HttpManger(this, bHandler, this);
        setContentView(R.layout.activity_club_create);
        // Must run after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        ViewUtil.bindView(findViewById(R.id.top_title), "申请社团");
        clubName = (EditText) findViewById(R.id.club_name);
        clubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluate the required fields on every edit. The button image and clickability
                // are switched here and in the other watchers, and clickability once at setup.
                if (check()) {
                    createBtn.setImageResource(R.drawable.activity_create_club_able_btn);
                    createBtn.setClickable(true);
                } else {
                    createBtn.setImageResource(R.drawable.activity_create_club_disable_btn);
                    createBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sportType = (TextView) findViewById(R.id.sport_type);
        sportType.setOnClickListener(this);
        // The sport type is a TextView set only from onActivityResult, so this watcher re-runs
        // check() when a picked type arrives.
        sportType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    createBtn.setImageResource(R.drawable.activity_create_club_able_btn);
                    createBtn.setClickable(true);
                } else {
                    createBtn.setImageResource(R.drawable.activity_create_club_disable_btn);
                    createBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chiefName = (EditText) findViewById(R.id.chief_name);
        chiefName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    createBtn.setImageResource(R.drawable.activity_create_club_able_btn);
                    createBtn.setClickable(true);
                } else {
                    createBtn.setImageResource(R.drawable.activity_create_club_disable_btn);
                    createBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // No text watcher here, because the creation time does not decide whether the button is
        // enabled.
        createTime = (EditText) findViewById(R.id.create_time);

        clubPhone = (EditText) findViewById(R.id.club_phone);
        clubPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    createBtn.setImageResource(R.drawable.activity_create_club_able_btn);
                    createBtn.setClickable(true);
                } else {
                    createBtn.setImageResource(R.drawable.activity_create_club_disable_btn);
                    createBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clubBadgeImage = (ImageView) findViewById(R.id.club_badge_image);
        clubBadgeImage.setOnClickListener(this);
        clubImage = (ImageView) findViewById(R.id.club_image);
        clubImage.setOnClickListener(this);
        clubPropagandaImage = (ImageView) findViewById(R.id.club_propaganda_image);
        clubPropagandaImage.setOnClickListener(this);
        clubIntroduce = (EditText) findViewById(R.id.club_introduce);
        clubIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (check()) {
                    createBtn.setImageResource(R.drawable.activity_create_club_able_btn);
                    createBtn.setClickable(true);
                } else {
                    createBtn.setImageResource(R.drawable.activity_create_club_disable_btn);
                    createBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //是否收集信息
        clubIsCollect = findViewById(R.id.clubIsCollect);
        clubIsCollect.setOnClickListener(this);
        clubIsCollectValue = (TextView) clubIsCollect.findViewById(R.id.textValue);
        ViewUtil.bindView(clubIsCollect.findViewById(R.id.textKey), "是否需要收集信息");
        // Sets the flag and its label together to "0"/"不需要", so they start in step; onClick
        // toggles them as a pair afterwards.
        isCollect = "0";
        ViewUtil.bindView(clubIsCollectValue, "不需要");


        createBtn = (ImageView) findViewById(R.id.create_btn);
        createBtn.setOnClickListener(this);
        // Starts unclickable because every required field is empty at setup; the watchers enable
        // it later.
        createBtn.setClickable(false);
    }

    /**
     * Does not re-run check(), so it relies on the button being unclickable until the required
     * fields are filled.
     */
    private void createClub() {
        //创建社团
        Map<String, String> param = new HashMap<String, String>();
        param.put("clubName", clubName.getText().toString());
        param.put("sportTypeName", sportType.getText().toString());
        param.put("estaglishDate", createTime.getText().toString());
        param.put("manName", chiefName.getText().toString());
        param.put("clubPhone", clubPhone.getText().toString());
        param.put("clubPicPath", clubPicPath);
        param.put("clubBadgePath", clubBadgePath);
        param.put("clubPubliPath", clubPubliPath);
        param.put("clubIntroduce", clubIntroduce.getText().toString());
        param.put("isCollect", isCollect);
        // The response arrives in onPostHandle with requestType 420.
        http.httpRequest(420, param, false, null, true, false);
    }

    /**
     * Returns false if any of the five required texts is empty; creation time and images are not
     * required. A field holding only spaces counts as filled, so " " passes.
     */
    private boolean check() {
        boolean isCanCreate = true;
        if (clubName.getText().toString().isEmpty() || sportType.getText().toString().isEmpty() || chiefName.getText().toString().isEmpty() || clubPhone.getText().toString().isEmpty() || clubIntroduce.getText().toString().isEmpty()) {
            isCanCreate = false;
        }
        return isCanCreate;
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // On success only request 420 has a branch; other request types are ignored.
        if (isSuccess) {
            switch (requestType) {
                case 420:
                    //创建成功
                    CustomToast.getInstance(getApplicationContext()).showToast("创建社团申请已发送，审核成功后即可上线！");
                    finish();
                    break;
            }

        } else {
            // A failure with a null errorMsg shows nothing.
            if (errorMsg != null) {
                CustomToast.getInstance(getApplicationContext()).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sport_type:
                Intent intent = new Intent(this, SportTypeActivity.class);
                intent.putExtra("type", 1);
                // Request code 1 routes the picked sport type to the first case of
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.club_badge_image:
                // Set before starting the picker so the result can be matched to the badge slot;
                // it is also passed along as a string extra.
                photoSource = 8;
                Intent badgeIntent = new Intent(this, ImagesMainActivity.class);
                badgeIntent.putExtra("type", 1102);
                badgeIntent.putExtra("type2", 4);
                badgeIntent.putExtra("photoSource", photoSource + "");
                startActivityForResult(badgeIntent, 1102);
                break;
            case R.id.club_image:
                photoSource = 9;
                Intent Iintent = new Intent(this, ImagesMainActivity.class);
                Iintent.putExtra("type", 1102);
                Iintent.putExtra("type2", 4);
                Iintent.putExtra("photoSource", photoSource + "");
                startActivityForResult(Iintent, 1102);
                break;
            case R.id.club_propaganda_image:
                photoSource = 10;
                Intent pintent = new Intent(this, ImagesMainActivity.class);
                pintent.putExtra("type", 1102);
                pintent.putExtra("type2", 4);
                pintent.putExtra("photoSource", photoSource + "");
                startActivityForResult(pintent, 1102);
                break;
            case R.id.clubIsCollect:
                // Flips between "0" and "1" and updates the label to match, so the value sent by
                // createClub always matches what is shown.
                if (isCollect.equals("0")) {
                    isCollect = "1";
                    ViewUtil.bindView(clubIsCollectValue, "需要");
                } else {
                    isCollect = "0";
                    ViewUtil.bindView(clubIsCollectValue, "不需要");
                }
                break;
            // Only reached once the button has been made clickable by a watcher that found all
            // required fields filled.
            case R.id.create_btn:
                createClub();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data is used, whatever the result.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    List<SportProjectList> codemxList = (List<SportProjectList>) data.getSerializableExtra("codemxList");
                    // Takes the first entry marked visible and stops there. If that entry is the
                    // last one in the list, "其它" is shown instead of its name. For example, with 5
                    // entries and only index 4 visible the text becomes "其它"; with index 1 visible
                    // it becomes that entry's name. If none is visible, the text stays unchanged.
                    for (int i = 0; i < codemxList.size(); i++) {
                        if (codemxList.get(i).isVisible()) {
                            SportProjectList mCodemxEntity = codemxList.get(i);
                            if (i == codemxList.size() - 1) {
                                sportType.setText("其它");
                            } else {
                                sportType.setText(mCodemxEntity.getProsetName());
                            }
                            break;
                        }
                    }
                }
                break;
            case 1102:
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        // Uses the slot recorded in onClick. The small picture path is both shown
                        // in the ImageView and kept as the path to upload.
                        switch (photoSource) {
                            case 8:
                                //社团徽标
                                ChatUploadImg badgeImg = (ChatUploadImg) mBundle.getSerializable("data");
                                ViewUtil.bindView(clubBadgeImage, badgeImg.getSmallpicpath());
                                clubBadgePath = badgeImg.getSmallpicpath();
                                break;
                            case 9:
                                //社团照片
                                ChatUploadImg Img = (ChatUploadImg) mBundle.getSerializable("data");
                                ViewUtil.bindView(clubImage, Img.getSmallpicpath());
                                clubPicPath = Img.getSmallpicpath();
                                break;
                            case 10:
                                //宣传图片
                                ChatUploadImg publicImg = (ChatUploadImg) mBundle.getSerializable("data");
                                ViewUtil.bindView(clubPropagandaImage, publicImg.getSmallpicpath());
                                clubPubliPath = publicImg.getSmallpicpath();
                                break;
                            // photoSource is still 0 if no image picker was launched from this
                            // screen, so the returned data is ignored.
                            default:
                                break;
                        }
                    }
                }
                break;
        }
    }
}
