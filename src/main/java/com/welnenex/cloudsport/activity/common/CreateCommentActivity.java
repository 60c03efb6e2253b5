/*
 * Shows a single text box for writing a comment and hands the typed text back to the caller.
 * onCreate reads the type, str and id extras before initView runs, because initView uses them to
 * prefill the box and choose the title. Submitting non-empty text returns it together with the id,
 * using type as the result code. Tapping the background view closes the screen without setting a
 * result.
 */
package com.welnenex.cloudsport.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;

/**
 * 评论、普通文本处理
 * @requires type
 * 319:默认值作为提示显示
 *
 */

public class CreateCommentActivity extends BaseActivity{

	private View view;
	private EditText editText;
	private String title = "";
	private Button titleButton;
	/**
	 * 输入类型，作为返回的 resultCode
	 */
	private int type;
	/**
	 * 评论默认值
	 */
	private String content = "";
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputstring);
		// A missing type becomes 0; the same value is the result code handed back on submit.
		type = getIntent().getIntExtra("type", 0);
		content = getIntent().getStringExtra("str");
		id = getIntent().getStringExtra("id");
		initView();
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
		if(!AbStrUtil.isEmpty(content)){
			// Type 319 shows the default as a hint so the box starts empty; any other type
			// prefills the box and puts the cursor after its last character.
			if(type == 319){
				editText.setHint(content);
			}else{
				editText.setText(content);
				editText.setSelection(content.length());
			}
		}
		// Only type 1 sets title, so for any other type the empty-input toast reads just 请填写.
		switch (type) {
		case 1:
			title = getResources().getString(R.string.activity_type);
			editText.setHint("发表评论");
			break;
		default:
			break;
		}

		titleButton = (Button) findViewById(R.id.submit);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(AbStrUtil.isEmpty(editText.getText().toString())){
					CustomToast.getInstance(CreateCommentActivity.this).showToast("请填写" + title);
				}else{
					// The launching intent is reused, so the caller gets its own extras back, plus
					// the typed text under String and the id.
					Intent aintent = getIntent();
					aintent.putExtra("String", editText.getText().toString());
					aintent.putExtra("id", id);
					setResult(type, aintent);
					finish();
					overridePendingTransition(R.anim.a2, R.anim.a1);
				}
			}
		});
		
		editText.requestFocus();showSoftInputFromWindow(editText);
	}
}
