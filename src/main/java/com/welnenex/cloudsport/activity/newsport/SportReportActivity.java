/*
 * Report screen for one sport activity: it loads a list of report reasons, lets the user pick
 * exactly one, type up to 140 characters and optionally attach a picture, then submits. onCreate
 * reads the activity id from the "actId" extra and requests the reasons with code 10006;
 * onPostHandle builds the adapter from them, and the item listener keeps a single selected entry
 * on the CodeMxEntity objects. The submit button checks getSelectionCode and calls report, which
 * sends request 50013; a successful reply shows a toast and closes the screen. The picture comes
 * back from ImagesMainActivity under request code 1105 and is kept in uploadImg until submission.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.adapter.mood.MoodReportAdapter;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.model.mood.CodeMxList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportReportActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView topTitle;
    private ImageView rightBtn;
    private View back;
    private TextView count;
    private EditText edt;
    private View edtView;
    private ImageView picImg;

    private ListView listView;
    private List<CodeMxEntity> mCodelist;
    /**
     * Created only when a non-empty reason list arrives; before that the list view has no adapter.
     */
    private MoodReportAdapter adapter;

    /**
     * Replaced in onCreate by the "actId" extra, which is null if the extra is missing.
     */
    private String sportId = "";
    private HttpManger http;
    private View upPictureView;
    /**
     * Stays null until a picture is returned, and report falls back to default values in that
     * case.
     */
    private ChatUploadImg uploadImg;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Resize mode shrinks the layout when the keyboard opens, which the inherited
        // controlKeyboardLayouts call uses to keep edtView in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MetricsUtil.getCurrentWindowMetrics(this);
        http = new HttpManger(this, bHandler, this);
        setContentView(R.layout.activity_mood_report);
        sportId = getIntent().getStringExtra("actId");
        findViews();
        getReportData();
        initListener();
        controlKeyboardLayouts(findViewById(R.id.sportReportRootView), edtView);
    }

    private void findViews() {
        mCodelist = new ArrayList<CodeMxEntity>();
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("举报");
        rightBtn = (ImageView) findViewById(R.id.rightButton1);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        count = (TextView) findViewById(R.id.mood_report_count);
        edtView = findViewById(R.id.mood_report_edtView);
        edt = (EditText) findViewById(R.id.mood_report_edt);
        // The 140-character cap matches the maxLength given to bindEdtText, so the counter never
        // goes past "140/140".
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});

        bindEdtText(edt, 140);// 字数监控绑定
        MetricsUtil.setHeightLayoutParams(edtView, 400);

        listView = (ListView) findViewById(R.id.mood_report_listview);

        upPictureView = findViewById(R.id.upPicture);
        upPictureView.setVisibility(View.VISIBLE);
        picImg = (ImageView) findViewById(R.id.sportImage);
        picImg.setOnClickListener(this);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Clearing every flag before setting the tapped one keeps exactly one reason
                // selected.
                for (int i = 0; i < mCodelist.size(); i++) {
                    mCodelist.get(i).setSelect(false);
                }

                mCodelist.get(position).setSelect(true);

                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Returns the code of the last selected entry, or "" when none is selected; onClick treats ""
     * as no reason chosen.
     */
    private String getSelectionCode() {
        String code = "";
        for (int i = 0; i < mCodelist.size(); i++) {
            if (mCodelist.get(i).isSelect()) {
                code = mCodelist.get(i).getCodeMx();
            }
        }
        return code;
    }

    private void report() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Without a picture, repId falls back to a time-based value from System.nanoTime and
        // picPath is sent empty; with one, both come from the uploaded image.
        map.put("repId", uploadImg == null ? String.valueOf(System.nanoTime()) : uploadImg.getUniqueid());
        map.put("picPath", uploadImg == null ? "" : uploadImg.getPicpath());
        map.put("repType", "1");
        map.put("fkId", sportId);
        map.put("repReason", getSelectionCode());
        map.put("addDescription", edt.getText().toString());
        http.httpRequest(50013, map, false, CodeMxList.class, true, false);
    }

    /**
     * 请求数据
     */
    private void getReportData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Reasons are requested under code "116" and arrive in onPostHandle as request 10006.
        map.put("code", "116");
        http.httpRequest(10006, map, false, CodeMxList.class, true, false);

    }

    /**
     * 请求结果处理
     */
    @Override
    protected void onPostHandle(int requestType, Object response,
            boolean isSuccess, int errorCode, Object obj1,
            Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
                errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 10006:
                    CodeMxList codeMxList = (CodeMxList) response;
                    List<CodeMxEntity> codelist = codeMxList.getCodemxList();
                    // A null or empty reply leaves the previous reasons and adapter untouched.
                    if (codelist != null && codelist.size() > 0) {
                        mCodelist.clear();
                        mCodelist.addAll(codelist);
                        for (int i = 0; i < mCodelist.size(); i++) {
                            // Reset so no reason starts preselected, whatever the server sent.
                            mCodelist.get(i).setSelect(false);
                        }
                        adapter = new MoodReportAdapter(this, mCodelist);
                        listView.setAdapter(adapter);
                    }
                    break;
                // The reply body is ignored; a success flag alone is enough to close the screen.
                case 50013:
                    CustomToast.getInstance(this).showToast("举报成功");
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    private void setText(String str) {
        count.setText(str);
    }

    private void bindEdtText(EditText et, final int maxLength) {
        // The counter first shows just the limit, "140", and switches to "n/140" on the first
        // edit, e.g. typing 5 characters shows "5/140".
        setText(maxLength + "");
        if (et != null && maxLength > 0) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                    // Counts the same UTF-16 chars that LengthFilter limits, so the two figures
                    // agree.
                    int length = s.toString().length();
                    setText(length + "/" + maxLength);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sportImage:
                Intent intent = new Intent(SportReportActivity.this,
                        ImagesMainActivity.class);
                // The picker type 1105 is also used as the request code that onActivityResult
                // checks.
                intent.putExtra("type", 1105);
                intent.putExtra("type2", 2);
                startActivityForResult(intent, 1105);
                break;
            case R.id.rightButton1:
                // Blocks submission until a reason is picked; the description and picture are
                // optional.
                if (getSelectionCode().equals("")) {
                    CustomToast.getInstance(this).showToast("请选择一项举报理由~");
                } else {
                    report();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the previous uploadImg and preview in
        // place.
        if (1105 == requestCode && data != null && data.getExtras() != null) {
            uploadImg = (ChatUploadImg) data.getExtras()
                    .getSerializable("data");
            ViewUtil.bindView(picImg, uploadImg.getAllPicPath());
        }

    }
}
