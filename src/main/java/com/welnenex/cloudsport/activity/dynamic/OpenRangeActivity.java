/*
 * Lets the user choose a post's visibility, 1 for all and 2 for partial, starting from the
 * rangeType extra. The choice goes back to DynamicSubmitActivity with result code 1016. Tapping a
 * row only updates the field and the highlight; the result is sent when the back button or the
 * back key is pressed.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

public class OpenRangeActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout partLayout;
    private LinearLayout completeLayout;
    private ImageView partSelect;
    private ImageView completeSelect;
    /**
     * Stays 1 (all visible) when the launching intent has no rangeType extra.
     */
    private int rangeType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_open_range);

        rangeType = getIntent().getIntExtra("rangeType", 1);
        initView();
        setClick();
    }

    private void initView(){
        //本地自定义顶部标题
        TextView mTitle = (TextView) findViewById(R.id.top_title);
        mTitle.setText("公开范围");

        View backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        partLayout = (LinearLayout) findViewById(R.id.part_layout);
        partLayout.setOnClickListener(this);
        completeLayout = (LinearLayout) findViewById(R.id.complete_layout);
        completeLayout.setOnClickListener(this);
        partSelect = (ImageView) findViewById(R.id.part_select);
        completeSelect = (ImageView) findViewById(R.id.complete_select);
    }

    //1：全部可见，2：部分可见
    private void setClick(){
        // Highlights the chosen row with oven_color and shows only its check mark; for any value
        // other than 1 or 2, the rows keep their layout state.
        if(rangeType == 1){
            partLayout.setBackgroundResource(R.color.white);
            completeLayout.setBackgroundResource(R.color.oven_color);
            partSelect.setVisibility(View.GONE);
            completeSelect.setVisibility(View.VISIBLE);
        }else if(rangeType == 2){
            partLayout.setBackgroundResource(R.color.oven_color);
            completeLayout.setBackgroundResource(R.color.white);
            partSelect.setVisibility(View.VISIBLE);
            completeSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean down = false;
        // The back key sets the result and finishes here and returns false, instead of passing the
        // key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToSubmit();
            down = false;
        } else {
            down = super.onKeyDown(keyCode, event);
        }
        return down;
    }

    private void backToSubmit(){
        Intent intent = new Intent(this, DynamicSubmitActivity.class);
        intent.putExtra("rangeType", rangeType);
        // 1016 is the result code that DynamicSubmitActivity.onActivityResult matches to read
        // rangeType.
        setResult(1016, intent);
        finish();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                backToSubmit();
                break;
            case R.id.part_layout:
                // part_layout stands for partial visibility (2) and complete_layout for all (1);
                // each tap redraws both rows through setClick.
                rangeType = 2;
                setClick();
                break;
            case R.id.complete_layout:
                rangeType = 1;
                setClick();
                break;
        }
    }
}
