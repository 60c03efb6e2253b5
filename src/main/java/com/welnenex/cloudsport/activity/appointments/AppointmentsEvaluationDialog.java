/*
 * A dialog that asks the server for a suggested evaluation text for the given sex (request 10008)
 * and puts it in an editable box; each tap on the change button fetches another. Confirming hands
 * the box's text to the AppointmentsListener and closes the dialog, leaving the posting to the
 * caller. Requests go through the dialog's own HttpManger, whose replies arrive on bHandler, are
 * unwrapped there and passed to onPostHandle. The running task is stored through
 * getControlcurrentThread so the handler can cancel it.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.model.yue.AppComment;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpTask;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 约单评估的dialog
 */
public class AppointmentsEvaluationDialog extends Dialog implements View.OnClickListener,ControlcurrentThread {

    private HttpManger http;
    private ImageView chageName;
    private View dialogView;
    private View btnOk;
    private EditText edt;
    public AsyncTask currentTask;
    private Context context;
    private AppointmentsListener listener;
    private String sex;
    /**
     * A message with arg2 of 99 carries a finished result and goes straight to onPostHandle.
     * Otherwise the task is cancelled, the host's loading dialog is dismissed and a ResHeadAndBody
     * reply is split by header status: 0 passes the body as success, and any other status is a
     * failure carrying that status. With no reply object, a network error shows a toast and is
     * forwarded as a failure only for request types 1001 to 1003; other errors are always
     * forwarded.
     */
    private Handler bHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg2 == 99) {
                onPostHandle(msg.what, msg.obj, true, 0, null, null);
            } else {
                if (currentTask != null) {
                    currentTask.cancel(true);
                }
                // This cast requires the dialog's context to be a BaseActivity.
                if (((BaseActivity) context).loadingDialog != null) {
                    ((BaseActivity) context).loadingDialog.dismiss();
                }
                if (msg.obj != null) {
                    ResHeadAndBody response = (ResHeadAndBody) msg.obj;
                    int status = response.getHeader().getRetStatus();
                    String retMessage = response.getHeader().getRetMessage();
                    if (status == 0) {
                        onPostHandle(msg.what, response.getBody(), true, 0, null, retMessage);
                    } else {
                        onPostHandle(msg.what, response, false, status, null, retMessage);
                    }
                } else {
                    switch (msg.arg1) {
                        case HttpTask.NET_ERROR:
                            CustomToast.getInstance(context).showToast(context.getResources().getString(R.string.net_error));
                            if (msg.what != 1001 && msg.what != 1002 && msg.what != 1003) {
                                break;
                            }
                            onPostHandle(msg.what, null, false, msg.arg1, null, null);
                            break;
                        default:
                            onPostHandle(msg.what, null, false, msg.arg1, null, null);
                            break;
                    }
                }
            }
        }
    };

    public AppointmentsEvaluationDialog(Context context, String sex,int theme, AppointmentsListener listener) {
        super(context, theme);
        this.context = context;
        this.sex = sex;
        this.listener = listener;
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appointments);
        // Created before initView, because initView's first step, changeComment, sends a request
        // through it.
        http = new HttpManger(context, bHandler,this);
        initView();
    }

    private void initView() {
        edt = (EditText) findViewById(R.id.editText);
        changeComment();
        chageName = (ImageView) findViewById(R.id.change_name);
        chageName.setOnClickListener(this);
        btnOk = findViewById(R.id.ll_ok);
        btnOk.setOnClickListener(this);
        dialogView = findViewById(R.id.ll_dialog_appointments);
        MetricsUtil.setWidthLayoutParams(dialogView, 1020);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_name:
                changeComment();
                break;
            case R.id.ll_ok:
                // Only an exactly empty box is refused; whitespace-only text is passed on.
                if(edt.getText().toString().equals("")){
                    CustomToast.getInstance(context).showToast("请输入评论内容~");
                    break;
                }
                listener.refreshPriorityUI(edt.getText().toString());
                dismiss();
                break;
        }
    }

    //按性别请求一条评估内容
    private void changeComment() {
        Map<String, String> body = new HashMap<>();
        body.put("sex", sex);
        http.httpRequest(10008, body, false, AppComment.class, true, false);
    }

    private void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        if (isSuccess) {
            switch (requestType) {
                case 10008:
                    AppComment appComment = (AppComment) response;
                    AppComment comment = appComment.getAnonyComment();
                    // The suggested text replaces whatever the user has typed.
                    edt.setText(comment.getCommComent());
                    break;
            }
        } else if (errorMsg != null) {
            CustomToast.getInstance(context).showToast(errorMsg.toString());
        }
    }

    /**
     * Receives the final text on confirm; the dialog itself posts nothing.
     */
    public interface AppointmentsListener {
        void refreshPriorityUI(String clickBtn);
    }

    @Override
    public void getControlcurrentThread(AsyncTask task) {
        // Recorded so bHandler can cancel this task when its reply arrives.
        currentTask = task;
    }
}
