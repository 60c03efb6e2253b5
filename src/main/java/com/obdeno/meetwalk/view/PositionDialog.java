/*
 * A cancelable loading dialog that spins an image with a linear animation while it is shown.
 * onCreate inflates the layout and loads the animation. show starts the animation only when the
 * dialog is not already showing, and dismiss clears it. Both methods swallow any exception, so
 * failures to show or dismiss are silent.
 */
package com.obdeno.meetwalk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class PositionDialog extends AlertDialog{
	Context mContext;
	 
	ImageView imageinV;
	Animation anim;
	
 	TextView contentV;

	public PositionDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_position_loading);
		
		imageinV = (ImageView)findViewById(R.id.progress_in);
        anim = AnimationUtils.loadAnimation(mContext, R.anim.progress_in);
        anim.setFillAfter(false);//启动动画后还原
        LinearInterpolator lin= new LinearInterpolator();
        anim.setInterpolator(lin); 
   
		setCancelable(true);
	}
	
	@Override
	public void show() {
		try {
			if (!this.isShowing()) {
				super.show();
				// super.show() runs onCreate on first show, so imageinV and anim are set by here.
				imageinV.startAnimation(anim);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void dismiss() {
		try {
			super.dismiss();
			imageinV.clearAnimation();
		} catch (Exception e) {
		}
	}

}
