/*
 * A filter screen with three single-choice groups: sex, pay type and appointment type, each shown
 * as a row of TextViews. The chosen option in a group is drawn in colour text2 and the others in
 * appointments_text1. A tap resets its group through setSex, setGive or setType, highlights the
 * tapped view and stores that option's code string. Pressing rightText returns the three codes as
 * extras with result code 1 and closes the screen, so the caller reads them in its result
 * callback. The defaults match the first option of each group, which initView highlights at start.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

/**
 * 约运动首页筛选
 */
public class AppointmentsScreeningActivity extends BaseActivity implements View.OnClickListener {

    private TextView sex1, sex2, sex3, type1, type2, type3, type4,
                    type5, type6, type7, type8, rightText,
                    give1, give2, give3, give4, give5;
    /**
     * These code strings are returned as the "sex", "payType" and "appointType" extras; the
     * defaults match sex1, give1 and type1, which start highlighted.
     */
    private String sex = "3", payType = "1",appointType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments_scre);
        initView();
    }

    private void initView() {
        ViewUtil.bindView(findViewById(R.id.top_title),"筛选");

        sex1 = (TextView) findViewById(R.id.sex1);
        sex1.setOnClickListener(this);
        sex2 = (TextView) findViewById(R.id.sex2);
        sex2.setOnClickListener(this);
        sex3 = (TextView) findViewById(R.id.sex3);
        sex3.setOnClickListener(this);

        give1 = (TextView) findViewById(R.id.give1);
        give1.setOnClickListener(this);
        give2 = (TextView) findViewById(R.id.give2);
        give2.setOnClickListener(this);
        give3 = (TextView) findViewById(R.id.give3);
        give3.setOnClickListener(this);
        give4 = (TextView) findViewById(R.id.give4);
        give4.setOnClickListener(this);
        give5 = (TextView) findViewById(R.id.give5);
        give5.setOnClickListener(this);

        type1 = (TextView) findViewById(R.id.type1);
        type2 = (TextView) findViewById(R.id.type2);
        type3 = (TextView) findViewById(R.id.type3);
        type4 = (TextView) findViewById(R.id.type4);
        type5 = (TextView) findViewById(R.id.type5);
        type6 = (TextView) findViewById(R.id.type6);
        type7 = (TextView) findViewById(R.id.type7);
        type8 = (TextView) findViewById(R.id.type8);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        type5.setOnClickListener(this);
        type6.setOnClickListener(this);
        type7.setOnClickListener(this);
        type8.setOnClickListener(this);
        // Pre-highlights the option matching each field default; if a default changes, the
        // highlighted view must change with it or the screen will show a choice that is not the
        // one returned.
        sex1.setTextColor(getResources().getColor(R.color.text2));
        give1.setTextColor(getResources().getColor(R.color.text2));
        type1.setTextColor(getResources().getColor(R.color.text2));

        // rightText is shown as the confirm action, and the layout's rightButton is hidden in its
        // place.
        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        findViewById(R.id.rightButton).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each option case clears its own group before highlighting the tapped view; reversing
        // that order would erase the new highlight.
        switch (v.getId()) {
            // The sex codes do not follow view order: sex1 sends "3", sex2 sends "1" and sex3
            // sends "2".
            case R.id.sex1:
                setSex();
                sex1.setTextColor(getResources().getColor(R.color.text2));
                sex = "3";
                break;
            case R.id.sex2:
                setSex();
                sex2.setTextColor(getResources().getColor(R.color.text2));
                sex = "1";
                break;
            case R.id.sex3:
                setSex();
                sex3.setTextColor(getResources().getColor(R.color.text2));
                sex = "2";
                break;
            // The give options map in view order to payType "1" through "5".
            case R.id.give1:
                setGive();
                give1.setTextColor(getResources().getColor(R.color.text2));
                payType = "1";
                break;
            case R.id.give2:
                setGive();
                give2.setTextColor(getResources().getColor(R.color.text2));
                payType = "2";
                break;
            case R.id.give3:
                setGive();
                give3.setTextColor(getResources().getColor(R.color.text2));
                payType = "3";
                break;
            case R.id.give4:
                setGive();
                give4.setTextColor(getResources().getColor(R.color.text2));
                payType = "4";
                break;
            case R.id.give5:
                setGive();
                give5.setTextColor(getResources().getColor(R.color.text2));
                payType = "5";
                break;
            // The type options map in view order to appointType "1" through "8".
            case R.id.type1:
                setType();
                type1.setTextColor(getResources().getColor(R.color.text2));
                appointType = "1";
                break;
            case R.id.type2:
                setType();
                type2.setTextColor(getResources().getColor(R.color.text2));
                appointType = "2";
                break;
            case R.id.type3:
                setType();
                type3.setTextColor(getResources().getColor(R.color.text2));
                appointType = "3";
                break;
            case R.id.type4:
                setType();
                type4.setTextColor(getResources().getColor(R.color.text2));
                appointType = "4";
                break;
            case R.id.type5:
                setType();
                type5.setTextColor(getResources().getColor(R.color.text2));
                appointType = "5";
                break;
            case R.id.type6:
                setType();
                type6.setTextColor(getResources().getColor(R.color.text2));
                appointType = "6";
                break;
            case R.id.type7:
                setType();
                type7.setTextColor(getResources().getColor(R.color.text2));
                appointType = "7";
                break;
            case R.id.type8:
                setType();
                type8.setTextColor(getResources().getColor(R.color.text2));
                appointType = "8";
                break;
            case R.id.rightText:
                // setResult hands this intent to the caller as result data only; the class named
                // on it is not started.
                Intent it = new Intent(this,AppointmentsIndexActivity.class);
                it.putExtra("sex",sex);
                it.putExtra("payType",payType);
                it.putExtra("appointType",appointType);
                // The result code is 1 rather than RESULT_OK, so the caller has to test for 1.
                // Leaving with back sends no extras.
                setResult(1,it);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets only the three sex options to the unselected colour; the other groups keep their
     * highlights.
     */
    private void setSex() {
        sex1.setTextColor(getResources().getColor(R.color.appointments_text1));
        sex2.setTextColor(getResources().getColor(R.color.appointments_text1));
        sex3.setTextColor(getResources().getColor(R.color.appointments_text1));
    }

    /**
     * Resets all five pay options to the unselected colour before one is highlighted again.
     */
    private void setGive() {
        give1.setTextColor(getResources().getColor(R.color.appointments_text1));
        give2.setTextColor(getResources().getColor(R.color.appointments_text1));
        give3.setTextColor(getResources().getColor(R.color.appointments_text1));
        give4.setTextColor(getResources().getColor(R.color.appointments_text1));
        give5.setTextColor(getResources().getColor(R.color.appointments_text1));
    }

    /**
     * Resets all eight type options to the unselected colour before one is highlighted again.
     */
    private void setType() {
        type1.setTextColor(getResources().getColor(R.color.appointments_text1));
        type2.setTextColor(getResources().getColor(R.color.appointments_text1));
        type3.setTextColor(getResources().getColor(R.color.appointments_text1));
        type4.setTextColor(getResources().getColor(R.color.appointments_text1));
        type5.setTextColor(getResources().getColor(R.color.appointments_text1));
        type6.setTextColor(getResources().getColor(R.color.appointments_text1));
        type7.setTextColor(getResources().getColor(R.color.appointments_text1));
        type8.setTextColor(getResources().getColor(R.color.appointments_text1));
    }
}
