/*
 * Shows short text messages as a toast with a custom background. A lazily created singleton keeps
 * the first Context it was given. Each showToast call builds a fresh styled TextView and installs
 * it on one reused Toast object.
 */
package com.welnenex.cloudsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.cloudsport.R;

/**
 * 自定义toast显示带背景图的
 */
public class CustomToast {  
      
    /**
     * Created on the first showToast and reused afterwards, so each later call swaps in a new view
     * and shows the same Toast again.
     */
    Toast toast;
    private Context mContext;
    
    private CustomToast() {  
          
    }  
    private CustomToast(Context context) {  
        this.mContext = context;
    }  
  
    private static CustomToast uniqueInstance = null;  
  
    public static CustomToast getInstance(Context context) {  
        if (uniqueInstance == null) {  
        	uniqueInstance = new CustomToast(context);  
        }  
        return uniqueInstance;  
    }  
  
    @SuppressLint("ResourceAsColor")
	public void showToast(String mes) {  
  
        // With a null context, which happens if getInstance first received null, nothing is shown.
        if (mContext != null) {  
  
            TextView mTv = new TextView(mContext);  
  
            mTv.setBackgroundResource(R.drawable.toast);  
  
            mTv.setGravity(Gravity.CENTER);  
  
            mTv.setPadding(10, 5, 10, 5);  
  
            mTv.setText(mes);  
  
            ColorStateList csl = mContext.getResources() 
                    .getColorStateList(R.color.bar_bg);  
             mTv.setTextColor(csl);  
  
            if(toast == null){  
              
            toast = new Toast(mContext); 
            
            }
            toast.setDuration(Toast.LENGTH_SHORT);  
            
            toast.setView(mTv);  
  
            toast.show();  
          
        }  
    }  
}
