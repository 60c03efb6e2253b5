/*
 * A two-button prompt that shows the given text and reports "cancel" or "exit" to MatchListener.
 * The constructor stores the text. initView, which onCreate runs on first show, puts the text into
 * tips, passes 980 to MetricsUtil as the dialog width and wires both buttons. Each button closes
 * the dialog before it calls the listener.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class MatchDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    /**
     * Despite its name, this string is shown as the tips text and is not set as a window title.
     */
    private String title;
    private MatchListener listener;
    private Button btnCancle, btnExit;
    private View dialogView;
    private TextView tips;

    public MatchDialog(Context context, int theme, String title, MatchListener listener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match_tie);
        initView();
    }

    private void initView() {
        dialogView = findViewById(R.id.match_dialog);
        MetricsUtil.setWidthLayoutParams(dialogView, 980);
        tips = (TextView) findViewById(R.id.tips);
        tips.setText(title);
        btnExit = (Button) findViewById(R.id.exit);
        btnExit.setOnClickListener(this);
        btnCancle = (Button) findViewById(R.id.cancel);
        btnCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                // listener must be non-null, or the tap throws after the dialog has already
                // closed.
                listener.refreshPriorityUI("cancel");
                break;
            case R.id.exit:
                dismiss();
                listener.refreshPriorityUI("exit");
                break;
            default:
                break;
        }
    }

    public interface MatchListener {
        void refreshPriorityUI(String string);
    }
}
