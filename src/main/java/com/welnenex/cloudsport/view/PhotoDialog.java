/*
 * Shows an optional layout and forwards clicks on chosen buttons to a callback. Button ids must be
 * registered through initBtnOnClick before the dialog is created, because onCreate attaches this
 * dialog as click listener only to the ids present at that time. Each click then goes to the
 * CallBackInDialog given to setActivity.
 */
package com.welnenex.cloudsport.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class PhotoDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private List<Integer> ids = new ArrayList<Integer>();
	/**
	 * Only the three-argument constructor sets this; onCreate inflates it when set.
	 */
	private int layout;

	public PhotoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PhotoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public PhotoDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.context = context;
		this.layout = layout;
	}

	
	public  interface CallBackInDialog{
		public void onDialogClick(View v);
	}
	
	private CallBackInDialog activity;

	public CallBackInDialog getActivity() {
		return activity;
	}

	public void setActivity(CallBackInDialog activity) {
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (layout != 0) {
			setContentView(layout);
		}

		// Each registered id must name a Button in the content view; otherwise the cast fails, or
		// findViewById returns null and the listener call throws.
		for (Integer id : ids) {
			Button btn = (Button) findViewById(id);
			btn.setOnClickListener(this);

		}
	}

	
	public void initBtnOnClick(int id){
		ids.add(id);
	}
	/**
	 * This works only after onCreate has set the content view, and the id must name a Button.
	 */
	public void setText(int id,String text){
		Button btn = (Button) findViewById(id);
		btn.setText(text);
	}
	
	@Override
	public void onClick(View view) {
		if(view!=null){
			// setActivity must have been called before any registered button is clicked.
			activity.onDialogClick(view);
		}
	}
	

}
