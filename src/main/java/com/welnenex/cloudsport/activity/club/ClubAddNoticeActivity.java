/*
 * Lets the user write a club announcement of at most 140 characters and publish it for the clubId
 * passed in the intent. A live counter under the text box is kept up to date by a TextWatcher. The
 * publish button checks that the text is not empty and sends request 526, and the answer arrives
 * in onPostHandle. There a success shows a toast and closes the screen, while a failure shows the
 * server's message.
 */
package com.welnenex.cloudsport.activity.club;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.club.NoticeList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加公告
 */
public class ClubAddNoticeActivity extends BaseActivity implements
        View.OnClickListener{

    private String clubId;
    private ImageView rightBtn;
    private TextView count;
    private EditText edt;
    private View edtView;
    private HttpManger http;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club_addnotices);
        // Results of requests sent through this manager come back to this activity's onPostHandle.
        http = new HttpManger(this,bHandler, this);
        // Sent unchanged in the publish request; it is null if the caller passed no "clubId".
        clubId = getIntent().getStringExtra("clubId");
        findViews();
    }


    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "添加公告");
        ((ImageView)findViewById(R.id.rightButton)).setVisibility(View.GONE);
        // This button is the publish action handled in onClick.
        rightBtn = (ImageView) findViewById(R.id.rightButton3);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        count = (TextView) findViewById(R.id.add_notice_count);
        edt = (EditText) findViewById(R.id.add_notice_edt);
        // Must run after count is found, because setText writes straight to that view.
        bindEdtText(edt, 140);

        // The length filter keeps the counter from going past "140/140", matching the limit passed
        // to bindEdtText.
        edt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(140)
        });

        edtView = findViewById(R.id.add_notice_edtView);
        MetricsUtil.setMargins(edtView, 37, 84, 37, 0);
        MetricsUtil.setHeightLayoutParams(edtView, 600);
    }

    /**
     * 组件绑定文本输入框
     *
     * @param et
     *            文本输入框
     * @param maxLength
     *            文本长度
     */
    private void bindEdtText(EditText et, final int maxLength) {
        // Before any typing the counter shows just the limit, for example "140"; after the first
        // change it switches to the "n/max" form.
        setText(maxLength + "");
        // With a null box or a limit of zero or less, no listener is added and the counter keeps
        // the initial text.
        if (et != null && maxLength > 0) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Counts UTF-16 chars of the whole text; typing five letters shows "5/140".
                    setText(s.toString().length() + "/" + maxLength);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void setText(String text) {
        count.setText(text);
    }



    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
                                Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                // 526 is the publish request sent by createNotice; the screen closes only after
                // the server confirms.
                case 526:
                    CustomToast.getInstance(this).showToast("公告发布成功~");
                    ClubAddNoticeActivity.this.finish();
                    break;
            }
        } else {
            // A failure without a message gives no feedback, and the screen stays open so the text
            // can be sent again.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }


    private void createNotice() {
        Map<String, String> body = new HashMap<String, String>();
        body.put("clubId", clubId);
        body.put("annouContent", edt.getText().toString());
        // Request type 526 is the key matched in onPostHandle; the body carries the club id and
        // the raw text.
        http.httpRequest(526, body,
                false, NoticeList.class, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightButton3:
                // Only exactly empty text is rejected; text made only of spaces is still sent.
                if (edt.getText().toString().equals("")||edt.getText().toString()==null){
                    CustomToast.getInstance(this).showToast("请填写发布的内容~");
                }else {
                    createNotice();
                }
                break;
        }
    }
}
