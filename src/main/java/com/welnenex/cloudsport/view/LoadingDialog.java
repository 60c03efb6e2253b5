/*
 * A loading dialog that plays a frame animation and ignores the back key. The layout and animation
 * are set up in onCreate, which runs on the first show. show and dismiss wrap the base calls so
 * that any exception is caught and dropped.
 */
package com.welnenex.cloudsport.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

/**
 * 自定义对话框
 */
public class LoadingDialog extends AlertDialog {
	Context mContext;
	//添加动画
	Animation anim;
	//动画图片
	ImageView imageinV;
	//动画文字
	TextView contentV;

	private AnimationDrawable animationDrawable;//声明动画对象

	public LoadingDialog(Context context) {
		super(context);
		this.mContext=context;
	}
	@Override
	public void onBackPressed() {
		// 重写该方法--屏蔽back键，不关闭对话框
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        imageinV = (ImageView)findViewById(R.id.progress_in);

		imageinV.setBackgroundResource(R.anim.widget_loading_infinite_colorfull);
		final AnimationDrawable mAnimation = (AnimationDrawable) imageinV.getBackground();
		// Starting the frame animation is posted to the image view's queue so it runs once the
		// view is attached, because calling start directly during onCreate may not play it.
		imageinV.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});

    }

    @Override
    public void show(){
		try {
			if(!isShowing()) {
				try
				{
					super.show();
				}catch (Exception e){

				}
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
