/*
 * Builds and shows a separate AlertDialog holding reply and delete actions whose click handlers
 * come from the caller. This object only keeps that inner dialog and closes it. showAlertDialog
 * must be called before anything appears, and dismissAlertDialog does nothing until it has been.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class ReplyOrDeleteDialog extends AlertDialog {
	
	private Context context;
	private android.app.AlertDialog dlg;
	private View.OnClickListener replyOnClick;
	private View.OnClickListener deleteOnClick;

	public ReplyOrDeleteDialog(Context context, View.OnClickListener replyOnClick, View.OnClickListener deleteOnClick) {
		super(context);
		this.context = context;
		this.replyOnClick = replyOnClick;
		this.deleteOnClick = deleteOnClick;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            dismissAlertDialog();
        }  
        return super.onKeyDown(keyCode, event);  
    }
	
	public void showAlertDialog() {
		this.dlg = new Builder(context).create();
		this.dlg.setCanceledOnTouchOutside(true);
		// A null view with zero spacing on all four sides removes the default padding around the
		// content that is set below.
		this.dlg.setView(null, 0, 0, 0, 0);
		this.dlg.show();

		Window window = this.dlg.getWindow();
		// The content is replaced after show(), because the AlertDialog installs its own layout
		// when it is first shown and would otherwise cover this one.
		window.setContentView(R.layout.dialog_reply_delete);
		
		TextView reply = (TextView) window.findViewById(R.id.reply);
		// Nothing here closes the dialog after a reply or delete tap. Closing is left to the
		// caller's listeners or to a touch outside.
		reply.setOnClickListener(this.replyOnClick);
		TextView delete = (TextView) window.findViewById(R.id.delete);
		delete.setOnClickListener(this.deleteOnClick);
	}

	public void dismissAlertDialog() {
		if (this.dlg != null) {
			this.dlg.dismiss();
		}
	}

}
