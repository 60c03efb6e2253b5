/*
 * Shows a settings screen with two on/off switches and the name of the voice that is currently in
 * use. Switch 1 starts from the stored "step_setting1" value. A tap sends request 22003, with
 * confirmation through a dialog when the switch is open, and the image, field and stored value
 * flip only after onPostHandle sees that request succeed. Switch 2 is purely local: it shows or
 * hides vp2 and a divider line and stores "step_setting2" right away, again with a confirmation
 * dialog only when closing. onResume labels the voice row from the first usable selected
 * VoiceEntity, or else from the stored "step_setting_sex".
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.VoiceEntity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.StepVoiceSettingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;

public class StepSettingActivity extends BaseActivity {
    private View titleBar;

    private View view1, view2;

    private View vp2;

    /**
     * Both switches use 1 for open and 0 for closed; these are the values written to and read from
     * Configuration.
     */
    private final static int SWTICH1_OPEN = 1;
    private final static int SWTICH1_CLOSW = 0;
    private final static int SWTICH2_OPEN = 1;
    private final static int SWTICH2_CLOSW = 0;
    /**
     * Mirrors switch1 and "step_setting1"; it changes only in onPostHandle, so it always reflects
     * the last state the server accepted.
     */
    private int currentStatus;
    /**
     * Mirrors switch2 and "step_setting2"; the click handlers change it directly, with no server
     * round trip.
     */
    private int currentVoiceStatus;
    private ImageView switch1, switch2;

    private HttpManger http;

    private TextView text;
    private View clickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_setting);
        MetricsUtil.getCurrentWindowMetrics(this);
        // onPostHandle below handles the outcome of request 22003 sent through this object.
        http = new HttpManger(StepSettingActivity.this, bHandler, this);

        // If the stored value cannot be read, the switch starts out closed instead of aborting the
        // screen.
        try {
            currentStatus = new Configuration(this)
                    .getInt("step_setting1");
        } catch (Exception e) {
            currentStatus = StepSettingActivity.SWTICH1_CLOSW;
        }

        try {
            currentVoiceStatus = new Configuration(this)
                    .getInt("step_setting2");
        } catch (Exception e) {
            currentVoiceStatus = StepSettingActivity.SWTICH2_CLOSW;
        }

        // Must run after both statuses are read, because the initial switch images are chosen from
        // them.
        findViews();

    }

    private void findViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(Color.parseColor("#DA3434"));
        ViewUtil.bindView(findViewById(R.id.top_title), "设置");

        view1 = findViewById(R.id.stepSettingView1);
        view2 = findViewById(R.id.stepSettingView2);
        vp2 = findViewById(R.id.stepSettingView3);

        MetricsUtil.setHeightLayoutParams(view1, 126);
        MetricsUtil.setHeightLayoutParams(view2, 126);
        MetricsUtil.setHeightLayoutParams(vp2, 126);

        switch1 = (ImageView) findViewById(R.id.step_setting_slide1);
        if (currentStatus == SWTICH1_CLOSW) {
            switch1.setImageResource(R.drawable.step_setting_close);
        } else {
            switch1.setImageResource(R.drawable.step_setting_open);
        }
        switch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When closed, the request goes out at once with isToStranger "0". The image and
                // state are not touched here, so a failed request leaves the switch as it was.
                if (currentStatus == SWTICH1_CLOSW) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("isToStranger", "0");
                    http.httpRequest(22003, param,
                            false, null, true, false);
                } else {
                    // When open, switching off needs confirmation first; this dialog gets "1",
                    // while the switch2 dialog gets "2".
                    StepVoiceSettingDialog dialog = new StepVoiceSettingDialog(StepSettingActivity.this, R.style.dialog_exit,
                            "1",
                            new StepVoiceSettingDialog.StepVoiceSettingListener() {

                                @Override
                                public void refreshPriorityUI(String clickBtn) {
                                    // 点击确定按钮
                                    if ("dialog_step_voice_btn".equals(clickBtn)) {
                                        Map<String, String> param = new HashMap<String, String>();
                                        param.put("isToStranger", "1");
                                        http.httpRequest(22003, param,
                                                false, null, true, false);
                                    }
                                }

                            });
                    // Centers the dialog; the attributes are reapplied unchanged apart from the
                    // gravity.
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                }
            }
        });

        switch2 = (ImageView) findViewById(R.id.step_setting_slide2);
        // The initial state is read again from Configuration rather than from currentVoiceStatus.
        // vp2 and the divider line are shown exactly when switch2 is open.
        if (new Configuration(this).getInt("step_setting2") == SWTICH2_OPEN) {
            vp2.setVisibility(View.VISIBLE);
            findViewById(R.id.step_setting_line).setVisibility(View.VISIBLE);
            switch2.setImageResource(R.drawable.step_setting_open);
        } else {
            vp2.setVisibility(View.GONE);
            findViewById(R.id.step_setting_line).setVisibility(View.GONE);
            switch2.setImageResource(R.drawable.step_setting_close);
        }
        switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening takes effect immediately and is persisted, with no confirmation and no
                // request.
                if (currentVoiceStatus == SWTICH2_CLOSW) {
                    vp2.setVisibility(View.VISIBLE);
                    findViewById(R.id.step_setting_line).setVisibility(View.VISIBLE);
                    switch2.setImageResource(R.drawable.step_setting_open);
                    currentVoiceStatus = SWTICH2_OPEN;
                    new Configuration(StepSettingActivity.this).putInt("step_setting2", currentVoiceStatus);
                } else {

                    // Closing hides vp2 and the line only after the dialog is confirmed; until
                    // then the state and stored value stay open.
                    StepVoiceSettingDialog dialog = new StepVoiceSettingDialog(StepSettingActivity.this, R.style.dialog_exit,
                            "2",
                            new StepVoiceSettingDialog.StepVoiceSettingListener() {

                                @Override
                                public void refreshPriorityUI(String clickBtn) {
                                    // 点击确定按钮
                                    if ("dialog_step_voice_btn".equals(clickBtn)) {
                                        vp2.setVisibility(View.GONE);
                                        findViewById(R.id.step_setting_line).setVisibility(View.GONE);
                                        switch2.setImageResource(R.drawable.step_setting_close);
                                        currentVoiceStatus = SWTICH2_CLOSW;
                                        new Configuration(StepSettingActivity.this).putInt("step_setting2",
                                                currentVoiceStatus);
                                    }
                                }

                            });
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setAttributes(lp);
                    dialog.show();

                }
            }
        });

        text = (TextView) findViewById(R.id.step_setting_text);
        clickView = findViewById(R.id.step_setting_textView);
        // Widens the tappable voice row; the label inside it is filled by onResume.
        MetricsUtil.setWidthLayoutParams(clickView, 380);
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen comes back to the front, onResume reruns and refreshes the
                // voice label.
                startActivity(new Intent(StepSettingActivity.this, StepVoiceSettingActivity.class));
            }
        });
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

        if (isSuccess) {
            switch (requestType) {
                case 22003:
                    // The switch is toggled from whatever currentStatus holds when the response
                    // arrives, and the new value is then persisted. For example, closed (0) plus a
                    // successful reply gives the open image and stores 1.
                    if (currentStatus == SWTICH1_CLOSW) {
                        switch1.setImageResource(R.drawable.step_setting_open);
                        currentStatus = SWTICH1_OPEN;
                    } else {
                        switch1.setImageResource(R.drawable.step_setting_close);
                        currentStatus = SWTICH1_CLOSW;
                    }
                    new Configuration(this).putInt("step_setting1", currentStatus);
                    break;
            }

        } else {
            // On failure the state is left untouched; a toast appears only when the error carries
            // a message.
            if (errorMsg != null) {
                CustomToast.getInstance(StepSettingActivity.this).showToast(errorMsg.toString());
            }
        }
    }


    /**
     * Returns true if any entry name in the directory matches the pattern somewhere. For example,
     * "a.m4a" and "a.m4a.tmp" both match, while ".m4a" does not, because at least one character
     * must come before the dot. If the path is not a listable directory, list() gives null and the
     * loop is skipped, so the result is false; an empty directory is also false.
     */
    private boolean isHaveFile(String path) {
        boolean makeFlag = false;
        File file = new File(path);
        String[] filePathStrs = file.list();
        Pattern mPattern = Pattern.compile("(.+\\.m4a)");
        for (int filePathStrsI = 0; filePathStrs != null && filePathStrsI < filePathStrs.length; filePathStrsI++) {
            Matcher mMatcher = mPattern.matcher(filePathStrs[filePathStrsI]);
            if (mMatcher.find()) {
                makeFlag = true;
                break;
            } else {
                makeFlag = false;
            }
        }
        return makeFlag;
    }

    /**
     * Returns true if the path exists or mkdirs manages to create it. It is false only when
     * creation fails, so calling it can create directories as a side effect.
     */
    private boolean isExist(String path) {
        boolean makeFlag = true;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                makeFlag = false;
            }
        }
        return makeFlag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stays true until a selected voice with a usable local folder is found.
        boolean isDefault = true;
        FinalDb db = FinalDb.create(this);
        List<VoiceEntity> selectVoiceList = db.findAll(VoiceEntity.class);
        if (selectVoiceList != null && selectVoiceList.size() > 0) {
            for (int i = 0; i < selectVoiceList.size(); i++) {
                // The first selected entry wins only if its path is non-empty, exists or can be
                // created, and holds an .m4a file; otherwise the search moves on to later entries.
                if (selectVoiceList.get(i).isSelect()) {
                    String localPath = selectVoiceList.get(i).getLocalPath();
                    if (localPath != null && !localPath.isEmpty() && isExist(localPath)) {
                        if (isHaveFile(localPath)) {
                            isDefault = false;
                            text.setText(selectVoiceList.get(i).getVoiceName());
                            break;
                        }
                    }
                }
            }
        }

        // Fallback: a null or empty "step_setting_sex" gives a blank label, "1" gives the male
        // label, and any other value gives the female label.
        if (isDefault) {
            if (new Configuration(this).getString("step_setting_sex") == null || new Configuration(this).getString("step_setting_sex").equals("")) {
                text.setText("");
            } else if (new Configuration(this).getString("step_setting_sex").equals("1")) {
                text.setText("男生");
            } else {
                text.setText("女生");
            }
        }
    }
}
