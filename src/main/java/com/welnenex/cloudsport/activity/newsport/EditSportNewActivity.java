/*
 * Lets the user edit an existing sports activity whose current values arrive as an ExerciseEntity
 * in the launching Intent. findViews copies that entity into a column of labelled rows and into
 * the fields that will be submitted. Tapping a row either opens a child screen for a result or
 * shows a time picker. Child results return through onActivityResult, which updates both the row
 * text and the matching field, while timeDialog checks each picked time against its partner before
 * storing it. The submit button validates the rows, builds a parameter map from the entity, the
 * fields and the row texts, and sends it as request 50020; onPostHandle handles the reply.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.InputStringActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.sport.SportLookActivity;
import com.welnenex.cloudsport.activity.sport.SportPerCostActivity;
import com.welnenex.cloudsport.activity.sport.SportTypeActivity;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.RunPoint;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.ReboundScrollView;
import com.welnenex.cloudsport.view.dialog.TimePickerDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 编辑活动
 */
public class EditSportNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row view is an included layout holding a textKey label, a textValue TextView and a
     * mySettingView background, and the row's id is what onClick switches on.
     */
    private View sportTypeView, sportNameView, sportCountView, sportRepeatView, sportStartView, sportEndView, sportGPSView, sportAddressView, sportLook, sportIsExamine, sportRequest, sportPerCost;
    private View registeStartView, registeEndView, runSportView;
    private View sportTimeLimit, sportDistanceLimit, sportAddressLimit;
    /**
     * These TextViews are both display and data: on submit, name, count, GPS address and address
     * are read back from their text, so whatever is shown is what gets sent.
     */
    private TextView sportTypeValue, sportNameValue, sportCountValue, sportRepeatValue, sportStartValue, sportEndValue, sportPerCostValue;
    private TextView registeStartValue, registeEndValue, sportLookValue, sportIsExamineValue, sportGPSValue, sportAddressValue;
    private ImageView sportImage;
    private Button btnCommunit;
    private EditText sportIntroduce;

    /**
     * Only assigned when the activity code is "6"; for any other code they stay null.
     */
    private TextView timeLimitValue, distanceLimitValue, addressLimitValue;
    private HttpManger httpManger;
    /**
     * Set from the type picker result to the first entry flagged visible in the returned list.
     */
    private SportProjectList mCodemxEntity;
    private List<SportProjectList> codemxList;
    /**
     * Holds the location picked on the map in this session; while null, longitude, latitude,
     * province, city and district are all submitted as empty strings.
     */
    private MapBean mapBean;

    /**
     * The activity being edited, read once in onCreate; its actId, launchType, attCode, userId and
     * sportType are sent unchanged on submit.
     */
    private ExerciseEntity sportEntity;

    private String range = "1";        //可见范围
    private String isAddAudit = "1";//是否审核
    private String isAllowRepeat = "0";//是否允许重复报名（0,否;1,是）
    /**
     * Set by the image picker result; while null, picture paths, width and height are submitted as
     * empty strings.
     */
    private ChatUploadImg uploadImg = null;
    /**
     * Full "yyyy-MM-dd HH:mm" strings, unlike the row text which omits the year; these are what
     * get submitted as startDate and endDate.
     */
    private String startTime = "", stopTime = "";    //活动开始、结束时间
    /**
     * repeatStopTime is submitted as the signup end; both are compared by timeDialog so the signup
     * start cannot pass the signup end.
     */
    private String repeatStartTime = "", repeatStopTime = "";    //报名开始、结束时间

    /**
     * Run time-limit bounds, seeded from startVdate and endVdate, passed to the limit screen as
     * "short" and "long", and submitted under the entity's own key names.
     */
    private String shortTime = "", longTime = "";
    /**
     * Run distance bounds, handled the same way with needSmiles and needEmiles.
     */
    private String shortDistance = "", longDistance = "";
    /**
     * Checkpoints for the run location limit; for activity code "6" submission is refused while
     * this is null or empty.
     */
    private List<RunPoint> runPointList;
    /**
     * Sent as isCurSort; the location-limit result swaps "0" and "1" before storing it here.
     */
    private String isNeedOrder = "0";

    /**
     * "0" means free; any other value locks the audit row to not needed (see result 505).
     */
    private String perCost = "0";

    /**
     * Builds the screen from the entity passed under "entity"; the Intent must carry extras with
     * that key, since getExtras() and the entity are used without null checks.
     */
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_create_common_sport);
        MetricsUtil.getCurrentWindowMetrics(this);
        // Responses to requests made through this manager come back to onPostHandle with their
        // request type.
        httpManger = new HttpManger(this, bHandler, this);

        sportEntity = (ExerciseEntity) getIntent().getExtras().getSerializable("entity");

        // Must run after the entity is read, because every row's initial value is taken from it.
        findViews();

    }

    /**
     * Binds every row to its view and initial value and seeds the editable fields from the entity,
     * so that fields the user never touches are submitted with their stored values.
     */
    @SuppressWarnings("deprecation")
    private void findViews() {

        // Sets the title from activity codes "1" through "6"; any other code leaves the layout's
        // title as it is.
        if ("1".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "普通活动");
        } else if ("2".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "场地活动");
        } else if ("3".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "社团活动");
        } else if ("4".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "培训活动");
        } else if ("5".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "赛事活动");
        } else if ("6".equals(sportEntity.attCode)) {
            ViewUtil.bindView(findViewById(R.id.top_title), "线上走跑类活动");
        }

        sportTypeView = findViewById(R.id.sportType);
        // Like the other rows tinted with edit_sport_bg in this method, this row gets no click
        // listener here.
        sportTypeView.findViewById(R.id.mySettingView).setBackgroundColor(getResources().getColor(R.color.edit_sport_bg));
        sportTypeValue = (TextView) sportTypeView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportTypeView.findViewById(R.id.textKey), "活动类型");
        ViewUtil.bindView(sportTypeValue, sportEntity.sportType);

        sportNameView = findViewById(R.id.sportName);
        sportNameView.setOnClickListener(this);
        sportNameValue = (TextView) sportNameView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportNameView.findViewById(R.id.textKey), "活动名称");
        ViewUtil.bindView(sportNameValue, sportEntity.actName);

        sportCountView = findViewById(R.id.sportMemberCount);
        sportCountView.setOnClickListener(this);
        sportCountValue = (TextView) sportCountView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportCountView.findViewById(R.id.textKey), "活动人数");
        ViewUtil.bindView(sportCountValue, sportEntity.maxNum);

        //重复报名
        sportRepeatView = findViewById(R.id.sportRepeatRegist);
        // The repeat-signup row is hidden, though its value is still bound from isRepApply.
        sportRepeatView.setVisibility(View.GONE);
        sportRepeatView.findViewById(R.id.mySettingView).setBackgroundColor(getResources().getColor(R.color.edit_sport_bg));
        sportRepeatValue = (TextView) sportRepeatView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportRepeatView.findViewById(R.id.textKey), "是否允许重复报名");
        if ("0".equals(sportEntity.isRepApply)) {
            ViewUtil.bindView(sportRepeatValue, "否");
        } else {
            ViewUtil.bindView(sportRepeatValue, "是");
        }

        sportStartView = findViewById(R.id.sportStartTime);
        sportStartView.setOnClickListener(this);
        sportStartValue = (TextView) sportStartView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportStartView.findViewById(R.id.textKey), "开始时间");
        // substring(5) drops the first five characters, the four-digit year and its dash, so
        // "yyyy-MM-dd HH:mm" shows as "MM-dd HH:mm"; startDate and endDate must therefore be
        // non-null and at least five characters long.
        ViewUtil.bindView(sportStartValue, sportEntity.startDate.substring(5, sportEntity.startDate.length()));

        sportEndView = findViewById(R.id.sportEndTime);
        sportEndView.setOnClickListener(this);
        sportEndValue = (TextView) sportEndView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportEndView.findViewById(R.id.textKey), "结束时间");
        ViewUtil.bindView(sportEndValue, sportEntity.endDate.substring(5, sportEntity.endDate.length()));

        registeStartView = findViewById(R.id.sportRegistStartTime);
        registeStartView.findViewById(R.id.mySettingView).setBackgroundColor(getResources().getColor(R.color.edit_sport_bg));
        registeStartValue = (TextView) registeStartView.findViewById(R.id.textValue);
        ViewUtil.bindView(registeStartView.findViewById(R.id.textKey), "报名开始时间");
        // Signup times may be empty, so they are shortened only when present; an empty one leaves
        // the row blank, which blocks submission.
        if (!AbStrUtil.isEmpty(sportEntity.signupBegin)) {
            ViewUtil.bindView(registeStartValue, sportEntity.signupBegin.substring(5, sportEntity.signupBegin.length()));
        }

        registeEndView = findViewById(R.id.sportRegistEndTime);
        registeEndView.setOnClickListener(this);
        registeEndValue = (TextView) registeEndView.findViewById(R.id.textValue);
        ViewUtil.bindView(registeEndView.findViewById(R.id.textKey), "报名结束时间");
        if (!AbStrUtil.isEmpty(sportEntity.signupEnd)) {
            ViewUtil.bindView(registeEndValue, sportEntity.signupEnd.substring(5, sportEntity.signupEnd.length()));
        }

        // The raw full strings are kept in the fields so timeDialog can compare them and submit
        // can send them with the year.
        repeatStartTime = sportEntity.signupBegin;
        repeatStopTime = sportEntity.signupEnd;
        startTime = sportEntity.startDate;
        stopTime = sportEntity.endDate;

        sportGPSView = findViewById(R.id.sportGPSAddress);
        sportGPSView.setOnClickListener(this);
        sportGPSValue = (TextView) sportGPSView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportGPSView.findViewById(R.id.textKey), "活动GPS地址");
        ViewUtil.bindView(sportGPSValue, sportEntity.actAddress);

        sportAddressView = findViewById(R.id.sportAddress);
        sportAddressView.setOnClickListener(this);
        sportAddressValue = (TextView) sportAddressView.findViewById(R.id.textValue);
        ViewUtil.bindView(sportAddressView.findViewById(R.id.textKey), "活动地址");
        ViewUtil.bindView(sportAddressValue, sportEntity.actPosition);

        sportPerCost = findViewById(R.id.sportPerCost);
        // The cost row appears only for launch types "2" and "3"; otherwise sportPerCostValue is
        // never assigned.
        if ("3".equals(sportEntity.launchType) || "2".equals(sportEntity.launchType)) {
            sportPerCost.findViewById(R.id.mySettingView).setBackgroundColor(getResources().getColor(R.color.edit_sport_bg));
            sportPerCostValue = (TextView) sportPerCost.findViewById(R.id.textValue);
            ViewUtil.bindView(sportPerCost.findViewById(R.id.textKey), "人均费用");

            sportPerCost.setVisibility(View.VISIBLE);
            if ("0".equals(sportEntity.isToll)) {
                ViewUtil.bindView(sportPerCostValue, "免费");
            } else {
                // perCost is still its initial "0" here, so an entity whose isToll is not "0"
                // shows "0元/人" until result 505 returns a cost.
                ViewUtil.bindView(sportPerCostValue, perCost + "元/人");
            }
        } else {
            sportPerCost.setVisibility(View.GONE);
        }


        sportLook = findViewById(R.id.sportLook);
        sportLook.findViewById(R.id.mySettingView).setBackgroundColor(getResources().getColor(R.color.edit_sport_bg));
        sportLookValue = (TextView) sportLook.findViewById(R.id.textValue);
        ViewUtil.bindView(sportLook.findViewById(R.id.textKey), "可见范围");
        // actRange "1" shows public; any other value shows organization.
        if ("1".equals(sportEntity.actRange)) {
            ViewUtil.bindView(sportLookValue, "公共");
        } else {
            ViewUtil.bindView(sportLookValue, "组织");
        }

        sportIsExamine = findViewById(R.id.sportIsExamine);
        sportIsExamine.setOnClickListener(this);
        sportIsExamineValue = (TextView) sportIsExamine.findViewById(R.id.textValue);
        ViewUtil.bindView(sportIsExamine.findViewById(R.id.textKey), "是否审核");
        // The audit flag starts from the entity so the toggle in onClick flips from its stored
        // state; any value other than "0" counts as required.
        if ("0".equals(sportEntity.isAddAudit)) {
            ViewUtil.bindView(sportIsExamineValue, "不需要");
            isAddAudit = "0";
        } else {
            ViewUtil.bindView(sportIsExamineValue, "需要");
            isAddAudit = "1";
        }

        sportRequest = findViewById(R.id.sportRequest);
        sportRequest.setOnClickListener(this);

        sportIntroduce = (EditText) this.findViewById(R.id.sportDescription);
        ViewUtil.bindView(sportIntroduce, sportEntity.actDescription);

        sportImage = (ImageView) findViewById(R.id.sportImage);
        sportImage.setOnClickListener(this);
        ViewUtil.bindView(sportImage, sportEntity.bigPicPath);

        btnCommunit = (Button) findViewById(R.id.btnCommunit);
        btnCommunit.setOnClickListener(this);

        //线上走跑设置
        runSportView = findViewById(R.id.runSportView);
        // Only for code "6" are the three walk/run limit rows shown, bound and given listeners.
        if ("6".equals(sportEntity.attCode)) {
            runSportView.setVisibility(View.VISIBLE);

            sportTimeLimit = findViewById(R.id.sportTimeLimit);
            sportTimeLimit.setOnClickListener(this);
            timeLimitValue = (TextView) sportTimeLimit.findViewById(R.id.textValue);
            ViewUtil.bindView(sportTimeLimit.findViewById(R.id.textKey), "走跑时间限制");

            // A limit counts as set when either bound is non-empty; both bounds are copied even if
            // one of them is empty.
            if (!AbStrUtil.isEmpty(sportEntity.startVdate) || !AbStrUtil.isEmpty(sportEntity.endVdate)) {
                timeLimitValue.setText("限制");
                shortTime = sportEntity.startVdate;
                longTime = sportEntity.endVdate;
            } else {
                timeLimitValue.setText("不限制");
            }

            sportDistanceLimit = findViewById(R.id.sportDistanceLimit);
            sportDistanceLimit.setOnClickListener(this);
            distanceLimitValue = (TextView) sportDistanceLimit.findViewById(R.id.textValue);
            ViewUtil.bindView(sportDistanceLimit.findViewById(R.id.textKey), "走跑里程限制");

            if (!AbStrUtil.isEmpty(sportEntity.needSmiles) || !AbStrUtil.isEmpty(sportEntity.needEmiles)) {
                distanceLimitValue.setText("限制");
                shortDistance = sportEntity.needSmiles;
                longDistance = sportEntity.needEmiles;
            } else {
                distanceLimitValue.setText("不限制");
            }

            sportAddressLimit = findViewById(R.id.sportAddressLimit);
            sportAddressLimit.setOnClickListener(this);
            addressLimitValue = (TextView) sportAddressLimit.findViewById(R.id.textValue);
            ViewUtil.bindView(sportAddressLimit.findViewById(R.id.textKey), "走跑地点限制");

            // A non-empty checkpoint list marks the location limit as set and brings its ordering
            // flag along with it.
            if (sportEntity.taskList != null && sportEntity.taskList.size() > 0) {
                addressLimitValue.setText("限制");
                runPointList = sportEntity.taskList;
                isNeedOrder = sportEntity.isCurSort;
            } else {
                addressLimitValue.setText("不限制");
            }

        } else {
            runSportView.setVisibility(View.GONE);
        }

        ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 20);

    }

    /**
     * Branches on the result code the child screen returns, not on requestCode; each child here is
     * started with a request code equal to the case that handles it, but only the result code
     * decides the branch, and data is used without a null check in every handled case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                // Takes the first entry flagged visible; if it is the last entry the row shows
                // "其它" instead of its name, e.g. with five entries a selection at index 4 shows
                // "其它".
                codemxList = (List<SportProjectList>) data.getSerializableExtra("codemxList");
                for (int i = 0; i < codemxList.size(); i++) {
                    if (codemxList.get(i).isVisible()) {
                        mCodemxEntity = codemxList.get(i);

                        if (i == codemxList.size() - 1) {
                            sportTypeValue.setText("其它");
                        } else {
                            sportTypeValue.setText(mCodemxEntity.getProsetName());
                        }
                        break;
                    }
                }
                break;

            case 2:
                // Name and count come back as plain text under "String" and are later submitted
                // straight from the row text.
                String str2 = data.getStringExtra("String");
                sportNameValue.setText(str2);
                break;

            case 4:
                String str4 = data.getStringExtra("String");
                sportCountValue.setText(str4);
                break;

            case 5:
                data.getStringExtra("String");
                break;

            case 13:
                String str13 = data.getStringExtra("String");
                sportAddressValue.setText(str13);
                break;
            case 33://地图
                // The picked location is kept for its coordinates and region on submit, while the
                // row shows city, district and building separated by spaces.
                mapBean = (MapBean) data.getSerializableExtra("map");
                String address = mapBean.getCity() + " " + mapBean.getDistrict() + " " + mapBean.getBuilding();
                sportGPSValue.setText(address);
                break;
            case 111://起始时间
                // Both bounds are taken as returned, and the row is marked as limited even if they
                // come back empty.
                shortTime = data.getStringExtra("short");
                longTime = data.getStringExtra("long");
                timeLimitValue.setText("限制");
                break;
            case 112://起始里程
                shortDistance = data.getStringExtra("short");
                longDistance = data.getStringExtra("long");
                distanceLimitValue.setText("限制");
                break;
            case 113://起始地点
                runPointList = (List<RunPoint>) data.getSerializableExtra("list");
                // Swaps "0" and "1" before storing; any other value, including null, is kept as
                // returned.
                isNeedOrder = data.getStringExtra("isNeedOrder");
                if ("0".equals(isNeedOrder)) {
                    isNeedOrder = "1";
                } else if ("1".equals(isNeedOrder)) {
                    isNeedOrder = "0";
                }
                addressLimitValue.setText("限制");
                break;
            case 404:
                String strLook = data.getStringExtra("text");
                // range is kept so the next visit to SportLookActivity starts from it.
                range = data.getStringExtra("range");
                ViewUtil.bindView(sportLookValue, strLook);
                break;
            // A cost of exactly "0" shows as free. Any other string sets audit to "0" and replaces
            // the audit row's listener with one that does nothing, until the cost returns to "0".
            case 505://人均费用
                perCost = data.getStringExtra("perCost");
                if (perCost.equals("0")) {
                    ViewUtil.bindView(sportPerCostValue, "免费");
                    sportIsExamine.setOnClickListener(this);
                } else {
                    ViewUtil.bindView(sportPerCostValue, perCost + "元/人");
                    sportIsExamine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    isAddAudit = "0";
                    ViewUtil.bindView(sportIsExamineValue, "不需要");
                }
                break;
            // The picked image's small picture is shown, while its big and small paths, width and
            // height are what submission sends.
            case 1102:
                Bundle b = data.getExtras();
                b.getString("path");
                uploadImg = (ChatUploadImg) b.getSerializable("data");
                ViewUtil.bindView(sportImage, uploadImg.getSmallpicpath());
                break;
            default:
                break;
        }


    }

    /**
     * Dispatches row taps: picker rows start a child screen whose request code matches its result
     * case in onActivityResult, toggle rows flip a "0"/"1" flag and its label in place, time rows
     * open timeDialog, and the submit button validates and sends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sportType://活动类型
                Intent sportTypeIntent = new Intent(this, SportTypeActivity.class);
                sportTypeIntent.putExtra("type", 1);
                startActivityForResult(sportTypeIntent, 1);
                break;
            case R.id.sportName://活动名字
                Intent sportNameIntent = new Intent(this, InputStringActivity.class);
                sportNameIntent.putExtra("type", 2);
                // The current row text is passed as "str" so the input screen can start from it.
                sportNameIntent.putExtra("str", sportNameValue.getText());
                startActivityForResult(sportNameIntent, 2);
                break;
            case R.id.sportMemberCount://活动人数
                Intent sportMemberCountIntent = new Intent(this, InputStringActivity.class);
                sportMemberCountIntent.putExtra("type", 4);
                sportMemberCountIntent.putExtra("str", sportCountValue.getText());
                startActivityForResult(sportMemberCountIntent, 4);
                break;
            case R.id.sportRepeatRegist://是否允许重复报名
                // Only "0" becomes "1"; any other value becomes "0", with the label updated to
                // match.
                if (isAllowRepeat.equals("0")) {
                    isAllowRepeat = "1";
                    ViewUtil.bindView(sportRepeatValue, "是");
                } else {
                    isAllowRepeat = "0";
                    ViewUtil.bindView(sportRepeatValue, "否");
                }
                break;
            case R.id.sportStartTime://开始时间
                // The two flags pick which pair timeDialog checks and fills: isBegin selects start
                // versus end, isRepeat selects signup times versus activity times.
                timeDialog(sportStartValue, true, false);
                break;
            case R.id.sportEndTime://结束时间
                timeDialog(sportEndValue, false, false);
                break;
            case R.id.sportRegistStartTime://报名开始时间
                timeDialog(registeStartValue, true, true);
                break;
            case R.id.sportRegistEndTime://报名结束时间
                timeDialog(registeEndValue, false, true);
                break;
            case R.id.sportGPSAddress://活动GPS地址
                // The map screen answers under result 33, which also keeps the location for
                // submission.
                Intent intentMap = new Intent(this, BasicMapActivity.class);
                intentMap.putExtra("type", 33);
                startActivityForResult(intentMap, 33);
                break;
            case R.id.sportAddress://活动地址
                Intent sportAddressIntent = new Intent(this, InputStringActivity.class);
                sportAddressIntent.putExtra("type", 13);
                sportAddressIntent.putExtra("str", sportAddressValue.getText());
                startActivityForResult(sportAddressIntent, 13);
                break;
            case R.id.sportTimeLimit://走跑时间限制
                // Time and distance limits both open SportRunTimeLimitActivity, told apart by the
                // type extra and answered under result codes 111 and 112; the current bounds go
                // along as "short" and "long".
                Intent sportTimeLimitIntent = new Intent(this, SportRunTimeLimitActivity.class);
                sportTimeLimitIntent.putExtra("type", 111);
                sportTimeLimitIntent.putExtra("short", shortTime);
                sportTimeLimitIntent.putExtra("long", longTime);
                startActivityForResult(sportTimeLimitIntent, 111);
                break;
            case R.id.sportDistanceLimit://走跑里程限制
                Intent sportDistanceLimitIntent = new Intent(this, SportRunTimeLimitActivity.class);
                sportDistanceLimitIntent.putExtra("type", 112);
                sportDistanceLimitIntent.putExtra("short", shortDistance);
                sportDistanceLimitIntent.putExtra("long", longDistance);
                startActivityForResult(sportDistanceLimitIntent, 112);
                break;
            case R.id.sportAddressLimit://走跑地点限制
                Intent sportAddressLimitIntent = new Intent(this, SportRunPointLimitActivity.class);
                // The current checkpoints, possibly null, are handed over so the limit screen can
                // show them.
                sportAddressLimitIntent.putExtra("taskList", (Serializable) runPointList);
                startActivityForResult(sportAddressLimitIntent, 113);
                break;

            case R.id.sportImage://图片
                Intent upimg = new Intent(this, ImagesMainActivity.class);
                upimg.putExtra("type", 1102);
                upimg.putExtra("type2", 2);
                // The activity id is passed along with the image request.
                upimg.putExtra("actId", sportEntity.actId);
                startActivityForResult(upimg, 1102);
                break;
            case R.id.sportPerCost://人均费用
                Intent perCostIntent = new Intent(this, SportPerCostActivity.class);
                perCostIntent.putExtra("perCost", perCost);
                startActivityForResult(perCostIntent, 505);
                break;

            case R.id.sportLook://可见范围
                Intent sportLookIntent = new Intent(this, SportLookActivity.class);
                sportLookIntent.putExtra("range", range + "");
                startActivityForResult(sportLookIntent, 404);
                break;
            case R.id.sportIsExamine://是否审核
                // Only "0" becomes "1"; any other value becomes "0". While a non-zero cost is set,
                // result 505 has swapped this row's listener, so taps on it do not reach these
                // lines.
                if (isAddAudit.equals("0")) {
                    isAddAudit = "1";
                    ViewUtil.bindView(sportIsExamineValue, "需要");
                } else {
                    isAddAudit = "0";
                    ViewUtil.bindView(sportIsExamineValue, "不需要");
                }
                break;

            case R.id.btnCommunit:
                // Checks run in screen order and stop at the first empty row with a toast; break
                // leaves the switch so nothing is sent.
                if (AbStrUtil.isEmpty(sportTypeValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请选择活动类型");
                    break;
                }
                if (AbStrUtil.isEmpty(sportNameValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动名称");
                    break;
                }
                if (AbStrUtil.isEmpty(sportStartValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动开始时间");
                    break;
                }
                if (AbStrUtil.isEmpty(sportEndValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动结束时间");
                    break;
                }
                if (AbStrUtil.isEmpty(registeStartValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动报名开始时间");
                    break;
                }
                if (AbStrUtil.isEmpty(registeEndValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动报名结束时间");
                    break;
                }
                if (AbStrUtil.isEmpty(sportGPSValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请添加活动地点");
                    break;
                }
                if (AbStrUtil.isEmpty(sportAddressValue.getText().toString())) {
                    CustomToast.getInstance(this).showToast("请输入活动地点");
                    break;
                }
                // Only code "6" requires a checkpoint list; the time and distance limits stay
                // optional.
                if ("6".equals(sportEntity.attCode) && (runPointList == null || runPointList.size() == 0)) {
                    CustomToast.getInstance(this).showToast("请选择走跑地点限制");
                    break;
                }

                // Identity fields come from the entity, editable text from the rows, and times,
                // limits and flags from the fields, so a row's shown text and its submitted value
                // can come from different places.
                Map<String, Object> map = new HashMap<>();
                map.put("actId", sportEntity.actId);
                map.put("launchType", sportEntity.launchType);
                map.put("attCode", sportEntity.attCode);
                map.put("relFkId", sportEntity.userId);
                map.put("actName", sportNameValue.getText().toString());
                map.put("maxNum", sportCountValue.getText().toString());
                // These are the full timestamps kept by timeDialog, not the shortened row text.
                map.put("startDate", startTime);
                map.put("endDate", stopTime);
                map.put("sighupEnd", repeatStopTime);
                map.put("sportType", sportEntity.sportType);
                map.put("actAddress", sportGPSValue.getText().toString());
                map.put("actPosition", sportAddressValue.getText().toString());
                map.put("actDescription", sportIntroduce.getText().toString());
                map.put("longiTude", mapBean != null ? mapBean.getLongitude() : "");
                map.put("latiTude", mapBean != null ? mapBean.getLatitude() : "");
                map.put("country", "china");
                map.put("pro", mapBean != null ? mapBean.getProvince() : "");
                map.put("city", mapBean != null ? mapBean.getCity() : "");
                map.put("district", mapBean != null ? mapBean.getDistrict() : "");
                map.put("startVdate", shortTime);
                map.put("endVdate", longTime);
                map.put("needSmiles", shortDistance);
                map.put("needEmiles", longDistance);
                map.put("isCurSort", isNeedOrder);
                // An empty list is sent rather than null when there are no checkpoints.
                map.put("runTaskList", runPointList != null && runPointList.size() > 0 ? runPointList : new ArrayList<>());
                map.put("isAddAudit", isAddAudit);
                map.put("bigPicPath", uploadImg != null ? uploadImg.bigPicPath : "");
                map.put("smallPicPath", uploadImg != null ? uploadImg.smallPicPath : "");
                map.put("width", uploadImg != null ? uploadImg.width : "");
                map.put("height", uploadImg != null ? uploadImg.height : "");

                // 50020 is the request type that onPostHandle matches to close the screen.
                httpManger.httpRequest(50020, map, false, null, true, false);
                break;
            default:
                break;
        }
    }


    /**
     * Runs when a request made through httpManger returns; the base class handling runs first.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
            Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // Success for 50020 shows a toast and closes the screen. On failure, a message is shown
        // only when errorMsg is non-null, so a failure with no message is silent.
        if (isSuccess) {
            switch (requestType) {
                case 50020://编辑活动
                    CustomToast.getInstance(this).showToast("活动编辑成功");
                    // Finishing without setResult returns to the previous screen with no result
                    // data.
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing, so calling it on a closed dialog does nothing.
     */
    private void dialogDismiss(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a bottom-anchored picker without a year column and, on confirm, formats the choice,
     * validates it against the current time or its partner time, stores it in the field chosen by
     * isBegin and isRepeat, and shows it without the year. Any failed check shows a toast and
     * returns with the dialog still open, so the user can pick again; only a stored time dismisses
     * it.
     */
    private void timeDialog(final TextView text, final boolean isBegin, final boolean isRepeat) {
        final TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sf_time_dialog);
        dialog.setNeedTime(true);
        dialog.show();
        dialog.setYearVisiable(false);

        dialog.getSf_timepicker_cancle().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogDismiss(dialog);
            }
        });

        // Stored strings use this pattern, so substring(5) below strips exactly the year and its
        // dash.
        final SimpleDateFormat sTimeformate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        dialog.getSf_timepicker_sure().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String str = sTimeformate.format(dialog.getCalendar().getTime());
                if (isBegin) {
                    // A start time must pass this check against the current time first; when it
                    // fails, the toast says the start cannot be earlier than now.
                    if (!DateUtil.getTimeBoolean(str)) {
                        if (!isRepeat) {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动开始时间不能早于当前时间!");
                        } else {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动报名开始时间不能早于当前时间!");
                        }
                        return;
                    }
                    // With no end time yet, any start is accepted; otherwise a start that the
                    // check finds later than the end is refused.
                    if (!isRepeat) {
                        if (AbStrUtil.isEmpty(stopTime)) {
                            startTime = str;
                        } else if (DateUtil.getTimeBoolean(stopTime, str)) {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动开始时间不得晚于结束时间");
                            return;
                        } else {
                            startTime = str;
                        }
                    } else {
                        if (AbStrUtil.isEmpty(repeatStopTime)) {
                            repeatStartTime = str;
                        } else if (DateUtil.getTimeBoolean(repeatStopTime, str)) {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动报名开始时间不得晚于报名结束时间");
                            return;
                        } else {
                            repeatStartTime = str;
                        }
                    }
                    // The row is updated only after the time is stored, so a refused pick changes
                    // neither the field nor the text.
                    text.setText(str.substring(5, str.length()));
                } else {
                    if (!isRepeat) {
                        // An end time needs its start first, and is stored only when the check
                        // finds it later than that start.
                        if (AbStrUtil.isEmpty(startTime)) {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("请先输入活动开始时间");
                            return;
                        } else if (DateUtil.getTimeBoolean(startTime, str)) {
                            stopTime = str;
                        } else {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动结束时间不能早于开始时间");
                            return;
                        }
                    } else {
                        if (AbStrUtil.isEmpty(repeatStartTime)) {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("请先输入活动开始时间");
                            return;
                        } else if (DateUtil.getTimeBoolean(repeatStartTime, str)) {
                            repeatStopTime = str;
                        } else {
                            CustomToast.getInstance(EditSportNewActivity.this).showToast("活动结束时间不能早于开始时间");
                            return;
                        }
                    }
                    text.setText(str.substring(5, str.length()));
                }
                // Reached only after a successful store; every refusal above returns before this
                // line.
                dialogDismiss(dialog);
            }
        });
    }
}
