/*
 * Shows an editable text box prefilled with the "fightDescription" extra. When the top-right image
 * button is tapped, it returns the edited text to the caller under "content" with result code
 * 10001 and closes.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

public class AddFightVenuesRequirementActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView rightButton3;
	private String fightDescription;
	private EditText content;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_add_fight_venues_requirement);
		// Assumes the launching intent has an extras bundle; a missing key falls back to an empty
		// string, so the box starts blank.
		fightDescription = getIntent().getExtras().getString("fightDescription","");
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "添加拼场要求");
		rightButton3 = (ImageView) findViewById(R.id.rightButton3);
		rightButton3.setVisibility(View.VISIBLE);
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		rightButton3.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		content.setText(fightDescription);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Runs each time the window gains focus, so the keyboard is toggled rather than simply
			// opened.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rightButton3) {
			// The result carries this activity's own launching intent with the text added, so the
			// caller also gets back any extras it sent.
			setResult(10001, getIntent().putExtra("content", content.getText().toString()));
			finish();
		}
	}
}
