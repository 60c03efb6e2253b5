/*
 * Screen that collects an optional invitation code before registration and passes it on to
 * RegisterActivity. The skip icon and the register button both start RegisterActivity with type
 * "register" and then finish this screen, so going back does not return here. Skipping sends an
 * empty yqm extra, while the button only goes ahead when the field is not empty.
 */
package com.welnenex.cloudsport.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

//得到邀请码
public class InvitationActivity extends BaseActivity implements View.OnClickListener{
    private ImageView skip;
    private EditText edtYQM;
    private Button btnRegist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        // Window metrics are read before findViews, which then sizes the input field through
        // MetricsUtil.
        MetricsUtil.getCurrentWindowMetrics(this);
        findViews();
    }

    private void findViews() {
        skip= (ImageView) findViewById(R.id.skip);
        skip.setOnClickListener(this);

        //设置输入框样式
        edtYQM= (EditText) findViewById(R.id.edt_yqm);
        MetricsUtil.setHeightLayoutParams(edtYQM,130);

        btnRegist= (Button) findViewById(R.id.registration_btn);
        btnRegist.setOnClickListener(this);

        View invitationRoot = findViewById(R.id.invitationRoot);
        controlKeyboardLayouts(invitationRoot,edtYQM);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.skip:
                //跳过邀请码
                Intent it=new Intent(InvitationActivity.this,RegisterActivity.class);
                it.putExtra("type","register");
                // The skip path sends an empty yqm, which is the one value the register button
                // refuses to forward.
                it.putExtra("yqm","");
                startActivity(it);
                finish();
                break;

            case R.id.registration_btn:
                //注册
                if ("".equals(edtYQM.getText().toString())){
                    CustomToast.getInstance(InvitationActivity.this).showToast("请输入邀请码");
                    return;
                }
                Intent intent=new Intent(InvitationActivity.this,RegisterActivity.class);
                intent.putExtra("type","register");
                intent.putExtra("yqm",edtYQM.getText().toString());
                startActivity(intent);
                finish();
                break;
        }
    }
}
