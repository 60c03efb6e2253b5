/*
 * Shows a notice about another user, with their name, avatar, a message and one OK button, and
 * picks one of two images for sexBg from the sex string. The constructor only stores the strings.
 * initView, which onCreate runs when the dialog is first shown, looks up the views and fills them.
 * Tapping the avatar opens PersonalActivity for that user. OK closes the dialog and then reports
 * "dialog_ok" to the FightNoticeListener.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.RoundImageView;

public class FightNoticeDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private FightNoticeListener listener;

    private TextView name, content;
    private Button btnOk;
    private String strName, strContent, strSex, strUserId, strHead;
    private RoundImageView head, sexBg;
    private View dialogView;

    /**
     * The argument order differs from the field order: content comes first, then head, sex, name
     * and userId.
     */
    public FightNoticeDialog(Context context, int theme, String mContent, String head,
                             String sex, String name, String userId, FightNoticeListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.strName = name;
        this.strContent = mContent;
        this.strSex = sex;
        this.strHead = head;
        this.strUserId = userId;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_venues_notice);
        initView();

    }

    private void initView() {
        name = (TextView) findViewById(R.id.dialog_name);
        content = (TextView) findViewById(R.id.dialog_content);
        btnOk = (Button) findViewById(R.id.dialog_ok);
        btnOk.setOnClickListener(this);
        head = (RoundImageView) findViewById(R.id.dialog_head);
        sexBg = (RoundImageView) findViewById(R.id.dialog_sex);
        dialogView = findViewById(R.id.fight_notice_dialog);
        MetricsUtil.setWidthLayoutParams(dialogView, 1020);
        ViewUtil.bindView(name, strName);
        // sex must not be null, because equals is called on it. "1" selects head_blue, and any
        // other value, empty included, selects head_red.
        if (strSex.equals("1")) {
            sexBg.setImageResource(R.drawable.head_blue);
        } else {
            sexBg.setImageResource(R.drawable.head_red);
        }
        ViewUtil.bindView(head, strHead);
        ViewUtil.bindView(content, strContent);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty userId leaves the avatar tap with no effect. Otherwise the id
                // goes to PersonalActivity under the "userId" extra.
                if (strUserId != null && !strUserId.equals("")) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtra("userId", strUserId);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:// 确定
                // The dialog is dismissed before the listener runs, so a null listener throws only
                // after the dialog has already closed.
                dismiss();
                listener.refreshPriorityUI("dialog_ok");
                break;
            default:
                break;
        }
    }

    public interface FightNoticeListener {
        void refreshPriorityUI(String string);
    }
}
