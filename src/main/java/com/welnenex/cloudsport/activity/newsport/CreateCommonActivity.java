/*
 * Collects the fields for a new sport activity on one form screen and submits them as a single
 * request. The incoming extras choose the screen title and the activity kind. They also decide
 * whether the per-person cost row and the walk/run limit rows appear. Most rows open a child
 * screen with startActivityForResult. onActivityResult then stores the returned value by result
 * code, both in a field and in the row's value text. Date rows use a bottom time picker that
 * checks start and end order before saving. The submit button checks required values in a fixed
 * order, builds a parameter map and sends request 50004. onPostHandle shows the outcome and, on
 * success, moves to the sport index screen.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 创建活动：填写活动信息并提交
 */
public class CreateCommonActivity extends BaseActivity implements OnClickListener {

	/**
	 * Each row view is an included layout with a textKey label and a textValue child. The matching
	 * TextView fields below hold those value children, and several of them (type, name, count,
	 * GPS, address) are read back as state when the form is submitted.
	 */
	private View sportTypeView;
	private View sportNameView;
	private View sportCountView;
	private View sportRepeatView;
	private View sportStartView;
	private View sportEndView;
	private View registeStartView;
	private View registeEndView;
	private View sportGPSView;
	private View sportAddressView;
	private View sportLook;
	private View sportIsExamine;
	private View sportIsCollect;
	private View sportRequest;
	private View sportTimeLimit;
	private View sportDistanceLimit;
	private View sportAddressLimit;
	private Button btnCommunit;
	private TextView sportTypeValue;
	private TextView sportNameValue;
	private TextView sportCountValue;
	private TextView sportRepeatValue;
	private TextView sportStartValue;
	private TextView sportEndValue;
	private TextView registeStartValue;
	private TextView registeEndValue;
	private TextView sportGPSValue;
	private TextView sportAddressValue;
	private TextView sportLookValue;
	private TextView sportIsExamineValue;
	private TextView sportIsCollectValue;
	private ImageView sportImage;
	private EditText sportIntroduce;

	//跑步类活动需要的view
	private TextView timeLimitValue;
	private TextView distanceLimitValue;
	private TextView addressLimitValue;
	private View runSportView;

	//范围
	private String range = "1";
	
	// 是否审核
	private String isAddAudit = "0";

	// 是否收集
	private String isCollect = "0";

	// 活动是否可重复报名 1=是，0=否
	private String isAllowRepeat = "0";

	/**
	 * Entry picked on the type screen. It is set only in result case 1, together with the type
	 * label, so a non-empty type label on submit means this is non-null.
	 */
	private SportProjectList mCodemxEntity;

	private View sportPerCost;
	private TextView sportPerCostValue;

	private HttpManger httpManger;

	/**
	 * Whole list returned by the type screen. Only the first entry flagged visible is used.
	 */
	private List<SportProjectList> codemxList;
	/**
	 * Stays null until the image screen returns result 1102. Submit refuses to continue while it
	 * is null, then reads its fkid and big picture path.
	 */
	private ChatUploadImg uploadImg = null;
	/**
	 * The four time fields hold full "yyyy-MM-dd HH:mm" strings. The rows only display the "MM-dd
	 * HH:mm" part. These fields, not the row texts, are what submit checks and sends.
	 */
	private String startTime;
	private String stopTime;
	private String repeatStartTime;
	private String repeatStopTime;
	/**
	 * Set together with the GPS row text in result case 33. Submit reads longitude, latitude,
	 * province, city and district from it.
	 */
	private MapBean mapBean;
	/* 1,普通活动 2,场地活动 3,社团活动 4,培训活动 5,赛事活动 6,线上走跑类活动 */
	private String type;
	// 发起类型，2 与 3 在使用前互换
	private String launchType;

	// 关联的ID
	private String fkId;
	//最短时间
	private String shortTime = "";
	//最长时间
	private String longTime = "";
	//最短里程
	private String shortDistance = "";
	//最长里程
	private String longDistance = "";
	//必经之地
	private List<RunPoint> runPointList;
	//是否顺序经过定位点
	private String isNeedOrder = "0";
	
