/*
 * Presents a menu of image actions (save, set as head, delete, clean) whose click handling belongs
 * to the caller. Each row gets the listener passed to the constructor, and the dialog adds no
 * dismissal of its own to those rows. Here only the back row and the BACK or HOME key close it.
 * Rows are wired in initView, which onCreate runs on first show, so the listeners must already be
 * set by the constructor.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class ImageOperateDialog extends AlertDialog {
    private AlertDialog dlg;
    private View.OnClickListener tjdrdOnClick, saveImageOnClick, setHeadOnClick, delImageOnClick, cleanOnClick;
    private Context context;
    boolean isMySport, ismyPhoto;
    String type;

    public ImageOperateDialog(Context context, View.OnClickListener tjdrdOnClick, View.OnClickListener saveImageOnClick,
                              View.OnClickListener setHeadOnClick, View.OnClickListener delImageOnClick, View.OnClickListener cleanClick,
                              boolean isMySport, boolean ismyPhoto, String type) {
        super(context);
        this.context = context;
        // dlg points at this dialog, so dismissAlertDialog closes the dialog itself, and the null
        // check does not fail after construction.
        this.dlg = this;
        this.tjdrdOnClick = tjdrdOnClick;
        this.saveImageOnClick = saveImageOnClick;
        this.setHeadOnClick = setHeadOnClick;
        this.delImageOnClick = delImageOnClick;
        this.cleanOnClick = cleanClick;
        this.isMySport = isMySport;
        this.ismyPhoto = ismyPhoto;
        this.type = type;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is dismissed and the key still goes to the superclass, so the default key
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            dismissAlertDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_operate);
        initView();
    }

    public void initView() {
        TextView tv_tjdrd = (TextView) findViewById(R.id.tjdrd);
        // The tjdrd row is given its listener but is then set GONE, so it takes no space and
        // cannot be tapped.
        tv_tjdrd.setOnClickListener(tjdrdOnClick);
        tv_tjdrd.setVisibility(View.GONE);
        TextView tv_saveImage = (TextView) findViewById(R.id.saveImage);
        // A null listener leaves a row with no click action. None of these rows closes the dialog
        // by itself, so the caller's listener has to dismiss it if that is wanted.
        tv_saveImage.setOnClickListener(saveImageOnClick);
        TextView tv_setHead = (TextView) findViewById(R.id.setHead);
        tv_setHead.setOnClickListener(setHeadOnClick);
        TextView tv_delImage = (TextView) findViewById(R.id.delImage);
        tv_delImage.setOnClickListener(delImageOnClick);
        TextView tv_clean = (TextView) findViewById(R.id.clean);
        tv_clean.setOnClickListener(cleanOnClick);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismiss();
            }
        });
    }

    /**
     * 关闭提示框
     */
    public void dismissAlertDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

}
