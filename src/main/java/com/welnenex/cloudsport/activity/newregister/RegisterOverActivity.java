/*
 * The final registration screen, where the user picks an avatar from a carousel of 40 built-in
 * head images, fetches or types a nickname, chooses a sex and sets height and weight through two
 * setting screens. On creation it requests a nickname for the default male sex as request 10003.
 * The finish button posts the whole profile as request 1006. Replies reach onPostHandle, which
 * either fills the nickname field or saves the returned login entity to memory, the database and
 * preferences and then opens the main screen. The carousel's selected position is kept in a static
 * field that the nested adapter reads to highlight that item.
 */
package com.welnenex.cloudsport.activity.newregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.setting.SettingHeightActivity;
import com.welnenex.cloudsport.activity.setting.SettingWidthActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.model.mood.AnonyInfo;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.images.HeadImageUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlow;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlowAdapter;

import java.util.HashMap;
import java.util.Map;

public class RegisterOverActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index of the last selected carousel item, or -1 before any selection. It is static so the
	 * static adapter class can read it while binding items.
	 */
	private static int mposition = -1;
	private FancyCoverFlow coverFlow;
	private FancyCoverAdapter coverAdapter;
	private TextView height,weight,sexMan,sexWoman;
	private EditText edtName;
	private static final int SEX_BOY=1;
	private static final int SEX_GIRL=2;
	/**
	 * SEX_BOY and SEX_GIRL are sent as the literal sex values 1 and 2 in both requests.
	 */
	private int currentSex = SEX_BOY;
	private HttpManger http;//网络连接对象
	private String heightStr = "";//身高
	private String weightStr = "";//体重
	private Button btnOver;
	private View nameView,sexView,heightView,weightView,heiView,weiView,randomName;
	/**
	 * File name of the chosen built-in avatar, such as "head_man7.jpg". The selection listener
	 * fills it, and it stays empty until the first selection.
	 */
	private String userHeadPath = "";//头像名称
	/**
	 * Only "1" sends userHeadPath. Any other value sends the stored login entity's big picture
	 * path instead.
	 */
	private String headFromType = "1";//头像类型，1为系统默认头像
	/**
	 * Makes the switch to the female default height and weight happen only the first time.
	 */
	private boolean isFirstSetSex = true;//是否是第一次设置性别
	
	/**
	 * Order matters: image N is decoded into bitmap N and reported as head_manN.jpg when selected.
	 * Reordering would break the match between the avatar shown and the file name sent.
	 */
	private int[] images = new int[]{R.drawable.head_man0,R.drawable.head_man1,R.drawable.head_man2,R.drawable.head_man3,R.drawable.head_man4,
			R.drawable.head_man5,R.drawable.head_man6,R.drawable.head_man7,R.drawable.head_man8,R.drawable.head_man9,
			R.drawable.head_man10,R.drawable.head_man11,R.drawable.head_man12,R.drawable.head_man13,R.drawable.head_man14,
			R.drawable.head_man15,R.drawable.head_man16,R.drawable.head_man17,R.drawable.head_man18,R.drawable.head_man19,
			R.drawable.head_man20,R.drawable.head_man21,R.drawable.head_man22,R.drawable.head_man23,R.drawable.head_man24,
			R.drawable.head_man25,R.drawable.head_man26,R.drawable.head_man27,R.drawable.head_man28,R.drawable.head_man29,
			R.drawable.head_man30,R.drawable.head_man31,R.drawable.head_man32,R.drawable.head_man33,R.drawable.head_man34,
			R.drawable.head_man35,R.drawable.head_man36,R.drawable.head_man37,R.drawable.head_man38,R.drawable.head_man39};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_over);
		MetricsUtil.getCurrentWindowMetrics(this);
		// Must be created before findViews, because findViews issues the nickname request through
		// it straight away.
		http = new HttpManger(this, bHandler, this);
		findViews();
	}

	private void findViews() {
		MetricsUtil.setMargins(findViewById(R.id.over_tips), 0, 220, 0, 0); 
		randomName = findViewById(R.id.random_nickname);randomName.setOnClickListener(this);
		edtName = (EditText)findViewById(R.id.edt_name);
		heiView = findViewById(R.id.height_view);heiView.setOnClickListener(this);
		weiView = findViewById(R.id.weight_view);weiView.setOnClickListener(this);
		height = (TextView)findViewById(R.id.edt_height);
		weight = (TextView)findViewById(R.id.edt_weight);
		coverFlow = (FancyCoverFlow)findViewById(R.id.fancyCoverFlow);
		coverFlow.setSpacing(MetricsUtil.getCurrentTextSize(-260));
		coverFlow.setUnselectedAlpha(0.4f);
		coverFlow.setUnselectedSaturation(0.0f);
		coverFlow.setUnselectedScale(0.6f);
		coverFlow.setMaxRotation(-60);
		coverFlow.setScaleDownGravity(0.5f);
		coverAdapter = new FancyCoverAdapter(this, getBitmapArray());
		coverFlow.setAdapter(coverAdapter);
		// The carousel starts at index 20 of the 40 avatars rather than at the first one.
		coverFlow.setSelection(20);
		MetricsUtil.setMargins(coverFlow, 0, 110, 0, 0);
		// The selection listener fires only once a fling settles, not for every item the carousel
		// passes during it.
		coverFlow.setCallbackDuringFling(false);
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				mposition = position;
				// Rebinding every item lets the adapter move the highlight overlay to the new
				// mposition.
				coverAdapter.notifyDataSetChanged();
				// The modulo keeps the index inside the image list. For example, position 7 gives
				// "head_man7.jpg".
				userHeadPath = "head_man"+(position%(images.length))+".jpg";
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		nameView = findViewById(R.id.nameView);
		sexView = findViewById(R.id.sexView);
		heightView = findViewById(R.id.heightView);
		weightView = findViewById(R.id.weightView);
		MetricsUtil.setHeightLayoutParams(nameView,106);
		MetricsUtil.setMargins(nameView, 0, 78, 0, 0);
		MetricsUtil.setHeightLayoutParams(sexView,106);
		MetricsUtil.setMargins(sexView, 0, 40, 0, 0);
		MetricsUtil.setHeightLayoutParams(heightView,106);
		MetricsUtil.setMargins(heightView, 0, 40, 0, 0);
		MetricsUtil.setHeightLayoutParams(weightView,106);
		MetricsUtil.setMargins(weightView, 0, 40, 0, 0);
		
		btnOver = (Button)findViewById(R.id.register_over_btn);
		btnOver.setOnClickListener(this);
		MetricsUtil.setMargins(btnOver, 0, 178, 0, 0);
		
		sexMan = (TextView)findViewById(R.id.man);sexMan.setOnClickListener(this);
		sexWoman =  (TextView)findViewById(R.id.woman);sexWoman.setOnClickListener(this);
		// Needs sexMan and sexWoman, which are assigned just above. getAnonyId then asks for a
		// nickname for the default male sex.
		setSexShow();
		getAnonyId();
		//默认按男性设置身高体重
		height.setText("175cm");
		weight.setText("65kg");
	}
	
	@Override
	protected void onPostHandle(int requestType, final Object response,
			final boolean isSuccess, final int errorCode, final Object obj1,
			final Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// Only request types 1006 and 10003 are handled. Other successful replies fall through and
		// are ignored.
		if (isSuccess) {
			switch (requestType) {
				case 1006:
					LoginEntity mLoginEntity = (LoginEntity) response;
					if (mLoginEntity != null) {
						loadingDialog = new LoadingDialog(this);
						loadingDialog.setCanceledOnTouchOutside(false);
						loadingDialog.show();
						// The inner entity from getLoginEntity, not the wrapper, is stored
						// globally and written to the local user table.
						BodyBuildingUtil.mLoginEntity = mLoginEntity.getLoginEntity();
						DataBaseManager dataBase = new DataBaseManager(this);
						dataBase.insertUserMessage(mLoginEntity.getLoginEntity());	
						new Configuration(this).putString("userId", mLoginEntity.getLoginEntity().getMobile());// 登录成功就把手机号码放进去
						new Configuration(this).putString("USERPWSSWODR", "111111");
						loginIm();
						Intent intent = new Intent(this, MainFragmentActivity.class);
						startActivity(intent);
						Gc();
					}
					break;
				case 10003:
					AnonyInfo info = (AnonyInfo) response;
					AnonyInfo infoEntity = info.getInfo();
					edtName.setText(infoEntity.getAnonyName());
					Editable etext = edtName.getText();
					// Moves the cursor to the end of the fetched nickname so the user can edit it
					// from there.
					Selection.setSelection(etext, etext.length());
					break;
				default:
					break;
			}
		} else {
			// A failure without a message shows nothing.
			if (errorMsg != null) {
				CustomToast toast = CustomToast.getInstance(this);
				toast.showToast(errorMsg.toString());
				toast = null;
			}
		}
	}
	/**
	 * Marks the selected sex label in red at size 18 and greys the other label at size 16.
	 */
	private void setSexShow(){
		if(currentSex == SEX_BOY){
			sexMan.setTextColor(getResources().getColor(R.color.red_new));sexMan.setTextSize(18);
			sexWoman.setTextColor(Color.parseColor("#959595"));sexWoman.setTextSize(16);
		}else{
			sexWoman.setTextColor(getResources().getColor(R.color.red_new));sexWoman.setTextSize(18);
			sexMan.setTextColor(Color.parseColor("#959595"));sexMan.setTextSize(16);
		} 
	}
	
	private void getAnonyId(){
		Map<String, String> map = new HashMap<String, String>();
		if(currentSex == SEX_BOY){
			map.put("sex", "1");
		}else{
			map.put("sex", "2");
		} 
		// Request type 10003 is the one onPostHandle matches to fill the name field.
		http.httpRequest(10003, map, false, AnonyInfo.class, true, false);
	}
	private void setDate(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickName", edtName.getText().toString());
		map.put("sex", currentSex +"");
		map.put("birthDay", "");
		// The unit is stripped before sending, so "65kg" splits into "65". The same applies to
		// height: "175cm" becomes "175".
		map.put("userWeight", weight.getText().toString().split("kg")[0]);
		map.put("userHeight", height.getText().toString().split("cm")[0]);
		map.put("headFromType", headFromType);
		if("1".equals(headFromType)){
			map.put("userHeadPath", userHeadPath);
		}else{
			// This branch needs BodyBuildingUtil.mLoginEntity to be set already, because it reads
			// the picture path from it.
			String url = BodyBuildingUtil.mLoginEntity.getBigpicPath();
			if(AbStrUtil.isEmpty(url))
				url = "";
			map.put("userHeadPath", url);
		}
		map.put("healthStatus", "");
		// The reply returns to onPostHandle as request type 1006, which triggers the login and
		// navigation steps.
		http.httpRequest(1006, map, false, LoginEntity.class, true, false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.man: 
				// Tapping the sex that is already selected changes nothing.
				if(currentSex != SEX_BOY){
					currentSex = SEX_BOY;
					setSexShow();
				}
				break;
			case R.id.woman:
				if(currentSex != SEX_GIRL){
					currentSex = SEX_GIRL;
					setSexShow();
					//第一次切换到女性时设置默认显示身高体重
					if(isFirstSetSex){
						height.setText("165cm");
						weight.setText("50kg");
						isFirstSetSex = false;
					}
				}
				break;
			case R.id.random_nickname:
				// Fetches a new nickname for whichever sex is currently selected.
				getAnonyId();
				break;
			case R.id.height_view:
				intent = new Intent(this, SettingHeightActivity.class);
				try{
					// Passes the bare number, such as "175" from "175cm". Request code 13 routes
					// the reply to the height branch of onActivityResult.
					intent.putExtra("height", height.getText().toString().split("cm")[0]);
				}catch(Exception e){}
				startActivityForResult(intent, 13);
				break;
			case R.id.weight_view:
				intent = new Intent(this, SettingWidthActivity.class);
				try{
					// The weight goes out under the key "width". Request code 14 routes the reply
					// to the weight branch.
					intent.putExtra("width", weight.getText().toString().split("kg")[0]);
				}catch(Exception e){}
				startActivityForResult(intent, 14);
				break;
			case R.id.register_over_btn:
				setDate();
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. If a reply arrives with no data, getStringExtra throws, the
		// catch swallows the exception and the label keeps its old value.
		switch (requestCode) {
			case 13:
				try{
					// The chosen value comes back under the extra key "String", and the unit is
					// added back for display.
					heightStr = data.getStringExtra("String");
					height.setText(heightStr+"cm");
				}catch(Exception e){}
				break;
			case 14:
				try{
					weightStr = data.getStringExtra("String");
					weight.setText(weightStr+"kg");
				}catch(Exception e){}
				break;
	
			default:
				break;
		}
	}
	/**
	 * Serves the decoded avatar bitmaps to the carousel. Each item's position is its index in the
	 * bitmap array and also its ID.
	 */
	public static class FancyCoverAdapter extends FancyCoverFlowAdapter{
		 private Bitmap[] bitmaps;
		 private Context mcontext;
		 public FancyCoverAdapter(Context context, Bitmap[] bitmaps) {
			 mcontext = context;
			 this.bitmaps = bitmaps;
		 }
		 @Override
		 public int getCount() {
		       return bitmaps.length;
		 }
		 @Override
		 public Object getItem(int i) {
		       return bitmaps[i];
		 }
		 @Override
		 public long getItemId(int i) {
		       return i;
		 }
		 class ViewHolder {
				RoundImageView img;
				ImageView  headBg,headAdd;
			}
		 @Override
		 public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
			 ViewHolder hold = null;
			 // A new view is inflated only when none is offered for reuse. Its child views are
			 // cached in a ViewHolder kept in the tag, so reused views skip the lookups.
			 if (reuseableView == null) {
				hold = new ViewHolder();
				reuseableView = LayoutInflater.from(mcontext).inflate(R.layout.item_register_fancy_cover, viewGroup, false);
				hold.img = (RoundImageView)reuseableView.findViewById(R.id.item_fc_img);
				hold.headBg = (ImageView) reuseableView.findViewById(R.id.head_bg);
				hold.headAdd = (ImageView) reuseableView.findViewById(R.id.head_add);
				reuseableView.setTag(hold);
			} else {
				hold = (ViewHolder) reuseableView.getTag();
			}
		    // Every item, new or reused, is sized through MetricsUtil to a 300 by 300 base size.
		    MetricsUtil.setLayoutParams(reuseableView, 300, 300);
			// Only the item at the shared mposition shows the background and add overlays. All
			// other items hide them.
			if (mposition == i) {
				hold.headBg.setVisibility(View.VISIBLE);
				hold.headAdd.setVisibility(View.VISIBLE);
			}else{
				hold.headBg.setVisibility(View.GONE);hold.headAdd.setVisibility(View.GONE);
			}
			// The round copy is made again on every bind. The source bitmaps are reused.
			hold.img.setImageBitmap(HeadImageUtil.toRoundBitmap(bitmaps[i]));
			return reuseableView;
		 }
	}
	private Bitmap[] getBitmapArray() {
        // Decodes all 40 drawables up front, keeping them in the same order as images so that
        // carousel index, bitmap and file name stay aligned.
        Bitmap[] bm = new Bitmap[images.length];
        for (int i = 0; i < images.length; i++) {
             bm[i] = BitmapFactory.decodeResource(getResources(), images[i]);
        }
        return bm;
    }
}
