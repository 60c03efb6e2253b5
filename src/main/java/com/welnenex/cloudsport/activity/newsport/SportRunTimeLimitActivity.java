/*
 * Edits a short and a long limit for a run, labelled in minutes or kilometres by the type extra.
 * When the right button is tapped, both trimmed values go back to the caller.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

/**
 * 跑步活动的时间（type 111，分钟）或距离（type 112，公里）限制：
 * 以 type 为 resultCode 返回 "short"、"long"（可为空，表示不限）
 */
public class SportRunTimeLimitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_run_time_limit);
		// Any type other than 111 is labelled as a distance limit.
		final int type = getIntent().getIntExtra("type", 111);
		setTitle(type == 111 ? "时间限制" : "距离限制");
		((TextView) findViewById(R.id.limit_unit)).setText(type == 111 ? "分钟" : "公里");
		final EditText shortEdit = (EditText) findViewById(R.id.limit_short);
		final EditText longEdit = (EditText) findViewById(R.id.limit_long);
		shortEdit.setText(getIntent().getStringExtra("short"));
		longEdit.setText(getIntent().getStringExtra("long"));
		findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("short", shortEdit.getText().toString().trim());
				data.putExtra("long", longEdit.getText().toString().trim());
				// The type is the result code, so the caller tells time and distance results apart
				// by resultCode; leaving with back returns no data.
				setResult(type, data);
				finish();
			}
		});
	}
}
