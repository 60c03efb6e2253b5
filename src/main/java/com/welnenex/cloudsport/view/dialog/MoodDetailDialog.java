/*
 * An action sheet for a mood post with private message, like, report and cancel rows. The
 * constructor uses the default theme and stores the listener. initView, which onCreate runs on
 * first show, wires the rows and sizes them through MetricsUtil. Every row closes the dialog, and
 * the first three then send their view id name to MoodDetailListener.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class MoodDetailDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private MoodDetailListener listener;
    private View btnLetter, btnPraise, btnReport, btnCancel;
    private LinearLayout llDialog;

    public MoodDetailDialog(Context context, MoodDetailListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mood_detail);
        initView();

    }

    private void initView() {
        btnLetter = findViewById(R.id.rl_mood_letter);
        btnLetter.setOnClickListener(this);
        btnPraise = findViewById(R.id.rl_mood_praise);
        btnPraise.setOnClickListener(this);
        btnReport = findViewById(R.id.rl_mood_report);
        btnReport.setOnClickListener(this);
        btnCancel = findViewById(R.id.rl_mood_cancel);
        btnCancel.setOnClickListener(this);
        // All four rows get the same height value, 160, and the container gets 1080 as its width.
        // Both sizes are set through MetricsUtil.
        MetricsUtil.setHeightLayoutParams(btnLetter, 160);
        MetricsUtil.setHeightLayoutParams(btnPraise, 160);
        MetricsUtil.setHeightLayoutParams(btnReport, 160);
        MetricsUtil.setHeightLayoutParams(btnCancel, 160);
        llDialog = (LinearLayout) findViewById(R.id.ll_dialog_mood);
        MetricsUtil.setWidthLayoutParams(llDialog, 1080);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tag matches its view id name, so the listener tells the three actions apart by
            // string.
            case R.id.rl_mood_letter:// 私信
                dismiss();
                listener.refreshPriorityUI("rl_mood_letter");
                break;
            case R.id.rl_mood_praise:// 赞
                dismiss();
                listener.refreshPriorityUI("rl_mood_praise");
                break;
            case R.id.rl_mood_report:// 举报
                dismiss();
                listener.refreshPriorityUI("rl_mood_report");
                break;
            // Cancel closes the dialog without calling the listener, so the caller gets no
            // callback for it.
            case R.id.rl_mood_cancel:// 取消
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface MoodDetailListener {
        void refreshPriorityUI(String string);
    }
}
