/*
 * An ImageView used as a two-state toggle. Each click flips the checked state, swaps between two
 * drawables and, when a listener is set, reports the new state to it. setChecked is the only place
 * that changes the state and the image, so changes made in code show at once but never call the
 * listener.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;

public class SportBottomCheckBox extends ImageView {
	int checkedImg;
	int uncheckImg;
	boolean checked = false;
	OnCheckChangeListener onCheckChangeListener;
	
	public SportBottomCheckBox(Context context) {
		super(context);
		setChecked(false);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onCheckChangeListener==null) {
					// Without a listener a click only toggles the state and the image.
					setChecked(checked?false:true);
				}else if (onCheckChangeListener!=null) {
					// The state is set before the listener runs, so isChecked() inside the
					// listener already equals the value it receives.
					if (!SportBottomCheckBox.this.isChecked()) {
						setChecked(true);
						onCheckChangeListener.onChange(SportBottomCheckBox.this, true);
					}else {
						setChecked(false);
						onCheckChangeListener.onChange(SportBottomCheckBox.this, false);
					}
				}
				
			}
		});
	}
	
	
	
	public SportBottomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A view inflated from XML starts checked, whereas the one-argument constructor starts
		// unchecked.
		setChecked(true);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onCheckChangeListener==null) {
					setChecked(checked?false:true);
				}else if (onCheckChangeListener!=null) {
					if (!SportBottomCheckBox.this.isChecked()) {
						setChecked(true);
						onCheckChangeListener.onChange(SportBottomCheckBox.this, true);
					}else {
						setChecked(false);
						onCheckChangeListener.onChange(SportBottomCheckBox.this, false);
					}
				}
				
			}
		});
	}



	public boolean isChecked() {
		return checked;
	}



	public OnCheckChangeListener getOnCheckChangeListener() {
		return onCheckChangeListener;
	}



	public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
		this.onCheckChangeListener = onCheckChangeListener;
	}



	/**
	 * Both click handlers go through this method, so the image always matches the flag.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			SportBottomCheckBox.this.setImageResource(R.drawable.bottom_switch_n);
		}else {
			SportBottomCheckBox.this.setImageResource(R.drawable.bottom_switch_f);
		}
		invalidate();
	}



	public  interface OnCheckChangeListener{
		void onChange(View view,boolean checked);
	}
	
}
