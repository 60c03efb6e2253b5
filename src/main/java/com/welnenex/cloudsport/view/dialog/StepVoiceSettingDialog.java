/*
 * Shows a fixed-size picture dialog whose background is one of two images picked by a string flag.
 * Its one button dismisses the dialog and reports its id name to the listener. The constructor
 * reads window metrics, so initView's MetricsUtil sizing with 840 and 734 comes after it.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class StepVoiceSettingDialog extends AlertDialog implements View.OnClickListener {

	private Context context;
	private View dialog;
	private ImageView bg;
	private ImageView btn;
	
	private String drawable;
	private StepVoiceSettingListener listener;
	
	public StepVoiceSettingDialog(Context context, int theme,String drawable,
			StepVoiceSettingListener listener) {
		super(context, theme);
		this.context=context;
		this.listener=listener;
		this.drawable=drawable;
		
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_step_voice_setting);
		initView();
	}

	private void initView() {
		dialog=findViewById(R.id.step_voice_dialog);
		MetricsUtil.setLayoutParams(dialog, 840, 734);
		
		bg=(ImageView)findViewById(R.id.dialog_step_voice_bg);
		// drawable must be non-null. Exactly "1" selects step_voice_bg1, and any other value, such
		// as "2", selects step_voice_bg2.
		if(drawable.equals("1")){
			bg.setImageResource(R.drawable.step_voice_bg1);
		}else{
			bg.setImageResource(R.drawable.step_voice_bg2);
		}
		btn=(ImageView)findViewById(R.id.dialog_step_voice_btn);
		btn.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_step_voice_btn:
			// The listener is called after dismiss, so it runs with the dialog already dismissed.
			dismiss();
			listener.refreshPriorityUI("dialog_step_voice_btn");
			break;
		}
	}
	
	public interface StepVoiceSettingListener {
		public void refreshPriorityUI(String type);
	}

}
