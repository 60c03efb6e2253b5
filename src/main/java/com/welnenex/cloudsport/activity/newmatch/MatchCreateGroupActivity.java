/*
 * Collects a new team's type, name and contact phone and submits them as one request. The type
 * comes back from MatchTypeActivity through onActivityResult, which stores ctypeId and ctypeCode
 * and shows the type name. Each change to these inputs (the two text watchers, the terms check
 * toggle, a newly picked type) re-runs setBtnShow. setBtnShow enables the create button only when
 * all three values are non-empty and the check is on. A successful create request shows a toast
 * and closes the screen; a failure shows the server's message when there is one.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.GroupDetail;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述： 新建队伍
 */
public class MatchCreateGroupActivity extends BaseActivity implements View.OnClickListener {
	private ImageView checkBox;
	private TextView type;
	private ImageView typeMore;
	private EditText edtName;
	private EditText edtPhone;
	private ImageView clausMore;
	private Button createBtn;
	/**
	 * Starts true, so the terms condition in setBtnShow holds until the user taps the check image
	 * once.
	 */
	private boolean isChecked = true;
	private HttpManger httpManger;
	private String ctypeId;
	/**
	 * Starts empty rather than null, so setBtnShow keeps the button disabled until a type has been
	 * picked.
	 */
	private String ctypeCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_create_group);
		httpManger = new HttpManger(this, bHandler, this);

		findViews();
		initListener();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "新建队伍");
		type = (TextView) findViewById(R.id.type);
		typeMore = (ImageView) findViewById(R.id.type_more);
		typeMore.setOnClickListener(this);

		edtName = (EditText) findViewById(R.id.name);
		edtPhone = (EditText) findViewById(R.id.phone);

		clausMore = (ImageView) findViewById(R.id.claus_more);
		clausMore.setOnClickListener(this);

		checkBox = (ImageView) findViewById(R.id.check);
		checkBox.setOnClickListener(this);

		createBtn = (Button) findViewById(R.id.btn_create);
		createBtn.setOnClickListener(this);

		// Must run after setOnClickListener, because setting a click listener makes the button
		// clickable; this call turns it off again while the form is still empty.
		setBtnShow();
	}

	private void initListener() {
		edtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setBtnShow();
			}
		});

		edtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setBtnShow();
			}
		});
	}

	private void setBtnShow() {
		// All four conditions must hold. For example, with name and phone filled but no type
		// chosen, ctypeCode is still empty, so the button stays gray and unclickable.
		if (!AbStrUtil.isEmpty(ctypeCode) && !AbStrUtil.isEmpty(edtName.getText().toString()) && !AbStrUtil.isEmpty(edtPhone.getText().toString())
				&& isChecked) {
			createBtn.setClickable(true);
			createBtn.setBackgroundResource(R.drawable.match_btn_red);
		} else {
			createBtn.setClickable(false);
			createBtn.setBackgroundResource(R.drawable.match_btn_gray);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.type_more:
			Intent intent = new Intent(this, MatchTypeActivity.class);
			startActivityForResult(intent, 10001);
			break;
		case R.id.check:
			// Flips the flag and the image together; unchecking disables the button even when
			// every field is filled.
			if (isChecked) {
				checkBox.setImageResource(R.drawable.match_check);
				isChecked = false;
			} else {
				checkBox.setImageResource(R.drawable.match_checked);
				isChecked = true;
			}
			setBtnShow();
			break;
		case R.id.btn_create:
			Map<String, String> map = new HashMap<String, String>();
			map.put("ctypeId", ctypeId);
			map.put("ctypeCode", ctypeCode);
			map.put("actName", edtName.getText().toString());
			map.put("conMobile", edtPhone.getText().toString());
			// Sent as request type 80012, the same code onPostHandle matches to report success; no
			// checks are made here beyond what setBtnShow already required.
			httpManger.httpRequest(80012, map, false, GroupDetail.class, true, false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80012:
				CustomToast.getInstance(this).showToast("队伍创建成功~");
				finish();
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a type-picker result with RESULT_OK is applied; a cancelled picker keeps the
		// previous type and button state.
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			ctypeId = data.getStringExtra("ctypeId");
			ctypeCode = data.getStringExtra("code");
			type.setText(name);
			setBtnShow();
		}
	}
}
