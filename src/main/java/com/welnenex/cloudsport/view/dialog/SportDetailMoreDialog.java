/*
 * Shows the options menu for one exercise and chooses which rows are visible. The choice depends
 * on whether the logged-in user created the exercise and, if not, on its joinFlag. Each row tap
 * dismisses the menu and reports the row's id string, with the entity, to SportDetailMoreListener.
 * Cancel only dismisses. BodyBuildingUtil.mLoginEntity must be set before the dialog is shown,
 * because initView reads its user id.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

public class SportDetailMoreDialog extends AlertDialog implements View.OnClickListener {

    private SportDetailMoreListener listener;

    private View dialogView;

    private View jrqlView;
    private View bjhdView;
    private View tchdView;
    private View jbhdView;
    private View glcyView;
    private View cancelView;

    private View line1;
    private View line2;
    private View line3;
    private View line4;

    /**
     * The exercise whose createUser and joinFlag decide row visibility. It is passed back with
     * every row callback.
     */
    private ExerciseEntity entity;

    private Context context;

    public SportDetailMoreDialog(Context context, int theme, ExerciseEntity entity, SportDetailMoreListener listener) {
        super(context, theme);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sport_detail_more);

        initView();
    }

    private void initView() {
        dialogView = findViewById(R.id.detailMoreDialog);
        // The same width value as the other action sheets. The layout's root must carry the
        // detailMoreDialog id.
        MetricsUtil.setWidthLayoutParams(dialogView, 980);

        jrqlView = findViewById(R.id.rl_jrql);
        jrqlView.setOnClickListener(this);
        tchdView = findViewById(R.id.rl_tchd);
        tchdView.setOnClickListener(this);
        jbhdView = findViewById(R.id.rl_jbhd);
        jbhdView.setOnClickListener(this);
        cancelView = findViewById(R.id.rl_cancel);
        cancelView.setOnClickListener(this);
        bjhdView = findViewById(R.id.rl_bjhd);
        bjhdView.setOnClickListener(this);
        glcyView = findViewById(R.id.rl_glcy);
        glcyView.setOnClickListener(this);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        // createUser must be non-null, because equals is called on it. For the creator, rl_glcy
        // and rl_jrql show, rl_bjhd, rl_tchd and rl_jbhd hide, and line2 to line4 show. line1 is
        // left as the layout set it.
        if (entity.createUser.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
            bjhdView.setVisibility(View.GONE);
            glcyView.setVisibility(View.VISIBLE);

            jrqlView.setVisibility(View.VISIBLE);
            tchdView.setVisibility(View.GONE);
            jbhdView.setVisibility(View.GONE);

            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);

        } else {
            // For any other user, rl_bjhd and rl_glcy hide, rl_jbhd always shows, and line3 and
            // line4 hide.
            bjhdView.setVisibility(View.GONE);
            glcyView.setVisibility(View.GONE);

            jbhdView.setVisibility(View.VISIBLE);

            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);

            // "0".equals treats null and any value other than "0" the same way. With joinFlag "0",
            // rl_jrql, rl_tchd, line1 and line2 show. With "1" or null all four hide, leaving only
            // rl_jbhd and cancel.
            if ("0".equals(entity.joinFlag)) {
                jrqlView.setVisibility(View.VISIBLE);
                tchdView.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                jrqlView.setVisibility(View.GONE);
                tchdView.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so ids other than the six listed leave the menu open.
        switch (v.getId()) {
            case R.id.rl_cancel:
                dismiss();
                break;
            // Each row passes its own id name as the sign, for example "rl_jrql", together with
            // the same entity given at construction.
            case R.id.rl_jrql:
                dismiss();
                listener.refreshPriorityUI("rl_jrql", entity);
                break;
            case R.id.rl_tchd:
                dismiss();
                listener.refreshPriorityUI("rl_tchd", entity);
                break;
            case R.id.rl_jbhd:
                dismiss();
                listener.refreshPriorityUI("rl_jbhd", entity);
                break;
            case R.id.rl_glcy:
                dismiss();
                listener.refreshPriorityUI("rl_glcy", entity);
                break;
            case R.id.rl_bjhd:
                dismiss();
                listener.refreshPriorityUI("rl_bjhd", entity);
                break;
        }
    }

    public interface SportDetailMoreListener {

        void refreshPriorityUI(String sign, ExerciseEntity entity);

    }

}
