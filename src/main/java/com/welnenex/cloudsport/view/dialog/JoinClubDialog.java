/*
 * Shows a confirmation with message text, OK and cancel buttons and an optional title bar, and
 * reports which button was pressed through JoinClubListener. The constructor stores the texts and
 * the type. initView, which onCreate runs on first show, fills the views, chooses the layout from
 * type and sizes the dialog. setTitleShow and setShowOneBtn change views found in initView, so
 * they only work after the dialog has been shown.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class JoinClubDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private String mContent, type, strOk, strCancel;
    private JoinClubListener listener;
    private Button btnOk, btnCancle;
    private View dialogView;
    private TextView content, line, title;
    private ScrollView scroll;
    private View titleView;

    /**
     * strCancel comes before strOk. Passing them in the other order puts each label on the wrong
     * button.
     */
    public JoinClubDialog(Context context, int theme, String mContent, String type,
                          String strCancel, String strOk, JoinClubListener listener) {
        super(context, theme);
        this.context = context;
        this.mContent = mContent;
        this.listener = listener;
        this.type = type;
        this.strOk = strOk;
        this.strCancel = strCancel;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_club);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.join_club_titleView);
        dialogView = findViewById(R.id.join_club_dialog);
        title = (TextView) findViewById(R.id.join_club_title);
        content = (TextView) findViewById(R.id.join_club__content);
        btnOk = (Button) findViewById(R.id.join_club_ok);
        btnOk.setOnClickListener(this);
        btnCancle = (Button) findViewById(R.id.join_club_cancel);
        btnCancle.setOnClickListener(this);
        line = (TextView) findViewById(R.id.join_club_line);
        ViewUtil.bindView(content, mContent);
        scroll = (ScrollView) findViewById(R.id.join_club_scroll);
        // The line count is read in a posted Runnable because the TextView has no Layout until it
        // has been laid out, and a null Layout skips the check. More than 6 lines, for example 8,
        // caps the scroll area by passing 600 to MetricsUtil. With 6 or fewer lines the scroll
        // area keeps its laid-out height.
        content.post(new Runnable() {
            public void run() {
                if (content.getLayout() != null && content.getLayout().getLineCount() > 6) {
                    MetricsUtil.setHeightLayoutParams(scroll, 600);
                }
            }
        });
        btnCancle.setText(strCancel);
        btnOk.setText(strOk);
        // type must not be null. "1" hides the title bar and centers the text. Any other value
        // shows the title and left-aligns the text with 102 side margins.
        if (type.equals("1")) {
            titleView.setVisibility(View.GONE);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            content.setGravity(Gravity.LEFT);
            MetricsUtil.setMargins(content, 102, 0, 102, 0);
            titleView.setVisibility(View.VISIBLE);
        }
        MetricsUtil.setWidthLayoutParams(dialogView, 1020);
    }

    /**
     * 可修改显示的标题
     *
     * @param titles
     */
    public void setTitleShow(String titles) {
        // title is null until initView has run, so calling this before the dialog is shown throws
        // a NullPointerException.
        title.setText(titles);
    }

    /**
     * 只显示一个按钮
     */
    public void setShowOneBtn() {
        // Hides the cancel button and the line view, which leaves OK alone. Like setTitleShow, it
        // needs the views found in initView.
        line.setVisibility(View.GONE);
        btnCancle.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_club_cancel:
                // Both buttons dismiss first and then report their tag, so the listener runs after
                // the dialog has closed.
                dismiss();
                listener.refreshPriorityUI("join_club_cancel");
                break;
            case R.id.join_club_ok:
                dismiss();
                listener.refreshPriorityUI("join_club_ok");
                break;
            default:
                break;
        }
    }

    public interface JoinClubListener {
        void refreshPriorityUI(String string);
    }

}
