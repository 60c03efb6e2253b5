/*
 * Presents a photo action sheet with delete, save and cancel rows for one SportPhoto. The delete
 * row and its divider are shown only when the photo's isSelf flag is "1"; save is always shown.
 * Delete and save dismiss the sheet first and then hand a row-id sign to PhotoDoListener. Cancel
 * only dismisses.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.util.MetricsUtil;

public class PhotoDoDialog extends AlertDialog implements View.OnClickListener {

    private PhotoDoListener listener;

    private View dialogView;

    private View deleteView;
    private View saveView;
    private View cancelView;

    private View line;

    /**
     * The photo whose isSelf flag decides whether delete is offered. It is not passed back in the
     * callback.
     */
    private SportPhoto entity;

    private Context context;

    public PhotoDoDialog(Context context, int theme, SportPhoto entity, PhotoDoListener listener) {
        super(context, theme);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_photo_do);

        initView();
    }

    private void initView() {
        dialogView = findViewById(R.id.photoDoView);
        MetricsUtil.setWidthLayoutParams(dialogView, 980);

        deleteView = findViewById(R.id.rl_delete);
        deleteView.setOnClickListener(this);
        saveView = findViewById(R.id.rl_save);
        saveView.setOnClickListener(this);
        cancelView = findViewById(R.id.rl_cancel);
        cancelView.setOnClickListener(this);

        line = findViewById(R.id.line);

        // The comparison is written as "1".equals, so a null isSelf hides delete instead of
        // throwing. Any value other than "1" also hides the row and its line.
        if ("1".equals(entity.isSelf)) {
            deleteView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        saveView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_save:
                dismiss();
                // The sign is the row id's name, "rl_save" here or "rl_delete" below, so callers
                // switch on these exact strings.
                listener.refreshPriorityUI("rl_save");
                break;
            case R.id.rl_cancel:
                // Cancel dismisses without calling the listener, so the caller gets no callback
                // for it.
                dismiss();
                break;
            case R.id.rl_delete:
                dismiss();
                listener.refreshPriorityUI("rl_delete");
                break;
            default:
                break;
        }
    }

    public interface PhotoDoListener {

        void refreshPriorityUI(String sign);

    }

}
