/*
 * Displays one image from a URL in a separate AlertDialog that closes on an outside touch. The
 * constructor shows it immediately, so creating the object is enough to open it. The image loads
 * through Universal Image Loader, using the display options in MyValueFix.optionsDefault.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImageDialog extends AlertDialog {
	
	private Context context;
	private android.app.AlertDialog dlg;
	private String imageUrl;

	public ShowImageDialog(Context context, String imageUrl) {
		super(context);
		this.context = context;
		this.imageUrl = imageUrl;
		
		// Because showing happens in the constructor, each new instance opens another dialog.
		// Calling showAlertDialog again replaces the dlg reference, so only the newest dialog can
		// then be dismissed through it.
		showAlertDialog();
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
		this.dlg.show();

		Window window = this.dlg.getWindow();
		// The layout is set after show() so that it replaces the one the AlertDialog installs when
		// shown.
		window.setContentView(R.layout.dialog_show_image);
		
		ImageView imageView = (ImageView) window.findViewById(R.id.content);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, MyValueFix.optionsDefault);
	}

	public void dismissAlertDialog() {
		if (this.dlg != null) {
			this.dlg.dismiss();
		}
	}

}
