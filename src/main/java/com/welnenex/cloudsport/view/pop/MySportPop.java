/*
 * Shows a small drop-down menu of four options for filtering the user's sport list and reports the
 * tapped one as an int. The constructor inflates the layout, and initView wires each option view
 * to onClick. onClick maps the view id to one of the MY_SPORT_ constants and hands it to result.
 * result notifies the optional listener and then always closes the popup.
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

public class MySportPop implements View.OnClickListener{

    Context context;

    PopupWindow pop;

    View contentV,my_sport_all,my_sport_create,my_sport_attention,my_sport_join;


    OnPopResultListener onPopResultListener;
    int type;

    /**
     * 我的运动：全部
     */
    public static final int MY_SPORT_ALL = 1;
    /**
     * 我的运动：我创建的
     */
    public static final int MY_SPORT_CREATE = 2;
    /**
     * 我的运动：我关注的
     */
    public static final int MY_SPORT_ATTENTION = 3;
    /**
     * 我的运动：我参与的
     */
    public static final int MY_SPORT_JOIN = 4;

    public MySportPop(Context context) {
        this.context = context;
        contentV = LayoutInflater.from(context).inflate(R.layout.my_sport_pop, null);
        // A WRAP_CONTENT window created non-focusable and made focusable right after; with the
        // background drawable and outside-touchable set, a tap outside can close it.
        pop = new PopupWindow(contentV,  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        initView();

    }

    public void initView() {
        my_sport_all = contentV.findViewById(R.id.my_sport_all);
        my_sport_create = contentV.findViewById(R.id.my_sport_create);
        my_sport_attention = contentV.findViewById(R.id.my_sport_attention);
        my_sport_join = contentV.findViewById(R.id.my_sport_join);

        my_sport_all.setOnClickListener(this);
        my_sport_create.setOnClickListener(this);
        my_sport_attention.setOnClickListener(this);
        my_sport_join.setOnClickListener(this);
    }

    public void show(View v){
        // Gravity.RIGHT aligns the menu's right edge with the anchor's right edge, with no extra
        // offset.
        pop.showAsDropDown(v, 0, 0, Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        // For example, tapping my_sport_create reports 2 (MY_SPORT_CREATE); ids not listed fall to
        // default and nothing happens.
        switch(v.getId()){
            case R.id.my_sport_all://全部
                result(MY_SPORT_ALL);
                break;
            case R.id.my_sport_create://我创建的
                result(MY_SPORT_CREATE);
                break;
            case R.id.my_sport_attention://我关注的
                result(MY_SPORT_ATTENTION);
                break;
            case R.id.my_sport_join://我参与的
                result(MY_SPORT_JOIN);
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
        // Dismissal happens even when no listener is registered.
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
         * @param type  类型
         */
        void onResult(int type);
    }

}