	//人均费用
	private String perCost = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_common_sport);
		MetricsUtil.getCurrentWindowMetrics(this);
		httpManger = new HttpManger(this, bHandler, this);
		// When the intent has no extras, getExtras() returns null and the call throws. The catch
		// then falls back to kind "1", the same as a missing key.
		try {
			type = getIntent().getExtras().getString("type", "1");
		} catch (Exception e) {
			type = "1";
		}
		try {
			launchType = getIntent().getExtras().getString("launchType", "1");
		} catch (Exception e) {
			launchType = "1";
		}
		// Same fallback done without an exception: no extras or no key gives an empty related id,
		// which is still sent as relFkId.
		fkId = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("fkId", "");
		// Must run after type and launchType are read, because the title, the cost row and the run
		// rows all depend on them.
		findViews();
	}

	private void findViews() {

		// findViews runs once from onCreate, so the swap happens once. Calling it again would swap
		// the value back. For example, an incoming "2" becomes "3", which is the value sent as
		// launchType on submit.
		if ("2".equals(launchType)) {
			launchType = "3";
		} else if ("3".equals(launchType)) {
			launchType = "2";
		}

		// A type outside "1" to "6" leaves the title as the layout sets it, while the rest of the
		// form still builds.
		if ("1".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建普通活动");
		} else if ("2".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建场地活动");
		} else if ("3".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建社团活动");
		} else if ("4".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建培训活动");
		} else if ("5".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建赛事活动");
		} else if ("6".equals(type)) {
			ViewUtil.bindView(findViewById(R.id.top_title), "创建线上走跑类活动");
		}

		sportTypeView = findViewById(R.id.sportType);
		sportTypeView.setOnClickListener(this);
		sportTypeValue = (TextView) sportTypeView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportTypeView.findViewById(R.id.textKey), "活动类型");

		sportNameView = findViewById(R.id.sportName);
		sportNameView.setOnClickListener(this);
		sportNameValue = (TextView) sportNameView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportNameView.findViewById(R.id.textKey), "活动名称");

		sportCountView = findViewById(R.id.sportMemberCount);
		sportCountView.setOnClickListener(this);
		sportCountValue = (TextView) sportCountView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportCountView.findViewById(R.id.textKey), "活动人数");

		sportRepeatView = findViewById(R.id.sportRepeatRegist);
		// The row is hidden, so the user cannot toggle it, and isAllowRepeat keeps its initial "0"
		// unless something else changes it.
		sportRepeatView.setVisibility(View.GONE);
		sportRepeatView.setOnClickListener(this);
		sportRepeatValue = (TextView) sportRepeatView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportRepeatView.findViewById(R.id.textKey), "是否允许重复报名");

		//通过标签选取开始时间
		sportStartView = findViewById(R.id.sportStartTime);
		sportStartView.setOnClickListener(this);
		sportStartValue = (TextView) sportStartView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportStartView.findViewById(R.id.textKey), "开始时间");

		//标签选取结束日历控件
		sportEndView = findViewById(R.id.sportEndTime);
		sportEndView.setOnClickListener(this);
		sportEndValue = (TextView) sportEndView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportEndView.findViewById(R.id.textKey), "结束时间");

		registeStartView = findViewById(R.id.sportRegistStartTime);
		registeStartView.setOnClickListener(this);
		registeStartValue = (TextView) registeStartView.findViewById(R.id.textValue);
		ViewUtil.bindView(registeStartView.findViewById(R.id.textKey), "报名开始时间");

		registeEndView = findViewById(R.id.sportRegistEndTime);
		registeEndView.setOnClickListener(this);
		registeEndValue = (TextView) registeEndView.findViewById(R.id.textValue);
		ViewUtil.bindView(registeEndView.findViewById(R.id.textKey), "报名结束时间");

		sportGPSView = findViewById(R.id.sportGPSAddress);
		sportGPSView.setOnClickListener(this);
		sportGPSValue = (TextView) sportGPSView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportGPSView.findViewById(R.id.textKey), "活动GPS地址");

		sportAddressView = findViewById(R.id.sportAddress);
		sportAddressView.setOnClickListener(this);
		sportAddressValue = (TextView) sportAddressView.findViewById(R.id.textValue);
		ViewUtil.bindView(sportAddressView.findViewById(R.id.textKey), "活动地址");

		//是否收费 ,选取活动收费的标准
		sportPerCost = findViewById(R.id.sportPerCost);
		// After the swap, incoming values "2" and "3" both land here. Only those kinds show the
		// cost row. For other kinds sportPerCostValue stays null and perCost stays "0", so submit
		// sends isToll "0".
		if ("3".equals(launchType) || "2".equals(launchType)) {
			sportPerCost.setOnClickListener(this);
			sportPerCostValue = (TextView) sportPerCost.findViewById(R.id.textValue);
			ViewUtil.bindView(sportPerCost.findViewById(R.id.textKey), "人均费用");
			ViewUtil.bindView(sportPerCostValue, "免费");
			sportPerCost.setVisibility(View.VISIBLE);
		} else {
			sportPerCost.setVisibility(View.GONE);
		}

		
		sportLook = findViewById(R.id.sportLook);
		sportLook.setOnClickListener(this);
		sportLookValue = (TextView) sportLook.findViewById(R.id.textValue);
		ViewUtil.bindView(sportLook.findViewById(R.id.textKey), "可见范围");
		// Defaults are set together with their labels so the shown text and the value sent on
		// submit start in step: range "1" shows as public, audit and collect "0" as not needed.
		range = "1";
		ViewUtil.bindView(sportLookValue, "公开");

		sportIsExamine = findViewById(R.id.sportIsExamine);
		sportIsExamine.setOnClickListener(this);
		sportIsExamineValue = (TextView) sportIsExamine.findViewById(R.id.textValue);
		ViewUtil.bindView(sportIsExamine.findViewById(R.id.textKey), "是否审核");
		isAddAudit = "0";
		ViewUtil.bindView(sportIsExamineValue, "不需要");

		sportIsCollect = findViewById(R.id.sportIsCollect);
		sportIsCollect.setOnClickListener(this);
		sportIsCollectValue = (TextView) sportIsCollect.findViewById(R.id.textValue);
		ViewUtil.bindView(sportIsCollect.findViewById(R.id.textKey), "是否需要收集信息");
		isCollect = "0";
		ViewUtil.bindView(sportIsCollectValue, "不需要");

		sportRequest = findViewById(R.id.sportRequest);
		sportRequest.setOnClickListener(this);

		sportIntroduce = (EditText) findViewById(R.id.sportDescription);
		sportImage = (ImageView) findViewById(R.id.sportImage);
		sportImage.setOnClickListener(this);
		btnCommunit = (Button) findViewById(R.id.btnCommunit);
		btnCommunit.setOnClickListener(this);
		
		runSportView = findViewById(R.id.runSportView);
		// For kinds other than "6", the three limit rows and their value TextViews are never
		// looked up and stay null. Result cases 111 to 113 only arrive from screens opened by
		// those rows.
		if ("6".equals(type)) {
			//活动是跑步类的活动
			runSportView.setVisibility(View.VISIBLE);
			sportTimeLimit = findViewById(R.id.sportTimeLimit);
			sportTimeLimit.setOnClickListener(this);
			timeLimitValue = (TextView) sportTimeLimit.findViewById(R.id.textValue);
			timeLimitValue.setText("不限制");
			ViewUtil.bindView(sportTimeLimit.findViewById(R.id.textKey), "走跑时间限制");

			sportDistanceLimit = findViewById(R.id.sportDistanceLimit);
			sportDistanceLimit.setOnClickListener(this);
			distanceLimitValue = (TextView) sportDistanceLimit.findViewById(R.id.textValue);
			distanceLimitValue.setText("不限制");
			ViewUtil.bindView(sportDistanceLimit.findViewById(R.id.textKey), "走跑里程限制");

			sportAddressLimit = findViewById(R.id.sportAddressLimit);
			sportAddressLimit.setOnClickListener(this);
			addressLimitValue = (TextView) sportAddressLimit.findViewById(R.id.textValue);
			addressLimitValue.setText("不限制");
			ViewUtil.bindView(sportAddressLimit.findViewById(R.id.textKey), "走跑地点限制");
		} else {
			//活动不是跑步类的活动
			runSportView.setVisibility(View.GONE);
		}
		// Rebounce scrollView
		ReboundScrollView reboundScrollView = (ReboundScrollView) findViewById(R.id.scrollView);
		// Scrolls the page slightly after the layout is filled.
		reboundScrollView.smoothScrollTo(0, 20);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode, not requestCode, so each child screen must finish with the
		// matching code (1, 2, 4, 13, 33, 404, 505, 1102, 111, 112, 113). Each branch expects data
		// to be an Intent carrying the extra it reads.
		switch (resultCode) {
			//活动类型
			case 1:
				// Takes the first entry marked visible and stops there. If none is visible, the
				// label and mCodemxEntity keep their earlier values.
				codemxList = (List<SportProjectList>) data.getSerializableExtra("codemxList");
				for (int i = 0; i < codemxList.size(); i++) {
					if (codemxList.get(i).isVisible()) {
						mCodemxEntity = codemxList.get(i);
						// The last position in the list is shown as "其它" instead of its own name.
						// For example, with five entries and index 4 visible, the label reads
						// "其它". That label is then sent as sportTypeName.
						if (i == codemxList.size() - 1) {
							// 其它
							sportTypeValue.setText("其它");
						} else {
							sportTypeValue.setText(mCodemxEntity.getProsetName());
						}
						break;
					}
				}
				break;
				//活动名称
			case 2:
				String TextString = data.getStringExtra("String");
				sportNameValue.setText(TextString);
				break;
			case 4:
				TextString = data.getStringExtra("String");
				sportCountValue.setText(TextString);
				break;
			case 5:
				data.getStringExtra("String");
				break;
			case 13:
				TextString = data.getStringExtra("String");
				sportAddressValue.setText(TextString);
				break;
				//GPS地址
			case 33:
				mapBean = (MapBean) data.getSerializableExtra("map");
				// The row shows city, district and building joined by spaces. The full MapBean is
				// kept for the coordinates and region fields sent on submit.
				String address = mapBean.getCity() + " " + mapBean.getDistrict() + " " + mapBean.getBuilding();
				sportGPSValue.setText(address);
				break;
			case 505:
				perCost = data.getStringExtra("perCost");
				// "0" means free: the label reverts and the audit row gets its toggle listener
				// back. Any other value, for example "30", shows as "30元/人". perCost is compared
				// directly, so the cost screen is expected to always return this extra.
				if(perCost.equals("0")){
					ViewUtil.bindView(sportPerCostValue, "免费");
					sportIsExamine.setOnClickListener(this);
				}else{
					ViewUtil.bindView(sportPerCostValue, perCost + "元/人");
					// Once a non-zero cost is chosen, the audit row gets a listener that does
					// nothing and audit is forced to "0". Picking "0" again later puts the toggle
					// listener back.
					sportIsExamine.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							//选择收费之后，不再切换是否审核
							return;
						}
					});
					isAddAudit = "0";
					ViewUtil.bindView(sportIsExamineValue, "不需要");
				}
				break;
			case 404:
				TextString = data.getStringExtra("text");

				// The visibility screen returns both the value to send (range) and the label to
				// show (text). They are stored separately, so the label is never parsed.
				range = data.getStringExtra("range");
				// 可见情况
				ViewUtil.bindView(sportLookValue, TextString);
				break;
			case 1102:
				Bundle mBundle = data.getExtras();
				mBundle.getString("path");
				// Only the small picture path is shown on screen. The fkid and the big path are
				// read later on submit.
				uploadImg = (ChatUploadImg) mBundle.getSerializable("data");
				
				ViewUtil.bindView(sportImage, uploadImg.getSmallpicpath());

				break;
			case 111:
				//时间
				shortTime = data.getStringExtra("short");
				longTime = data.getStringExtra("long");
				// Display rule for the two bounds. Both set, for example "30" and "60", shows "30
				// - 60". Both empty shows "不限制". Only one set shows just that value, since the
				// empty one adds nothing to the string. The raw values are sent as startVdate and
				// endVdate.
				if (!AbStrUtil.isEmpty(shortTime) && !AbStrUtil.isEmpty(longTime)) {
					timeLimitValue.setText(shortTime + " - " + longTime);
				} else if (AbStrUtil.isEmpty(shortTime) && AbStrUtil.isEmpty(longTime)) {
					timeLimitValue.setText("不限制");
				} else {
					timeLimitValue.setText(shortTime + longTime);
				}
				break;
			case 112:
				//距离
				shortDistance = data.getStringExtra("short");
				longDistance = data.getStringExtra("long");
				// Same display rule as the time bounds. The raw values go out as needSmiles and
				// needEmiles.
				if (!AbStrUtil.isEmpty(shortDistance) && !AbStrUtil.isEmpty(longDistance)) {
					distanceLimitValue.setText(shortDistance + " - " + longDistance);
				} else if (AbStrUtil.isEmpty(shortDistance) && AbStrUtil.isEmpty(longDistance)) {
					distanceLimitValue.setText("不限制");
				} else {
					distanceLimitValue.setText(shortDistance + longDistance);
				}
				break;
			case 113:
				//定位点			
				if (resultCode == 113) {
					runPointList = (List<RunPoint>) data.getSerializableExtra("list");
					isNeedOrder = data.getStringExtra("isNeedOrder");
					// The returned flag is inverted before storage: "0" becomes "1" and "1"
					// becomes "0". Any other value, null included, is kept as it is and sent as
					// isCurSort.
					if ("0".equals(isNeedOrder)) {
						isNeedOrder = "1";
					} else if ("1".equals(isNeedOrder)) {
						isNeedOrder = "0";
					}
					// Calls size() on the returned list, so the point screen must return a
					// non-null list. An empty list shows "需要经过0个定位点", but submit still rejects it
					// for kind "6".
					addressLimitValue.setText("需要经过" + runPointList.size() + "个定位点");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
			case R.id.sportTimeLimit:
				//时间
				Intent timeIntent = new Intent(CreateCommonActivity.this, SportRunTimeLimitActivity.class);
				// Each limit screen receives the current bounds so it can open with them filled
				// in. Time and distance share one screen, which is told apart by the type extra
				// (111 or 112).
				timeIntent.putExtra("type", 111);
				timeIntent.putExtra("short", shortTime);
				timeIntent.putExtra("long", longTime);
				startActivityForResult(timeIntent, 111);
				break;
			case R.id.sportDistanceLimit:
				//里程
				Intent distanceIntent = new Intent(CreateCommonActivity.this, SportRunTimeLimitActivity.class);
				distanceIntent.putExtra("type", 112);
				distanceIntent.putExtra("short", shortDistance);
				distanceIntent.putExtra("long", longDistance);
				startActivityForResult(distanceIntent, 112);
				break;
			case R.id.sportAddressLimit:
				//地点
				Intent addressIntent = new Intent(CreateCommonActivity.this, SportRunPointLimitActivity.class);
				// runPointList is null until the point screen first returns, so the first launch
				// sends a null taskList.
				addressIntent.putExtra("taskList", (Serializable) runPointList);
				startActivityForResult(addressIntent, 113);
				break;
			case R.id.sportType:
				//活动类型
				Intent sportTypeIntent = new Intent(CreateCommonActivity.this, SportTypeActivity.class);
				sportTypeIntent.putExtra("type", 1);
				startActivityForResult(sportTypeIntent, 1);
				break;
			case R.id.sportName:
				Intent sportNameIntent = new Intent(this, InputStringActivity.class);
				sportNameIntent.putExtra("type", 2);
				// The current label text is passed in so the input screen can start from the
				// existing value. The count and address rows do the same.
				sportNameIntent.putExtra("str", sportNameValue.getText());
				startActivityForResult(sportNameIntent, 2);

				break;
			case R.id.sportMemberCount:
				Intent countIntent = new Intent(this, InputStringActivity.class);
				countIntent.putExtra("type", 4);
				countIntent.putExtra("str", sportCountValue.getText());
				startActivityForResult(countIntent, 4);
				break;
			case R.id.sportRepeatRegist:
				// Plain toggle between "0" and "1" with a matching label. It is only reachable if
				// the hidden row is made visible.
				if (isAllowRepeat.equals("0")) {
					isAllowRepeat = "1";
					ViewUtil.bindView(sportRepeatValue, "是");
				} else {
					isAllowRepeat = "0";
					ViewUtil.bindView(sportRepeatValue, "否");
				}
				break;
			case R.id.sportStartTime:
				// Arguments are (target label, isBegin, isRepeat). Activity start/end use isRepeat
				// false, registration start/end use true, and that choice decides which pair of
				// time fields timeDialog writes.
				timeDialog(sportStartValue, true, false);
				break;
			case R.id.sportEndTime:
				timeDialog(sportEndValue, false, false);
				break;
			case R.id.sportRegistStartTime:
				timeDialog(registeStartValue, true, true);
				break;
			case R.id.sportRegistEndTime:
				timeDialog(registeEndValue, false, true);
				break;
			case R.id.sportGPSAddress:
				//地址信息
				Intent gpsIntent = new Intent(this, BasicMapActivity.class);
				gpsIntent.putExtra("type", 33);
				startActivityForResult(gpsIntent, 33);
				break;
			case R.id.sportAddress:
				Intent sportAddressIntent = new Intent(this, InputStringActivity.class);
				sportAddressIntent.putExtra("type", 13);
				sportAddressIntent.putExtra("str", sportAddressValue.getText());
				startActivityForResult(sportAddressIntent, 13);
				break;
			case R.id.sportImage:
				//上传图片
				Intent imageIntent = new Intent(CreateCommonActivity.this, ImagesMainActivity.class);
				imageIntent.putExtra("type", 1102);
				imageIntent.putExtra("type2", 2);
				startActivityForResult(imageIntent, 1102);
				break;
				//活动是否收费
			case R.id.sportPerCost:
				//收费情况的选择
				Intent perIntent = new Intent(this, SportPerCostActivity.class);
				// The current cost is passed so the cost screen can show the present choice. Its
				// answer comes back as result 505.
				perIntent.putExtra("perCost", perCost);
				startActivityForResult(perIntent, 505);
				break;
			case R.id.sportLook:
				Intent intent = new Intent(this,SportLookActivity.class);
				// Sent as a string. The screen answers with result 404 carrying both range and its
				// label.
				intent.putExtra("range", ""+range);
				startActivityForResult(intent, 404);
				break;
				//是否审核
			case R.id.sportIsExamine:
				// Toggles audit between "0" and "1". Once a non-zero cost is returned, this
				// listener is replaced, so the toggle only works while the activity is free.
				if (isAddAudit.equals("0")) {
					isAddAudit = "1";
					ViewUtil.bindView(sportIsExamineValue, "需要");
				} else {
					isAddAudit = "0";
					ViewUtil.bindView(sportIsExamineValue, "不需要");
				}
				break;
			case R.id.sportIsCollect:
				if (isCollect.equals("0")) {
					isCollect = "1";
					ViewUtil.bindView(sportIsCollectValue, "需要");
				} else {
					isCollect = "0";
					ViewUtil.bindView(sportIsCollectValue, "不需要");
				}
				break;

			case R.id.btnCommunit:
				//判断是否正确填写
				//活动名称,活动类型,图片上传,基本信息时间设定
				if (AbStrUtil.isEmpty(sportTypeValue.getText().toString())) {
					CustomToast.getInstance(this).showToast("请选择活动类型");
					return;
				} else if (AbStrUtil.isEmpty(sportNameValue.getText().toString())) {
					CustomToast.getInstance(this).showToast("请输入活动名称");
					return;
				} else if (AbStrUtil.isEmpty(sportCountValue.getText().toString())) {
					sportCountValue.setText("50");
				}

				// A name and type may already have passed when this check stops submission.
				// Nothing is sent until every check passes.
				if (uploadImg == null) {
					CustomToast.getInstance(this).showToast("请上传活动图片");
					return;
				}

				// Only presence is checked here. Order and "not before now" were already enforced
				// when each time was picked in timeDialog.
				if (AbStrUtil.isEmpty(startTime)) {
					CustomToast.getInstance(this).showToast("请输入活动开始时间");
					return;
				} else if (AbStrUtil.isEmpty(stopTime)) {
					CustomToast.getInstance(this).showToast("请输入活动结束时间");
					return;
				} else if (AbStrUtil.isEmpty(repeatStartTime)) {
					CustomToast.getInstance(this).showToast("请输入活动报名开始时间");
					return;
				} else if (AbStrUtil.isEmpty(repeatStopTime)) {
					CustomToast.getInstance(this).showToast("请输入活动报名结束时间");
					return;
				} else if (AbStrUtil.isEmpty(sportGPSValue.getText().toString())) {
					CustomToast.getInstance(this).showToast("请添加活动地点");
					return;
				} else if (AbStrUtil.isEmpty(sportAddressValue.getText().toString())) {
					CustomToast.getInstance(this).showToast("请输入活动地点");
					return;
				}
				
				// Only the location points are required for walk/run activities. The time and
				// distance bounds may stay empty, which means no limit.
				if ("6".equals(type)) {
					//线上走路类活动
					if (runPointList == null || runPointList.size() == 0) {
						CustomToast.getInstance(this).showToast("请选择走跑地点限制");
						return;
					}
				}
			

				// Every value is put as it stands, including empty strings for unused bounds and a
				// possibly null runPointList for kinds other than "6".
				Map<String, Object> map = new HashMap<String, Object>();
				//图片Id 用作唯一标识key
				map.put("actId", uploadImg.getFkid());
				map.put("launchType", launchType);// 身份
				//范围
				map.put("range", range);
				//图片路径
				map.put("actPicPath", uploadImg.getBigpicpath());
				//活动名称
				map.put("actName", sportNameValue.getText().toString());
				//活动GPS地址
				map.put("actAddress", sportGPSValue.getText().toString());
				//活动地址
				map.put("actPosition", sportAddressValue.getText().toString());
				//活动类型Code值
				map.put("sportType", mCodemxEntity.getProsetCode() == null ? "84749791097151" : mCodemxEntity.getProsetCode());
				
				//活动类型  其它
				map.put("sportTypeName", sportTypeValue.getText().toString());
				map.put("oTypeValue", "");

				//开始时间,结束时间,报名开始,结束时间
				map.put("startDate", startTime);
				map.put("endDate", stopTime);
				map.put("sighupBegin", repeatStartTime);
				map.put("sighupEnd", repeatStopTime);
				//活动详情
				map.put("actDescription", sportIntroduce.getText().toString());
				//是否收费，活动费用
				map.put("isToll", perCost.equals("0") ? "0" : "1");
				map.put("perCost", perCost);
				map.put("maxNum", sportCountValue.getText().toString());
				//是否允许重复报名,并审核
				map.put("isRepApply", isAllowRepeat);
				map.put("isAddAudit", isAddAudit);
				map.put("isCollect", isCollect);
				map.put("attCode", type);
				map.put("relFkId", fkId);
				//GPS地址信息
				map.put("longiTude", mapBean.getLongitude());
				map.put("latiTude", mapBean.getLatitude());
				//活动地址信息(国家,省,市,区县)
				map.put("country", "china");
				map.put("pro", mapBean.getProvince());
				map.put("city", mapBean.getCity());
				map.put("district", mapBean.getDistrict());
				//跑步类活动
				map.put("startVdate", shortTime);
				map.put("endVdate", longTime);
				map.put("needSmiles", shortDistance);
				map.put("needEmiles", longDistance);
				map.put("isCurSort", isNeedOrder);
				map.put("runTaskList", runPointList);
				// Request type 50004 ties this submit to the 50004 branch in onPostHandle.
				httpManger.httpRequest(50004, map, false, null, true, false);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		// When isSuccess is false, only the error toast is shown and the screen stays open for
		// another submit.
		if (isSuccess) {
			// Only request type 50004 is acted on here. Other request types that succeed do
			// nothing.
			switch (requestType) {
				case 50004:
					//活动创建
					CustomToast.getInstance(CreateCommonActivity.this).showToast("活动创建成功");
					// With a non-empty kind, Gc() is called, the sport index screen opens, and
					// this screen finishes. With an empty kind, this screen just closes.
					if (!AbStrUtil.isEmpty(type)) {
						Gc();
						Intent intent = new Intent(CreateCommonActivity.this, SportIndexNewActivity.class);
						CreateCommonActivity.this.startActivity(intent);
						CreateCommonActivity.this.finish();
					}else{
						CreateCommonActivity.this.finish();
					} 
				default:
					break;
			}
		} else {
			CustomToast.getInstance(CreateCommonActivity.this).showToast(getResources().getString(R.string.sport_create_error));
		}
	}

	/**
	 * Guards against dismissing a dialog that is no longer showing, since both the cancel and
	 * confirm buttons route through here.
	 */
	private void dialogDismiss(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Builds a new picker for each tap and shows it at the bottom of the window. Confirm writes
	 * one of the four time fields depending on isBegin and isRepeat. Every rejected pick returns
	 * before dismissing, so the picker stays open for another try.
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
		dialog.getSf_timepicker_cancle().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogDismiss(dialog);
			}
		});

		//时间格式
		final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		dialog.getSf_timepicker_sure().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the picked moment from the picker's calendar when confirm is tapped, not
				// when the dialog opens.
				final String time = format1.format(dialog.getCalendar().getTime());
				//判断是开始还是结束
				if (isBegin) {
					//开始的时间是否大于当前的时间
					boolean mTime = DateUtil.getTimeBoolean(time);
					// A start must pass the "not earlier than now" check first. Only then is it
					// compared with an end that is already set. An unset end lets any such start
					// through, and the end is checked against it later when picked.
					if (mTime) {
						// Registration times are compared only with each other, never with the
						// activity's own start or end.
						if (!isRepeat) {
							//开始的时间少于结束的时间
							if (AbStrUtil.isEmpty(stopTime) || !DateUtil.getTimeBoolean(stopTime, time)) {
								//stopTime 为空，或者不超出结束时间
								startTime = time;
							} else {
								CustomToast.getInstance(CreateCommonActivity.this).showToast("活动开始时间不得晚于结束时间");
								return;
							}
						} else {
							//开始的时间少于结束的时间
							if (AbStrUtil.isEmpty(repeatStopTime) || !DateUtil.getTimeBoolean(repeatStopTime, time)) {
								//repeatStopTime 为空，或者不超出结束时间
								repeatStartTime = time;
							} else {
								CustomToast.getInstance(CreateCommonActivity.this).showToast("活动报名开始时间不得晚于报名结束时间");
								return;
							}
						}
						// For example, "yyyy-MM-dd HH:mm" shown as "MM-dd HH:mm". The label is
						// updated only after the matching field has been stored.
						text.setText(time.substring(5, time.length()));
					} else {
						if (!isRepeat) {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("活动开始时间不能早于当前时间!");
						} else {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("活动报名开始时间不能早于当前时间!");
						}
						return;
					}
				} else {
					// An end needs its own start first. It is accepted only when
					// DateUtil.getTimeBoolean(start, picked) is true, which the toast treats as
					// the end not being earlier than the start. An end is not checked against the
					// current time.
					if (!isRepeat) {
						if (AbStrUtil.isEmpty(startTime)) {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("请先输入活动开始时间");
							return;
						}
						boolean mTime = DateUtil.getTimeBoolean(startTime, time);
						if (mTime) {
							stopTime = time;
						} else {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("活动结束时间不能早于开始时间");
							return;
						}
					} else {
						if (AbStrUtil.isEmpty(repeatStartTime)) {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("请先输入活动开始时间");
							return;
						}
						boolean mTime = DateUtil.getTimeBoolean(repeatStartTime, time);
						if (mTime) {
							repeatStopTime = time;
						} else {
							CustomToast.getInstance(CreateCommonActivity.this).showToast("活动结束时间不能早于开始时间");
							return;
						}

					}
					text.setText(time.substring(5, time.length()));
				}
				// Reached only after a time has been stored and its label updated, so every
				// validation failure above leaves the picker open.
				dialogDismiss(dialog);
			}
		});
	}
}
