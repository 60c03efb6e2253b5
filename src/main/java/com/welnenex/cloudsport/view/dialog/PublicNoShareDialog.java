/*
 * Shows a share sheet for one PublicInfoEntity, with four share targets and a cancel row, built
 * from the dialog_dynamic_share layout. Each share row dismisses the sheet and then passes its
 * row-id string, together with the entity given at construction, to PublicNoShareListener. The
 * sheet itself does no sharing. Cancel only dismisses, with no callback.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.publicno.PublicInfoEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

public class PublicNoShareDialog extends AlertDialog implements View.OnClickListener {

    private PublicNoShareListener listener;

    private View dialogView;

    private View pyqView;
    private View wechatView;
    private View qqView;
    private View sinaView;
    private View cancelView;

    private View line1;
    private View line2;
    private View line3;

    /**
     * Held only so it can be passed back unchanged with every share callback.
     */
    private PublicInfoEntity publicInfoEntity;

    private Context context;

    public PublicNoShareDialog(Context context, int theme, PublicInfoEntity publicInfoEntity, PublicNoShareListener listener) {
        super(context, theme);
        this.context = context;
        this.publicInfoEntity = publicInfoEntity;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_dynamic_share);

        initView();
    }

    private void initView() {
        dialogView = findViewById(R.id.detailMoreDialog);
        // 980 is the same width value that PhotoDoDialog and SportDetailMoreDialog pass. The
        // layout's root must carry the detailMoreDialog id.
        MetricsUtil.setWidthLayoutParams(dialogView, 980);

        // The pyqView field is bound to the medong_share id, and its click reports "medong_share".
        pyqView = findViewById(R.id.medong_share);
        pyqView.setOnClickListener(this);
        qqView = findViewById(R.id.qq_share);
        qqView.setOnClickListener(this);
        wechatView = findViewById(R.id.wechat_share);
        wechatView.setOnClickListener(this);
        sinaView = findViewById(R.id.sina_share);
        sinaView.setOnClickListener(this);
        cancelView = findViewById(R.id.rl_cancel);
        cancelView.setOnClickListener(this);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so a click from any view not listed leaves the sheet open.
        switch (v.getId()) {
            case R.id.medong_share:
                dismiss();
                // The sheet is already dismissing when the listener runs. The sign names the
                // tapped row's id, for example "qq_share" for the QQ row.
                listener.refreshPriorityUI("medong_share", publicInfoEntity);
                break;
            case R.id.qq_share:
                dismiss();
                listener.refreshPriorityUI("qq_share", publicInfoEntity);
                break;
            case R.id.wechat_share:
                dismiss();
                listener.refreshPriorityUI("wechat_share", publicInfoEntity);
                break;
            case R.id.sina_share:
                dismiss();
                listener.refreshPriorityUI("sina_share", publicInfoEntity);
                break;
            case R.id.rl_cancel:
                dismiss();
                break;
        }
    }

    public interface PublicNoShareListener {

        void refreshPriorityUI(String sign, PublicInfoEntity entity);

    }

}
