// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** 带提示文字的进度对话框 */
public class AProgressDialog extends ProgressDialog {
    public AProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
