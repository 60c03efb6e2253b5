/*
 * A reusable two-button message dialog on the dialog_exit_club layout. Its text, button labels,
 * right-button visibility, compound drawables and click callbacks are set through chained setters
 * that each return the dialog. The public constructors inflate the layout and look up the views,
 * so the setters can be called right after construction and before show(). The context must be an
 * Activity, because it is cast to one and its WindowManager supplies the display width.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class CommonDialog extends Dialog {
	private Activity context;
	private TextView text;
	private Button rightButton;
	private Button leftButton;
	private OnButtonClickListener clickListener;

	/**
	 * Only stores the Activity; it neither inflates the layout nor finds the views.
	 */
	protected CommonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public CommonDialog(Context context) {
		super(context);
		this.context = (Activity) context;

		// The no-title feature is requested before setContentView, because Android requires window
		// features to be set before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_exit_club);
		WindowManager wm =this.context.getWindowManager();  
		Display d = wm.getDefaultDisplay();  
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Makes the dialog 40 pixels narrower than the display, so a 1080-pixel-wide display gives
		// a 1040-pixel dialog.
		lp.width =  d.getWidth()-40;
		getWindow().setAttributes(lp);
		text = (TextView) this.findViewById(R.id.text1);
		leftButton = (Button) this.findViewById(R.id.leftButton);
		rightButton = (Button) this.findViewById(R.id.rightButton);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = (Activity) context;
		
		// Same setup as the one-argument constructor, with the given theme passed to Dialog.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_exit_club);
		WindowManager wm =this.context.getWindowManager();  
		Display d = wm.getDefaultDisplay();  
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width =  d.getWidth()-40;
		getWindow().setAttributes(lp);
		text = (TextView) this.findViewById(R.id.text1);
		leftButton = (Button) this.findViewById(R.id.leftButton);
		rightButton = (Button) this.findViewById(R.id.rightButton);
	}

	public CommonDialog setText(String t) {
		text.setText(t);
		return this;
	}
	
	public CommonDialog setText(int textResId) {
		text.setText(textResId);
		return this;
	}

	public CommonDialog setLeftButtonText(String t) {
		leftButton.setText(t);
		return this;
	}

	public CommonDialog setRightButtonText(String t) {
		rightButton.setText(t);
		return this;
	}

	/**
	 * true shows the right button. false uses GONE, so the button also gives up its layout space.
	 */
	public CommonDialog setRightButtonShow(boolean t) {
		if (t) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * Both buttons only forward to the listener and do not dismiss, so the listener must call
	 * dismiss itself to close the dialog.
	 */
	public CommonDialog setOnButtonClickListener(final OnButtonClickListener l) {
		leftButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				l.onLeftButtonClick();
			}
		});
		rightButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				l.onRightButtonClick();
			}
		});
		return this;
	}
	
	/**
	 * Passing -1 for a side leaves that side without a drawable. Each loaded drawable gets bounds
	 * from its minimum size, because setCompoundDrawables draws using the bounds already set on
	 * each drawable. That call takes left, top, right, bottom, while this method takes left,
	 * right, top, bottom.
	 */
	public CommonDialog setTextDrawable(int leftDrawableResId,int rightDrawableResId,int topDrawableResId,int bottomDrawableResId){
		Drawable left = null;
		Drawable right = null;
		Drawable top = null;
		Drawable bottom = null;
		if(-1 != leftDrawableResId){
			left = context.getResources().getDrawable(leftDrawableResId);
			left.setBounds(0,
	                0, left.getMinimumWidth(),
	                left.getMinimumHeight());
		}
		if(-1 != rightDrawableResId){
			right = context.getResources().getDrawable(rightDrawableResId);
			right.setBounds(0,
	                0, right.getMinimumWidth(),
	                right.getMinimumHeight());
		}
		if(-1 != topDrawableResId){
			top = context.getResources().getDrawable(topDrawableResId);
			top.setBounds(0,
	                0, top.getMinimumWidth(),
	                top.getMinimumHeight());
		}
		if(-1 != bottomDrawableResId){
			bottom = context.getResources().getDrawable(bottomDrawableResId);
			bottom.setBounds(0,
	                0, bottom.getMinimumWidth(),
	                bottom.getMinimumHeight());
		}
		text.setCompoundDrawables(left, top, right, bottom);
		return this;
	}
	
	public interface OnButtonClickListener {
		void onLeftButtonClick();

		void onRightButtonClick();
	}
}
