/*
 * Collects a six-character payment password in a dialog that shows the amount due, and masks each
 * typed character as a dot across six text cells. A hidden EditText receives the input, and its
 * TextWatcher redraws the six cells on every change. Tapping the cell area focuses that field and
 * forces the soft keyboard up. Cancel and OK report to PayPasswordListener with one string sign:
 * "cancel", or "password" followed by the characters once exactly six are entered. The listener
 * must be non-null, because cancel and a complete OK call it without a check.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

public class PayPasswordDialog extends Dialog implements View.OnClickListener {

    private PayPasswordListener listener;

    /**
     * Tap target over the six cells. Its clicks are routed to the hidden edtPass so that the
     * keyboard opens for that field.
     */
    private View pwdView;
    private EditText edtPass;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private Button btnCancel;
    private Button btnOk;

    private TextView payCount;

    private Context context;
    /**
     * Amount text placed after the ¥ sign. It is used as given, with no formatting.
     */
    private String mCount;

    public PayPasswordDialog(Context context, int theme, String count, PayPasswordListener listener) {
        super(context, theme);
        this.context = context;
        this.mCount = count;
        this.listener = listener;
        // This runs in the constructor, before onCreate, so it comes ahead of the
        // setWidthLayoutParams call in initView.
        MetricsUtil.getCurrentWindowMetrics(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must supply every id looked up in initView. A missing id makes findViewById
        // return null, and the call after it throws.
        setContentView(R.layout.dialog_pay_password);

        initView();
    }

    private void initView() {
        MetricsUtil.setWidthLayoutParams(findViewById(R.id.ll_dialog_pay_password), 980);

        payCount = (TextView) findViewById(R.id.pay_password_amount);
        // For a count of "12.50" the label reads ¥12.50.
        payCount.setText("¥" + mCount);

        pwdView = findViewById(R.id.pwdView);
        pwdView.setOnClickListener(this);

        edtPass = (EditText) findViewById(R.id.dialog_pay_edit);
        edtPass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All six cells are cleared first so that deleting a character also blanks its
                // dot. The loop then fills one dot per character. With 4 characters, tv1 to tv4
                // show ● and tv5 and tv6 stay empty. Characters past the sixth reach the default
                // branch and draw nothing.
                String text = s.toString();
                tv1.setText("");
                tv2.setText("");
                tv3.setText("");
                tv4.setText("");
                tv5.setText("");
                tv6.setText("");
                for (int i = 0; i < text.length(); i++) {
                    switch (i) {
                        case 0:
                            tv1.setText("●");
                            break;
                        case 1:
                            tv2.setText("●");
                            break;
                        case 2:
                            tv3.setText("●");
                            break;
                        case 3:
                            tv4.setText("●");
                            break;
                        case 4:
                            tv5.setText("●");
                            break;
                        case 5:
                            tv6.setText("●");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv1 = (TextView) findViewById(R.id.dialog_pay_tv1);
        tv2 = (TextView) findViewById(R.id.dialog_pay_tv2);
        tv3 = (TextView) findViewById(R.id.dialog_pay_tv3);
        tv4 = (TextView) findViewById(R.id.dialog_pay_tv4);
        tv5 = (TextView) findViewById(R.id.dialog_pay_tv5);
        tv6 = (TextView) findViewById(R.id.dialog_pay_tv6);

        btnCancel = (Button) findViewById(R.id.dialog_pay_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.dialog_pay_ok);
        btnOk.setOnClickListener(this);
    }

    // 弹窗函数
    public void showSoftInputFromWindow(View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }

    // 隐藏函数
    public void hideSoftInputFromWindow(View view) {
        // Uses the given view's window token, so the view must still be attached for the hide to
        // apply.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 获取状态
    public boolean softInputIsShow() {
        // 通过InputMethodManager判断键盘的状态
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        return isOpen;// isOpen若返回true，则表示输入法打开
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwdView:
                // Makes the hidden field the input target before the keyboard is forced up with
                // SHOW_FORCED.
                edtPass.setFocusable(true);
                edtPass.setPressed(true);
                showSoftInputFromWindow(edtPass);
                break;
            case R.id.dialog_pay_cancel:
                // The keyboard is hidden only when the input method reports active, and this
                // happens before the dialog goes away.
                if (softInputIsShow()) {
                    hideSoftInputFromWindow(edtPass);
                }
                // The listener is told first, and then the dialog dismisses itself.
                listener.refreshPriorityUI("cancel");
                dismiss();
                break;
            case R.id.dialog_pay_ok:
                // Only exactly six characters pass. They are appended to the "password" prefix, so
                // 123456 becomes "password123456". This branch does not dismiss the dialog.
                // Shorter or longer input shows a toast, and the dialog stays open for more
                // typing.
                if (edtPass.getText().toString().length() == 6) {
                    listener.refreshPriorityUI("password" + edtPass.getText().toString());
                } else {
                    CustomToast.getInstance(context).showToast("请输入支付密码~");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the dialog's outcome. The sign is "cancel", or "password" plus the six entered
     * characters.
     */
    public interface PayPasswordListener {

        void refreshPriorityUI(String sign);

    }

}
