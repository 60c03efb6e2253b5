/*
 * Collects the fields of a new sport activity through a form of key/value rows, sends them to the
 * server as request 1009 and leaves the screen when that succeeds. Tapping a row either opens
 * another screen for a result or, for the two times, a bottom time picker. onActivityResult stores
 * each returned value, switching on the result code, into a row label and, for some rows, a field
 * such as mapBean, mCodemxEntity, range, perCost or uploadImg. The submit branch of onClick checks
 * labels and fields in a fixed order and builds the request map from them, so each field it reads
 * must have been filled by its matching result first; the reply arrives in onPostHandle.
 */
package com.welnenex.cloudsport.activity.sport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateSportActivity extends BaseActivity implements View.OnClickListener {

	private Button submit;// 提交按钮
	private View sportLook;
	private TextView sportLookValue;
	private View sportIsExamine;
	private TextView sportIsExamineValue;
	/**
	 * Sent as isAddAudit: "1" requires review, "0" does not.
	 */
	private String isAddAudit = "1";//是否审核
	private View sportName;
	private TextView sportNameValue;
	private View sportState;
	/**
	 * Visibility range sent with the request; replaced by the "range" extra returned under result
	 * code 404.
	 */
	private String range="1"; //范围
	/**
	 * Cover image returned under result code 1102; submit refuses to send until it is set, then
	 * sends its fkid and big picture path.
	 */
	ChatUploadImg uploadImg=null;//上传封面
	private TextView sportStateValue;
	private View sportCount;
	private TextView sportCountValue;
	private View sportStart;
	private TextView sportStartValue;
	private View sportEnd;
	private TextView sportEndValue;
	private View sportAddres;
	private TextView sportAddresValue;
	private EditText actDescription;//添加活动描述
	private View sportPerCost;
	private TextView sportPerCostValue;
	/**
	 * Both held as "yyyy-MM-dd HH:mm" strings from the time picker, while the row labels show them
	 * without the year.
	 */
	private String startTime;
	private String stopTime;
	/**
	 * Filled only under result code 33, the same branch that fills the address label submit
	 * checks, so submit can read its fields.
	 */
	private MapBean mapBean;
	private String type;
	private ImageView sportImage;
	HttpManger http;
	private List<SportProjectList> codemxList;
	/**
	 * Entry chosen from the list returned under result code 1; set together with the type label
	 * that submit requires.
	 */
	private SportProjectList mCodemxEntity;
	/**
	 * attCode and relFkId are overwritten in initView by the intent extras of the same names and
	 * sent as they are with the request.
	 */
	private String attCode="1";
	private String relFkId="";
	/**
	 * Cost per person as a string; "0" means free and also decides isToll in the request.
	 */
	private String perCost="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityofcreating);
		// Created before initView so it is ready when submit sends request 1009, whose reply is
		// handled in onPostHandle.
		http=new HttpManger(this,bHandler,this);
		initView();
	}






	void initView() {
		// A non-empty "type" extra makes a successful create open SportIndexPBLActivity instead of
		// just closing.
		type=getIntent().getStringExtra("type");
		attCode=getIntent().getStringExtra("attCode");
		relFkId=getIntent().getStringExtra("relFkId");
		ViewUtil.bindView(findViewById(R.id.top_title), "创建活动");// 顶部栏
		/*******************活动类型*********************/
		sportState=findViewById(R.id.sportState);
		sportState.setOnClickListener(this);
		sportStateValue=(TextView)sportState.findViewById(R.id.textValue);
		ViewUtil.bindView(sportState.findViewById(R.id.textKey), "活动类型");
		/*******************活动名称*********************/
 		sportName=findViewById(R.id.sportName);
		sportName.setOnClickListener(this);
		sportNameValue=(TextView)sportName.findViewById(R.id.textValue);
		ViewUtil.bindView(sportName.findViewById(R.id.textKey), "活动名称");
		/*******************活动人数*********************/
		sportCount=findViewById(R.id.sportCount);
		sportCount.setOnClickListener(this);
		sportCountValue=(TextView)sportCount.findViewById(R.id.textValue);
		ViewUtil.bindView(sportCount.findViewById(R.id.textKey), "活动人数");
		/*******************开始时间*********************/
		sportStart=findViewById(R.id.sportStart);
		sportStart.setOnClickListener(this);
		sportStartValue=(TextView)sportStart.findViewById(R.id.textValue);
		ViewUtil.bindView(sportStart.findViewById(R.id.textKey), "开始时间");
		/*******************结束时间*********************/
		sportEnd=findViewById(R.id.sportEnd);
		sportEnd.setOnClickListener(this);
		sportEndValue=(TextView)sportEnd.findViewById(R.id.textValue);
		ViewUtil.bindView(sportEnd.findViewById(R.id.textKey), "结束时间");
		/*******************活动地址*********************/
		sportAddres=findViewById(R.id.sportAddres);
		sportAddres.setOnClickListener(this);
		sportAddresValue=(TextView)sportAddres.findViewById(R.id.textValue);
		ViewUtil.bindView(sportAddres.findViewById(R.id.textKey), "活动地址");
		/*******************人均费用*********************/
		sportPerCost=findViewById(R.id.sportPerCost);
		sportPerCost.setOnClickListener(this);
		sportPerCostValue=(TextView)sportPerCost.findViewById(R.id.textValue);
		ViewUtil.bindView(sportPerCost.findViewById(R.id.textKey), "人均费用");
		// Initial labels for cost, range and review (免费, 公共, 需要) match the defaults perCost "0",
		// range "1" and isAddAudit "1".
		ViewUtil.bindView(sportPerCostValue,"免费");
		/*******************可见范围*********************/
		sportLook=findViewById(R.id.sportLook);
		sportLook.setOnClickListener(this);
		sportLookValue=(TextView)sportLook.findViewById(R.id.textValue);
		ViewUtil.bindView(sportLook.findViewById(R.id.textKey), "可见范围");
		ViewUtil.bindView(sportLookValue,"公共");
		/*******************是否审核*********************/
		sportIsExamine=findViewById(R.id.sportIsExamine);
		sportIsExamine.setOnClickListener(this);
		sportIsExamineValue=(TextView)sportIsExamine.findViewById(R.id.textValue);
		ViewUtil.bindView(sportIsExamine.findViewById(R.id.textKey), "是否审核");
		ViewUtil.bindView(sportIsExamineValue,"需要");
		/*******************图片*********************/
		sportImage=(ImageView)findViewById(R.id.sportImage);
        sportImage.setOnClickListener(this);
		/*******************下面的按钮*********************/
		submit=(Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		actDescription=(EditText)findViewById(R.id.actDescription);

	}

	@Override
	public void onClick(View v) {
		// Each launched screen's reply is matched in onActivityResult by its result code, which
		// for most rows equals the request code used here.
		switch (v.getId()) {
			case R.id.sportState:
				Intent intentState=new Intent(this, SportTypeActivity.class);
				intentState.putExtra("type",1);
				startActivityForResult(intentState, 1);
				overridePendingTransition(R.anim.a2, R.anim.a1);
				break;
			case R.id.sportName:
				Intent intent=new Intent(this,InputStringActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("str", sportNameValue.getText());
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.a2, R.anim.a1);
				break;
			case R.id.sportCount:
				Intent intentCount=new Intent(this,InputStringActivity.class);
				intentCount.putExtra("type", 4);
				intentCount.putExtra("str", sportCountValue.getText());
				startActivityForResult(intentCount, 4);
				break;
			case R.id.sportStart:
				timeDialog(sportStartValue,true);
				break;
			case R.id.sportEnd:
				timeDialog(sportEndValue,false);
				break;
			case R.id.sportAddres:
				Intent intentAddres=new Intent(this,BasicMapActivity.class);
				//选址设为活动地址
				intentAddres.putExtra("type", 33);
				startActivityForResult(intentAddres, 33);
				break;
			case R.id.sportLook://可见范围
				Intent intentLook=new Intent(this,SportLookActivity.class);
				intentLook.putExtra("range",""+range);
				startActivityForResult(intentLook,404);
				break;
			case R.id.sportIsExamine://是否审核
				// Toggles between "1" and "0" and keeps the label in step; once a non-zero cost is
				// set, this row's click listener is replaced so the toggle no longer runs.
				if(isAddAudit.equals("0")){
					isAddAudit="1";
					ViewUtil.bindView(sportIsExamineValue,"需要");//是否审核。0。不需要审核。 1.需要审核
				}else{
					isAddAudit="0";
					ViewUtil.bindView(sportIsExamineValue,"不需要");
				}
				break;
			case R.id.sportPerCost://人均费用
				Intent intentCost=new Intent(this,SportPerCostActivity.class);
				intentCost.putExtra("perCost",perCost);
				startActivityForResult(intentCost,505);
				break;
				case R.id.sportImage:
					Intent intentPhoto=new Intent(this,ImagesMainActivity.class);
					intentPhoto.putExtra("type",1102);
					intentPhoto.putExtra("type2",2);
					startActivityForResult(intentPhoto,1102);
					break;
			case R.id.submit:////确定按钮
				// An empty count defaults to 50, the highest value accepted below; the first
				// failing check shows one message and nothing is sent.
				if(AbStrUtil.isEmpty(sportCountValue.getText().toString())){
					sportCountValue.setText("50");
				}
				if(Integer.parseInt(sportCountValue.getText().toString())>50){
					CustomToast.getInstance(this).showToast("活动人数上限为50人");
				}
				else if (uploadImg==null){
					CustomToast.getInstance(this).showToast("请上传活动图片");
				}
				else if(AbStrUtil.isEmpty(sportStateValue.getText().toString())){
					CustomToast.getInstance(this).showToast("请选择活动类型");
				}
				else if(AbStrUtil.isEmpty(sportNameValue.getText().toString())){
					CustomToast.getInstance(this).showToast("请输入活动名称");
				}
				else if(AbStrUtil.isEmpty(sportStartValue.getText().toString())){
					CustomToast.getInstance(this).showToast("请输入活动开始时间");
				}
				else if(AbStrUtil.isEmpty(stopTime)){
					// The end check reads stopTime rather than the label; the time picker sets
					// both together.
					CustomToast.getInstance(this).showToast("请输入活动结束时间");
				}
				else if(AbStrUtil.isEmpty(sportAddresValue.getText().toString())){
					CustomToast.getInstance(this).showToast("请输入活动地址");
				}
				else {
					String actDescriptionStr="";
					if(!AbStrUtil.isEmpty(actDescription.getText().toString())){
						actDescriptionStr=actDescription.getText().toString();
					}
					Map<String, String> map = new HashMap<String, String>();//创建活动
					map.put("createUser", BodyBuildingUtil.mLoginEntity.getUserId());//用户id
					map.put("actlaunchType", BodyBuildingUtil.mLoginEntity.getUserType());//活动发起人类型
					// Falls back to a fixed code when the chosen entry has no code.
					map.put("sportType", mCodemxEntity.getProsetCode()==null?"84749791097151":mCodemxEntity.getProsetCode());//运动类型
					map.put("actName", sportNameValue.getText().toString());//活动名称
					map.put("startDate",startTime);//开始时间
					map.put("endDate",stopTime);//结束时间
					map.put("actId",uploadImg.getFkid());//活动id
					map.put("maxNum", sportCountValue.getText().toString());//人数
					map.put("perCost", perCost);//费用
					map.put("actDescription", actDescriptionStr);//描述
					map.put("longiTude", mapBean.getLongitude());//经度
					map.put("latiTude", mapBean.getLatitude());//纬度
					map.put("pro",mapBean.getProvince());//省
					map.put("city",mapBean.getCity());//地级市
					map.put("district",mapBean.getDistrict());//区
					map.put("actAddress",mapBean.getBuilding());//活动地址
					map.put("payType","1");//支付方式
					map.put("range",AbStrUtil.isEmpty(range)?("1"):(range));//范围
					map.put("launchOrgCode","");//活动发起机构编码
					// isToll follows perCost: "0" sends "0", any other string sends "1"; e.g.
					// perCost "20" gives isToll "1".
					if(perCost.equals("0")){
						map.put("isToll","0");//是否收费，1收费；0不收费
					}else{
						map.put("isToll","1");//是否收费，1收费；0不收费
					}
					map.put("isAddAudit",isAddAudit);//是否审核。0。不需要审核。 1.需要审核
					map.put("userName",BodyBuildingUtil.mLoginEntity.getNickname());//用户昵称
					map.put("sportTypeName",sportStateValue.getText().toString());//运动类型名称
					map.put("actPicPath",uploadImg.getBigpicpath());//图片key
					map.put("attCode",attCode);//图片来源
					map.put("relFkId",relFkId);
					// Sent as request type 1009, the code onPostHandle matches on success.
					http.httpRequest(1009, map, false, null, true, false);
				}
				break;
		}
	}
	/**
	 * 时间选择对话框
	 *
	 * @param text
	 *            要显示的控件
	 * @param isBegin
	 *            是否为开始时间
	 */
	private void timeDialog(final TextView text ,final boolean isBegin) {
		final Dialog dialog = new com.welnenex.cloudsport.view.dialog.TimePickerDialog(
				CreateSportActivity.this);
		// Window setup runs before show, while year visibility is changed only after show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sf_time_dialog);
		// 只显示时间
		((com.welnenex.cloudsport.view.dialog.TimePickerDialog) dialog).setNeedTime(true);
		dialog.show();
		((com.welnenex.cloudsport.view.dialog.TimePickerDialog) dialog).setYearVisiable(false);

		((com.welnenex.cloudsport.view.dialog.TimePickerDialog) dialog).getSf_timepicker_cancle()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogDismiss(dialog);
					}
				});

		final SimpleDateFormat format1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		((com.welnenex.cloudsport.view.dialog.TimePickerDialog) dialog).getSf_timepicker_sure()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String	time = format1.format(((com.welnenex.cloudsport.view.dialog.TimePickerDialog) dialog)
								.getCalendar().getTime());
						// An invalid choice returns without dismissing the dialog, so another time
						// can be picked.
						if(isBegin){
							// A start is kept only if DateUtil.getTimeBoolean(time) is true, which
							// the message ties to not being earlier than now, and, when an end is
							// already set, getTimeBoolean(stopTime, time) is false.
							if(!DateUtil.getTimeBoolean(time)){
								CustomToast.getInstance(CreateSportActivity.this).showToast("活动开始时间不能早于当前时间!");
								return;
							}
							if(!AbStrUtil.isEmpty(stopTime)){
								Log.e("stopTime","stopTime:"+stopTime);
								Log.e("startTime","startTime:"+startTime);
								Log.e("time","time:"+time);
								if(DateUtil.getTimeBoolean(stopTime,time)){
									CustomToast.getInstance(CreateSportActivity.this).showToast("活动开始时间不得晚于结束时间");
									return;
								}
							}
							startTime=time;
							// substring(5) drops the leading "yyyy-" so the label shows "MM-dd
							// HH:mm".
							text.setText(time.substring(5, time.length()));
						}else{
							// An end needs a start first, and getTimeBoolean(startTime, time) must
							// be true for it to be kept.
							if(AbStrUtil.isEmpty(startTime)){
								CustomToast.getInstance(CreateSportActivity.this).showToast("请先输入活动开始时间");
								return;
							}
							if(!DateUtil.getTimeBoolean(startTime,time)){
								CustomToast.getInstance(CreateSportActivity.this).showToast("活动结束时间不能早于开始时间");
								return;
							}
							stopTime=time;
							text.setText(time.substring(5, time.length()));
						}

						dialogDismiss(dialog);
					}
				});
	}
	@Override
	protected void onPostHandle(int requestType, Object response,
								boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Any failure shows the same message whatever the request type.
		if(isSuccess){
			switch (requestType) {
				case 1009:
					CustomToast.getInstance(this).showToast("活动创建成功");
					if(!AbStrUtil.isEmpty(type)){
						// Gc and the switch to SportIndexPBLActivity run only when the "type"
						// extra was non-empty; otherwise the screen just closes.
						Gc();
						Intent intent=new Intent(this,SportIndexPBLActivity.class);
						startActivity(intent);
						finish();
					}else{
						finish();
					}
					break;
			}
		}else{
			CustomToast.getInstance(this).showToast(getResources().getString(R.string.sport_create_error));///"活动创建失败,系统繁忙"
		}
	}


	private void dialogDismiss(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the child screen set, not on the request code.
		switch (resultCode) {
			case 1:
				codemxList=(List<SportProjectList>)data.getSerializableExtra("codemxList");
				// The first entry with isVisible() true is taken, and if it is the last entry in
				// the list the label reads 其它 rather than its name; an empty list or none visible
				// leaves the previous choice.
				for(int i=0;i<codemxList.size();i++){
					if(codemxList.get(i).isVisible()){
						mCodemxEntity=codemxList.get(i);
						if(i==codemxList.size()-1){
							sportStateValue.setText("其它");
						}else{
							sportStateValue.setText(mCodemxEntity.getProsetName());
						}
						break;
					}
				}
				break;
			case 2:
				String str=data.getStringExtra("String");
				sportNameValue.setText(str);
				break;
			case 4:
				String str4=data.getStringExtra("String");
				sportCountValue.setText(str4);
				break;
			case 404:
				String str5=data.getStringExtra("text");
				// range is stored as returned and sent with the request, with "1" used if it is
				// empty.
				range=data.getStringExtra("range");
				Log.e("range","range:"+range);
				ViewUtil.bindView(sportLookValue,str5);// 可见范围
				break;
			case 5:
				String str6=data.getStringExtra("String");
				break;
			case 33:
				mapBean=(MapBean)data.getSerializableExtra("map");
				// The label joins city, district and building with spaces; on submit the same
				// three parts are sent separately.
				String address= mapBean.getCity()+" "+ mapBean.getDistrict()+" "+ mapBean.getBuilding();
				sportAddresValue.setText(address);
				break;
			case 505:
				perCost=data.getStringExtra("perCost");
				Log.e("dev_tester", "perCost = " + perCost);
				// A zero cost restores this activity as the review row's click listener but keeps
				// the current isAddAudit; a non-zero cost disables the row and forces isAddAudit
				// to "0".
				if(perCost.equals("0")){
					ViewUtil.bindView(sportPerCostValue,"免费");
					sportIsExamine.setOnClickListener(this);
				}else{
					ViewUtil.bindView(sportPerCostValue,perCost+"元/人");
					sportIsExamine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					isAddAudit="0";
					ViewUtil.bindView(sportIsExamineValue,"不需要");
				}
				break;
			case 1102:
				Bundle mBundle = data.getExtras();
				String path=mBundle.getString("path");
				// Stored whole: the small picture path is shown here, while the fkid and big
				// picture path are used on submit.
				uploadImg=(ChatUploadImg)mBundle.getSerializable("data");
				ViewUtil.bindView(sportImage, uploadImg.getSmallpicpath());
				break;
		}
	}

}
