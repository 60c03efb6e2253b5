/*
 * Shows a dialog fragment with no window title, an optional title, a message, and either one
 * confirm button or a negative/positive pair, and passes button clicks to listeners the caller
 * supplies. Callers set it up through the constructors and setters before it is shown, because
 * onCreateView reads the stored title, message, button texts, listeners and button count once,
 * when it builds the view. The fragment itself is the click handler, and it is registered on a
 * button only when the matching listener is non-null. mTag lets a caller that shows several of
 * these dialogs tell them apart.
 */
package com.welnenex.cloudsport.view.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

@SuppressLint("ValidFragment")
public class ConfirmationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Button modes read in onCreateView. ONLY_POSITIVE_BTN shows the single confirm view and
     * NEGA_POSI_BTN shows the two-button row. Any other value keeps the layout's default
     * visibility and attaches no click listeners.
     */
    public static final int ONLY_POSITIVE_BTN = 1;
    public static final int NEGA_POSI_BTN = 2;

    private TextView messageTitle;
    private TextView mMessageTv;
    private TextView mOnlyPositiveTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private LinearLayout mTwoBtnLayout;

    /**
     * Protected, so a subclass can use a different layout. That layout must contain every view id
     * looked up in onCreateView, or the casts and calls there fail.
     */
    protected int mBackgroundID = R.layout.confirmation_dialog2;
    private CharSequence mMessage;
    private CharSequence mTitle;
    /**
     * The no-argument constructor leaves this at the two-button mode.
     */
    private int mButtonCount = 2;

    private OnPositiveClickListener mOnPositiveClickListener = null;
    private OnNegativeClickListener mOnNegativeClickListener = null;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    public int mTag = 0;//对话框的标识,用于区分在多个对话框中

    /**
     * Used when the dialog is created without arguments. Tag 0, no message and two buttons are
     * then the starting values.
     */
    public ConfirmationDialog() {
    }

    /**
     *
     * @param tag           对话框的标识
     * @param mMessage      显示内容
     * @param mButtonCount  显示按钮个数
     */
    public ConfirmationDialog(int tag, CharSequence mMessage, int mButtonCount) {
        this.mTag = tag;
        this.mMessage = mMessage;
        this.mButtonCount = mButtonCount;
    }

    public ConfirmationDialog(int tag, CharSequence mMessage) {
        this(tag, mMessage, NEGA_POSI_BTN);
    }

    public ConfirmationDialog(int tag, int mButtonCount) {
        // A null message leaves the layout's own text in the message view.
        this(tag, null, mButtonCount);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the window's title bar. A title, if one is set, goes into the
        // layout's messageTitle view instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(mBackgroundID, container);
        messageTitle = (TextView) v.findViewById(R.id.messageTitle);
        mMessageTv = (TextView) v.findViewById(R.id.messageTv);
        mOnlyPositiveTv = (TextView) v.findViewById(R.id.onlyPositiveTv);
        mPositiveTv = (TextView) v.findViewById(R.id.positiveTv);
        mNegativeTv = (TextView) v.findViewById(R.id.negativeTv);
        mTwoBtnLayout = (LinearLayout) v.findViewById(R.id.twoBtnLayout);

        //确定按钮显示
        switch (mButtonCount) {
            case ONLY_POSITIVE_BTN:
                mOnlyPositiveTv.setVisibility(View.VISIBLE);
                mTwoBtnLayout.setVisibility(View.GONE);
                // A click listener is attached only when a callback exists. Without one, tapping
                // the button does nothing, and it does not close the dialog either.
                if (mOnPositiveClickListener != null) {
                    mOnlyPositiveTv.setOnClickListener(this);
                }
                if (mPositiveText != null) {
                    mOnlyPositiveTv.setText(mPositiveText);
                }
                break;
            case NEGA_POSI_BTN:
                // In this mode onClick never dismisses the dialog, so the listeners must close it
                // themselves.
                mOnlyPositiveTv.setVisibility(View.GONE);
                mTwoBtnLayout.setVisibility(View.VISIBLE);
                if (mOnPositiveClickListener != null) {
                    mPositiveTv.setOnClickListener(this);
                }
                if (mOnNegativeClickListener != null) {
                    mNegativeTv.setOnClickListener(this);
                }
                if (mPositiveText != null) {
                    mPositiveTv.setText(mPositiveText);
                }
                if (mNegativeText != null) {
                    mNegativeTv.setText(mNegativeText);
                }
        }

        // A transparent window background leaves the inflated layout's own background as the only
        // visible frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With no title set, the title view is hidden instead of being left empty.
        if (mTitle != null) {
            messageTitle.setText(mTitle);
        } else {
            messageTitle.setVisibility(View.GONE);
        }
        if (mMessage != null) {
            mMessageTv.setText(mMessage);
        }
        return v;
    }

    public void setButtonCount(int buttonCount) {
        this.mButtonCount = buttonCount;
    }

    @Deprecated
    public void setTitle(CharSequence title) {
        // Sets only the title. setMessage sets the title and the message together.
        mTitle = title;
    }

    /**
     * Either argument may be null. A null title hides the title view, and a null message keeps the
     * layout's default text.
     */
    public void setMessage(CharSequence title, CharSequence message) {
        this.mMessage = message;
        this.mTitle = title;
    }

    /**
     * A null text keeps the layout's default label. Call this before the view is created, or the
     * listener is never attached to the button.
     */
    public void setOnPositiveClickListener(CharSequence text, OnPositiveClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
        mPositiveText = text;
    }

    public void setOnNegativeClickListener(CharSequence text, OnNegativeClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
        mNegativeText = text;
    }

    /**
     * 接口
     */
    public interface OnNegativeClickListener {
        /**
         * 否定按钮进行的操作
         *
         * @param v
         */
        public void onNegativeClick(View v);
    }

    public interface OnPositiveClickListener {
        /**
         * 肯定按钮进行的操作
         *
         * @param v
         */
        public void onPositiveClick(View v);
    }

    @Override
    public void onClick(View v) {

        // Only the single-button confirm dismisses before calling back. The listener fields cannot
        // be null here, because each button gets this click handler only when its listener was
        // set.
        switch (v.getId()) {

            case R.id.onlyPositiveTv:
                this.dismiss();
                mOnPositiveClickListener.onPositiveClick(v);
                break;
            case R.id.negativeTv:
                mOnNegativeClickListener.onNegativeClick(v);
                break;
            case R.id.positiveTv:
                mOnPositiveClickListener.onPositiveClick(v);
                break;
        }
    }
}
