/*
 * Drives a booking form that takes a name, a phone number, a street address and a three-level
 * region, then submits it. When started with intent extra type 1, it works as a region picker
 * instead and returns the chosen province and city to its caller. Each region level is fetched on
 * demand through httpManager with its own request id. onPostHandle matches that id and opens a
 * list dialog, and picking a row there stores the code and name into the shared fields. A city
 * list request sends shengCode and a district request sends shiCode, so the levels are meant to be
 * chosen top down.
 */
package com.obdeno.meetwalk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.base.MyDiquBean;
import com.obdeno.meetwalk.activity.base.MyFlag;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预约页面
 */
public class MyYuyueActivity extends BaseActivity {

	/**
	 * 接口管理
	 */
	private HttpManger httpManager;
	/**
	 * 显示弹窗
	 */
	private Dialog diaLogger;

	/**
	 * 页面类型 0 预约界面   1区域选择
	 */
	private int type = 0;

	/**
	 * 错误提示
	 */
	String errorString = "";

	/**
	 * 返回键
	 */
	LinearLayout mBacklayout;
	/**
	 * 顶部标题
	 */
	TextView topTitle;

	/**
	 * Hidden in initView; this page has no right-hand action.
	 */
	ImageView mRightBtn;
	/**
	 * 姓名
	 */
	EditText nameEdit;
	/**
	 * 电话
	 */
	EditText telephoneEdit;
	/**
	 * 详细地址
	 */
	EditText addressEdit;
	/**
	 * 省
	 */
	TextView shengText;
	/**
	 * Empty until a row is picked in the level 1 dialog, and reset to empty when it must be chosen
	 * again; both submit paths treat empty as not chosen.
	 */
	private String shengCode = "";
	/**
	 * 市
	 */
	TextView shiText;
	/**
	 * Cleared whenever a new province is picked, so it never refers to a city under an earlier
	 * province.
	 */
	private String shiCode = "";
	/**
	 * 县
	 */
	TextView xianquText;
	/**
	 * Cleared whenever a new province or city is picked; only the booking path (type 0) requires
	 * it.
	 */
	private String diquCode = "";
	/**
	 * 提交
	 */
	Button yuyueOkBtn;

	/**
	 * 地区列表适配器
	 */
	MyShengAdapter mMyShengAdapter;

	/**
	 * Caches the row's TextView in the view tag so a recycled row skips findViewById.
	 */
	static class ViewHolder{
		TextView diquText;
	}

	/**
	 * Shows the name of each entry in mDiquList; showCantDialog sets the list before attaching the
	 * adapter.
	 */
	public class MyShengAdapter extends BaseAdapter{

		List<MyDiquBean> mDiquList;

		public MyShengAdapter(Context c) {
		}

