/*
 * Shows a grid of HotFocus topics and reports the picked topic to MoodSelectListener as a string.
 * initView, which onCreate runs on first show, sets up MoodSelectAdapter on the list and chooses
 * one of two looks based on isShowBg. A pick does not close the dialog, so the listener decides
 * what happens next.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.adapter.mood.MoodSelectAdapter;
import com.welnenex.cloudsport.model.mood.HotFocus;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.util.List;

public class MoodSelectDialog extends AlertDialog {
    private Context context;
    private MoodSelectListener listener;
    private GridView gridView;
    private MoodSelectAdapter adapter;
    private List<HotFocus> list;
    private ImageView imgBg;
    private boolean isShowBg;
    private RelativeLayout llDialog;

    public MoodSelectDialog(Context context, List<HotFocus> list, boolean isShowBg, int theme,
                            MoodSelectListener listener) {
        super(context, theme);
        this.context = context;
        this.list = list;
        this.isShowBg = isShowBg;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_select);
        initView();
    }

    private void initView() {
        imgBg = (ImageView) findViewById(R.id.mood_select_bg);
        llDialog = (RelativeLayout) findViewById(R.id.ll_dialog_mood_select);
        gridView = (GridView) findViewById(R.id.mood_select_gridView);
        // The spacing is getCurrentWidthSize(30) scaled by CURRENT_DENSITY / 160 and truncated to
        // int. For example, a size of 30 at density 480 gives 30 * 480 / 160 = 90.
        gridView.setVerticalSpacing((int) (MetricsUtil.getCurrentWidthSize(30) * MetricsUtil.CURRENT_DENSITY / 160.0));
        adapter = new MoodSelectAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped position and is used as an index into the same list the
                // adapter received. The result is hotId and label joined by a comma, for example
                // "12,run".
                listener.refreshPriorityUI(list.get(arg2).getHotId() + "," + list.get(arg2).getLabel());
            }
        });
        // true shows the background image and passes 1020 as the width. false hides the image,
        // passes 1080 by 1920 for the whole layout and uses mood_bg as its background.
        if (isShowBg) {
            MetricsUtil.setWidthLayoutParams(llDialog, 1020);
            imgBg.setVisibility(View.VISIBLE);
        } else {
            imgBg.setVisibility(View.GONE);
            MetricsUtil.setLayoutParams(llDialog, 1080, 1920);
            llDialog.setBackgroundResource(R.drawable.mood_bg);
        }
    }

    public interface MoodSelectListener {
        void refreshPriorityUI(String string);
    }
}
