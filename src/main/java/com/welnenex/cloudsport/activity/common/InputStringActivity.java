/*
 * Edits one short text value, such as an activity name, head count, cost, club name, nickname or
 * signature, and returns it to the caller. In initView the integer type extra chooses the screen
 * title, the hint, the allowed keys and the label used in error toasts. The submit handler checks
 * the input against per-type rules before finishing. Type 12 returns the text as GroupName on the
 * launching intent; every other type returns it as String. Every type uses type as the result
 * code.
 */
package com.welnenex.cloudsport.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.CreateSportActivity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 名称、昵称、签名等文本输入
 * 
 * @requires type
 */

public class InputStringActivity extends BaseActivity {

	private View view;
	private TextView top_title;
	private EditText editText;
	private String title = "";
	private Button titleButton;
	private String str = "";
	private int type;
	
	/**
	 * Cleared after the first empty-input toast, so later empty submits show nothing.
	 */
	private boolean isOnclick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputstring);
		type = getIntent().getIntExtra("type", 0);
		str = getIntent().getStringExtra("str");		
		initView();
		showSoftInputFromWindow(editText);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.a2, R.anim.a1);
	}
	
	void initView(){
		view = findViewById(R.id.view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		});
		editText = (EditText) findViewById(R.id.editText);
		editText.setFocusable(true);
		if(!AbStrUtil.isEmpty(str)){
			editText.setText(str);
			editText.setSelection(str.length());
		}
		
		top_title = (TextView) findViewById(R.id.top_title);
		switch (type) {
		case 1:
			title = getResources().getString(R.string.activity_type);
			top_title.setText(R.string.activity_type);
			editText.setHint(R.string.activity_type);
			break;
		case 2:
			//活动名称
			title = getResources().getString(R.string.activity_name);
			top_title.setText(R.string.activity_name);
			editText.setHint(R.string.activity_name);
			break;
		case 3:
			title = getResources().getString(R.string.activity_address);
			top_title.setText(R.string.activity_address);
			editText.setHint(R.string.activity_address);
			break;
		case 4:
			title = getResources().getString(R.string.activity_number);
			top_title.setText(R.string.activity_number);
			editText.setHint(R.string.activity_number);
			// DigitsKeyListener(false, true) allows digits and a decimal point but no sign, so a
			// value such as 3.5 can be typed and is then refused by the isInteger check on submit.
			editText.setKeyListener(new DigitsKeyListener(false,true)); 
			break;
		case 5:
			title = getResources().getString(R.string.activity_capitaCost);
			editText.setKeyListener(new DigitsKeyListener(false,true)); 
			editText.setHint(R.string.activity_capitaCost);
			top_title.setText(R.string.activity_capitaCost);
			break;
		// Types 6 to 8 set only the top title; title stays empty, so their empty-input toast reads
		// just 请正确输入.
		case 6:
			top_title.setText("俱乐部名称");
			break;
		case 7:
			top_title.setText("俱乐部口号");
			break;
		case 8:
			top_title.setText("俱乐部介绍");
			break;
		// Types 9, 10, 11 and 13 set only title and hint, leaving top_title as the layout defines
		// it.
		case 9:
			//设置昵称
			title = "昵称";
			editText.setHint("请填写昵称");
			break;
		case 10:
			//设置个人签名
			title = "个人签名";
			editText.setHint("请填写个人签名");
			break;
		case 11:
			title = "相册评论";
			editText.setHint("请输入相册评论");
			break;
		case 12:
			title = getResources().getString(
					R.string._group_chat_manage_groupname);
			top_title
					.setText(R.string._group_chat_manage_groupname);
			editText.setHint(R.string._group_chat_manage_groupname);
			break;
		case 13:
			title = "活动地址";
			editText.setHint("请输入活动地址");
			break;
		default:
			break;
		}
		titleButton = (Button) findViewById(R.id.submit);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only type 10 sets title to 个人签名, so it is the one type allowed to submit empty
				// text.
				if(AbStrUtil.isEmpty(editText.getText().toString()) && !title.equals("个人签名")){//个人签名,可以为空
					if(isOnclick){
						CustomToast.getInstance(InputStringActivity.this).showToast("请正确输入" + title);
						isOnclick = false;
					}
				}else{
					if(type == 4){
						if(!isInteger(editText.getText().toString())){
							CustomToast.getInstance(InputStringActivity.this).showToast("活动人数必须为整数");
							return;
						}
						else{
							int a;
							// A digit string too long for int, such as 99999999999, makes parseInt
							// throw, and the user gets the over-50 message.
							try{
								a = Integer.parseInt(editText.getText().toString());
							}catch(NumberFormatException e){
								CustomToast.getInstance(InputStringActivity.this).showToast("活动人数不得超过50人");
								return;
							}
							// Valid head counts are 1 to 50: 60 is refused as too many, and 0 or
							// less is refused as zero.
							if(a > 50){
								CustomToast.getInstance(InputStringActivity.this).showToast("活动人数不得超过50人");
								return;
							}else if(a <= 0){
								CustomToast.getInstance(InputStringActivity.this).showToast("活动人数不能为0人");
								return;
							}
						}
					}else if(type == 2){
						//活动名称
						int a = editText.getText().toString().length();
						if(a > 12){
							CustomToast.getInstance(InputStringActivity.this).showToast("活动名称不得超过12个字");
							return;
						}
					}
					else if(type == 9){
							//昵称，8个字
							int a = editText.getText().toString().length();
							if(a > 8){
								CustomToast.getInstance(InputStringActivity.this).showToast("昵称不得超过8个字");
								return;
							}
						}
					
					else if(type == 10){
							//个人签名30个字
							int a = editText.getText().toString().length();
							if(a > 30){
								CustomToast.getInstance(InputStringActivity.this).showToast("个人签名不得超过30个字");
								return;
							}
						}
					else if(type ==6){
						//俱乐部12个字，（一个字两个英文）算一个
						float b = 0;
						for (int i = 0;i<editText.getText()
								.toString().length(); i++) {
							if (isContainChinese(editText
									.getText().toString()
									.substring(i, i+1))) {
								b++;
							} else {
								b += 0.5;
							}
						}
						
						if(b > 12){
							CustomToast.getInstance(InputStringActivity.this).showToast("社团名称最多12个字");
							return;
						}
					}else if(type ==7){
						//俱乐部口号50个字
						int a = editText.getText().toString().length();
							if(a > 50){
								CustomToast.getInstance(InputStringActivity.this).showToast("社团介绍最多50个字");
								return;
							}
					}
					else if(type ==8){
						//俱乐部介绍1000个字
						if(editText.getText().toString().length() > 1000){
							CustomToast.getInstance(InputStringActivity.this).showToast("社团介绍最多1000个字");
							return;
						}
					}
					if(type == 12){
						// Writes GroupName onto the launching intent and returns that intent, so
						// it still carries the extras it was started with.
						getIntent().putExtra("GroupName", editText.getText().toString());
						setResult(type, getIntent());
						finish();
						overridePendingTransition(R.anim.a2, R.anim.a1);
					}else{
						// Returns a fresh intent whose only extra is the text under String; the
						// caller tells the fields apart by the result code.
						Intent aintent = new Intent(InputStringActivity.this,CreateSportActivity.class);
						aintent.putExtra("String", editText.getText().toString());
						setResult(type, aintent);
						finish();
						overridePendingTransition(R.anim.a2, R.anim.a1);
					}
				}
						
			}
		});
		
	}
	public static boolean isContainChinese(String str) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else{
            return false;
        }
        
    }
	
	private boolean isInteger(String input){
		 // Accepts an optional leading + or - followed only by digits, so any decimal point or
		 // letter makes it fail.
		 Matcher mer = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
		 return mer.matches();
	}
}
