/*
 * An Activity styled as a confirm dialog that shows the message passed in the intent extra "MSG",
 * with confirm and exit buttons. Confirm, Back and Home close it through finish(false). Exit also
 * blanks the stored userId and USERPWSSWODR settings, calls Gc(), and removes the saved QQ, WeChat
 * and Sina Weibo accounts from ShareSDK.
 */
package com.welnenex.cloudsport.view.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.util.MetricsUtil;

public class ReLandingDialog extends BaseActivity implements View.OnClickListener {

    private final String TAG = ReLandingDialog.class.getSimpleName();

    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_or_cancel);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes come from the stored screen metrics. On a 1080 by 1920 screen the width is 756 and
        // the height is 384, with alpha set to 0.5.
        lp.width = (int) (MetricsUtil.CURRENT_SCREEN_WIDTH * 0.7);
        lp.height = (int) (MetricsUtil.CURRENT_SCREEN_HEIGHT * 0.2);
        lp.alpha = 0.5f;

        // initData must run before initView, because initView copies msg into the content view. A
        // missing extra leaves msg null, and the text then shows empty.
        this.initData();

        this.initView();

    }

    private void initData() {
        this.msg = this.getIntent().getStringExtra("MSG");
        Log.d(TAG, "initData:" + msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both close the screen, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            this.finish(false);
            Gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        TextView contentTV = (TextView) this.findViewById(R.id.content);
        contentTV.setText(this.msg);

        TextView confirm = (TextView) this.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);

        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        // The layout's cancel button is relabelled 退出 and is the sign-out path in onClick.
        cancel.setText("退出");
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                this.finish(false);
                break;
            case R.id.cancel:

                // finish(false) is called first, but the cleanup below still runs in this same
                // click handler.
                this.finish(false);

                // Clear the stored login and sign out of the third-party platforms
                new Configuration(this).putString("userId", "");
                new Configuration(this).putString("USERPWSSWODR", "");

                Gc();

                // removeAccount clears each platform's stored ShareSDK authorization, so a later
                // login through QQ, WeChat or Sina Weibo must authorize again.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount();
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.removeAccount();
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.removeAccount();
                break;
            default:
                break;
        }
    }
}
