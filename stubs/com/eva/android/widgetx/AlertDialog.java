// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android.widgetx;

import android.content.Context;
import android.content.DialogInterface;

/** 提示对话框 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog d = new AlertDialog(context);
            d.setTitle(title);
            d.setMessage(message);
            if (positiveText != null) d.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            return d;
        }
    }
}