		public void setmDiquList(List<MyDiquBean> mDiquList) {
			this.mDiquList = mDiquList;
		}
		@Override
		public int getCount() {
			// With a null list the ListView shows zero rows instead of failing.
			return null != mDiquList ? mDiquList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if(convertView == null){
				convertView = LayoutInflater.from(MyYuyueActivity.this).inflate(R.layout.yuyue_list_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.diquText = (TextView) convertView.findViewById(R.id.yuyue_list_item_name);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Safe to index here because getCount only reports rows that exist in mDiquList.
			mViewHolder.diquText.setText(mDiquList.get(position).getName());
			return convertView;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_yuyue_activity);
		httpManager = new HttpManger(this, bHandler, this);
		// A missing extra gives 0, the booking form.
		type = getIntent().getIntExtra("type", 0);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	private void initView(){
		mBacklayout = (LinearLayout) findViewById(R.id.back);
		topTitle = (TextView) findViewById(R.id.top_title);
		mRightBtn = (ImageView) findViewById(R.id.rightButton);
		mRightBtn.setVisibility(mRightBtn.INVISIBLE);
		nameEdit = (EditText) findViewById(R.id.yuyue_name);
		telephoneEdit = (EditText) findViewById(R.id.yuyue_telephone);
		addressEdit = (EditText) findViewById(R.id.yuyue_address);
		shengText = (TextView) findViewById(R.id.yuyue_sheng);
		shiText = (TextView) findViewById(R.id.yuyue_shi);
		xianquText = (TextView) findViewById(R.id.yuyue_xianqu);
		yuyueOkBtn = (Button) findViewById(R.id.yuyue_ok);

		// Type 1 renames the screen and button and hides view1 and view2; any other value keeps
		// the booking layout.
		switch (type) {
		case 0:
			topTitle.setText("确认预约");
			break;
		case 1:
			topTitle.setText("地区选择");
			yuyueOkBtn.setText("确定");
			findViewById(R.id.view1).setVisibility(View.GONE);
			findViewById(R.id.view2).setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	private void initData(){
		mBacklayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 选择省
		 */
		shengText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAddress(1);
			}
		});
		/**
		 * 选择市
		 */
		shiText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAddress(2);
			}
		});
		/**
		 * 选择地区
		 */
		xianquText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAddress(3);
			}
		});
		/**
		 * 提交
		 */
		yuyueOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case 0:
					if(isCheckOk()){
						sendYuyue();
					}else {
						CustomToast.getInstance(MyYuyueActivity.this).showToast(errorString);
					}
					break;
				case 1:
					// The picker requires province and city only; the district code is not checked
					// here.
					if(AbStrUtil.isEmpty(shengCode)){
						CustomToast.getInstance(MyYuyueActivity.this).showToast("请选择省");
						return;
					}
					if(AbStrUtil.isEmpty(shiCode)){
						CustomToast.getInstance(MyYuyueActivity.this).showToast("请选择市");
						return;
					}
					Intent intent = new Intent(MyYuyueActivity.this, MySettingActivity.class);
					intent.putExtra("shengCode", shengCode);
					intent.putExtra("shengName", shengText.getText());
					intent.putExtra("shiCode", shiCode);
					intent.putExtra("shiName", shiText.getText());
					// The names are put as CharSequence from getText, next to the string codes;
					// 996 is the result code the caller receives.
					setResult(996, intent);
					finish();
					break;
				default:
					break;
				}

			}
		});

	}

	/**
	 * 不启动其他页面
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	}

	/**
	 * 判断填写项是否合法
	 * @return
	 */
	public boolean isCheckOk(){
		// Checks run in a fixed order, and the first failure sets errorString and returns false,
		// so the toast shows one message at a time.
		boolean result = false;
		String nameStr = nameEdit.getText().toString();
		String telNumStr = telephoneEdit.getText().toString();
		String addressStr = addressEdit.getText().toString();

		// Example: "13812345678" matches; "15412345678" fails because the 15 branch excludes 4;
		// "12012345678" fails because no branch starts with 12.
		String regExp = "^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[^4,\\D])|(18[0,1,2,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(telNumStr);

		if(AbStrUtil.isEmpty(nameStr)){
			errorString = "请填写姓名";
			return result;
		}
		if(!AbStrUtil.isEmpty(telNumStr)){
			// A non-empty number passes only if it is 11 characters long and matches the pattern.
			if(telNumStr.length() == 11 && m.find()){
			}else{
				errorString = "请填写正确的号码";
				return result;
			}
		}else{
			errorString = "请填写正确的号码";
			return result;
		}
		if(AbStrUtil.isEmpty(shengCode)){
			errorString = "请选择省";
			return result;
		}
		if(AbStrUtil.isEmpty(shiCode)){
			errorString = "请选择市";
			return result;
		}
		if(AbStrUtil.isEmpty(diquCode)){
			errorString = "请选择区县";
			return result;
		}
		if(AbStrUtil.isEmpty(addressStr)){
			errorString = "请填写地址";
			return result;
		}
		result = true;
		return result;
	}

	/**
	 * 获取地区
	 * @param type 1省  2市 3区县
	 */
	@SuppressWarnings("unchecked")
	private void getAddress(int type){
		// Each level sends its own code value plus the parent code in preCode, so level 1 sends an
		// empty preCode and levels 2 and 3 depend on the earlier pick.
		Map<String, String> map = new HashMap<String, String>();
		switch (type) {
		case 1: //获取省份列表
			map.put("code", "1");
			map.put("preCode", "");
			// The request id chosen here is the one onPostHandle switches on to decide which
			// dialog level to open.
			httpManager.httpRequest(6602, map, false, MyDiquBean.class, true, false);
			break;
		case 2: //获取市列表
			map.put("code", "2");
			map.put("preCode", shengCode);
			httpManager.httpRequest(6603, map, false, MyDiquBean.class, true, false);
			break;
		case 3: //获取区县列表
			map.put("code", "2");
			map.put("preCode", shiCode);
			httpManager.httpRequest(6604, map, false, MyDiquBean.class, true, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送预约
	 */
	private void sendYuyue(){
		// Reached only after isCheckOk returned true, so every field and code sent here is
		// non-empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", nameEdit.getText().toString());
		map.put("userTel", telephoneEdit.getText().toString());
		map.put("addr", addressEdit.getText().toString());
		map.put("provCode", shengCode);
		map.put("cityCode", shiCode);
		map.put("distrCode", diquCode);
		httpManager.httpRequest(6605, map, false, MyFlag.class, true, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		// The base class handles the response first, and then this page adds its own handling.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		MyDiquBean mMyDiquBean;
		// A failure on any request, whether a region list or the booking, shows the same generic
		// toast.
		if(isSuccess){
			switch (requestType) {
			case 6602: //获取省份列表
				mMyDiquBean = (MyDiquBean) response;
				showCantDialog(1, mMyDiquBean);
				break;
			case 6603: //获取市列表
				mMyDiquBean = (MyDiquBean) response;
				showCantDialog(2, mMyDiquBean);
				break;
			case 6604: //获取区县列表
				mMyDiquBean = (MyDiquBean) response;
				showCantDialog(3, mMyDiquBean);
				break;
			case 6605: //提交地址
				MyFlag mMyFlag = (MyFlag) response;
				// The page closes only on a positive flag; otherwise the form stays open so the
				// user can retry.
				if(mMyFlag.isFlag()){
					CustomToast.getInstance(this).showToast("预约成功");
					finish();
				}else{
					CustomToast.getInstance(this).showToast("预约失败");
				}
				break;
			default:
				break;
			}
		}else{
			CustomToast.getInstance(this).showToast("获取信息失败");
		}
	}

	/**
	 * 显示选择弹窗
	 * @param type 1 省份列表  2 市列表  3 区县列表
	 */
	private void showCantDialog(final int type, final MyDiquBean mMyDiquBean){
		// Each call builds a fresh dialog and adapter and overwrites the diaLogger reference.
		diaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.sport_index_type_pop, null);
		diaLogger.setContentView(view);
		// Back and outside taps do not close it; only the cancel button or picking a row does.
		diaLogger.setCancelable(false);
		ListView mShengList = (ListView) view.findViewById(R.id.listview);
		mMyShengAdapter = new MyShengAdapter(this);
		mMyShengAdapter.setmDiquList(mMyDiquBean.getDistrictProList());
		mShengList.setAdapter(mMyShengAdapter);
		Button mButton = (Button) view.findViewById(R.id.ok);
		mButton.setText("取消");
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diaLogger.dismiss();
			}
		});

		mShengList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read from the same list the adapter shows, so the clicked position
				// maps to the displayed name.
				MyDiquBean mMyDiquBea = mMyDiquBean.getDistrictProList().get(position);
				// Picking a higher level resets the lower codes and labels to "请选择". For example,
				// changing the province after a city was chosen empties shiCode, so isCheckOk asks
				// for a city again.
				if(type == 1){
					shengCode = mMyDiquBea.getCode();
					shengText.setText(mMyDiquBea.getName());
					shiCode = "";
					shiText.setText("请选择");
					diquCode = "";
					xianquText.setText("请选择");
				}else if (type == 2){
					shiCode = mMyDiquBea.getCode();
					shiText.setText(mMyDiquBea.getName());
					diquCode = "";
					xianquText.setText("请选择");
				}else{
					diquCode = mMyDiquBea.getCode();
					xianquText.setText(mMyDiquBea.getName());
				}
				diaLogger.dismiss();
			}

		});
		diaLogger.show();
	}
}
