/*
 * Asks for confirmation before removing a community member, using the default AlertDialog theme.
 * OK dismisses and sends "remove_community_member_ok" to RemoveCommunityListener. Cancel only
 * dismisses, with no callback, so the caller acts only when it receives the OK sign.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class RemoveCommunityMemberDialog extends AlertDialog implements View.OnClickListener {

    private RemoveCommunityListener listener;

    private Context context;

    private TextView btnOK;
    private LinearLayout llDialog;
    private TextView btnCancel;

    public RemoveCommunityMemberDialog(Context context, RemoveCommunityListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Called in the constructor so that it runs before the width is set in initView.
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_remove_community_member);

        initView();
    }

    private void initView() {
        btnOK = (TextView) findViewById(R.id.remove_community_member_ok);
        btnOK.setOnClickListener(this);
        llDialog = (LinearLayout) findViewById(R.id.remove_community_member_dialog);
        btnCancel = (TextView) findViewById(R.id.remove_community_member_cancel);
        btnCancel.setOnClickListener(this);
        // The width is set after the views are bound. It uses 1020 rather than the 980 passed by
        // the other sheets in this package.
        MetricsUtil.setWidthLayoutParams(llDialog, 1020);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_community_member_cancel:
                dismiss();
                break;
            case R.id.remove_community_member_ok:
                // The dialog is dismissed before the listener is notified, so the listener runs
                // with the dialog already closing.
                dismiss();
                listener.refreshPriorityUI("remove_community_member_ok");
                break;
            default:
                break;
        }
    }

    /**
     * The only sign this dialog ever sends is "remove_community_member_ok".
     */
    public interface RemoveCommunityListener {

        void refreshPriorityUI(String sign);

    }

}
