/*
 * Shows a drop-down menu of five sections and reports which one the user picked as an int from 1
 * to 5. The type passed to the constructor names the section the caller is in, and initView hides
 * that entry so it cannot be chosen. onClick maps each entry's view id back to the same constants
 * and passes the value through result. result calls the optional listener, then closes the popup.
 */
package com.welnenex.cloudsport.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.welnenex.cloudsport.R;

public class SportMorePop implements View.OnClickListener{

    Context context;

    PopupWindow pop;

    View contentV,coachV,clubV,placeV,sportV,practicepartnerV;


    OnPopResultListener onPopResultListener;
    /**
     * Set before initView runs, because initView reads it to decide which entry to hide.
     */
    int type;

    /**
     * These constants serve both as the constructor type and as the value sent to the listener.
     */
    public static final int COACH = 1;//教练
    public static final int CLUB = 2;//俱乐部

    public static final int PRACTICEPARTNER = 3;//找搭档
    public static final int VENUES = 4;//场馆
    public static final int SPORT = 5;//运动

    public SportMorePop(Context context,int type) {
        this.type = type;
        this.context = context;
        contentV = LayoutInflater.from(context).inflate(R.layout.sport_index_more_pop, null);
        pop = new PopupWindow(contentV,  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        initView();

    }

    public void initView() {
        coachV = contentV.findViewById(R.id.coach);
        clubV = contentV.findViewById(R.id.club);
        placeV = contentV.findViewById(R.id.place);
        practicepartnerV = contentV.findViewById(R.id.practicepartner);
        sportV = contentV.findViewById(R.id.sport);

        // 隐藏当前所在类型的入口
        switch(type){
            case COACH:
                coachV.setVisibility(View.GONE);
                break;
            case CLUB:
                clubV.setVisibility(View.GONE);
                break;
            case PRACTICEPARTNER:
                practicepartnerV.setVisibility(View.GONE);
                break;
            case VENUES:
                placeV.setVisibility(View.GONE);
                break;
            case SPORT:
                sportV.setVisibility(View.GONE);
                break;
        }

        // All five views get the listener, including the hidden one, which cannot be tapped while
        // it is gone.
        coachV.setOnClickListener(this);
        clubV.setOnClickListener(this);
        placeV.setOnClickListener(this);
        practicepartnerV.setOnClickListener(this);
        sportV.setOnClickListener(this);
    }

    public void show(View v){
        pop.showAsDropDown(v, 0, 0, Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.sport:
                result(SPORT);
                break;
            case R.id.coach:
                result(COACH);
                break;
            case R.id.practicepartner:
                result(PRACTICEPARTNER);
                break;
            case R.id.club:
                result(CLUB);
                break;
            // The place view reports VENUES (4).
            case R.id.place:
                result(VENUES);
                break;
            default:
                break;
        }
    }

    /**
     * 回调
     *
     * @param type 类型
     */
    public void result(int type) {
        if (onPopResultListener != null) {
            onPopResultListener.onResult(type);
        }
        // Dismissal happens whether or not a listener is set.
        pop.dismiss();
    }

    public OnPopResultListener getOnPopResultListener() {
        return onPopResultListener;
    }

    public void setOnPopResultListener(OnPopResultListener onPopResultListener) {
        this.onPopResultListener = onPopResultListener;
    }

    public interface OnPopResultListener {
        /**
         * 回调
         * @param type  类型，1:教练，2:俱乐部，3:找搭档，4:场馆，5:运动
         */
        void onResult(int type);
    }


}
