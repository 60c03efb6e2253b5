/*
 * Collects one workout entry for a chosen RelSport: total time in hours and minutes, plus either
 * an amount and set count or a speed and slope, depending on sportType. initView binds the sport's
 * image, name and remark, then relabels the two number fields. onClick validates input by the same
 * sportType and passes the raw strings to the listener before dismissing. The RelSport is handed
 * back unchanged, so the listener knows which sport the values belong to.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.mydays.RelSport;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

public class SportsRecordsDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	private TextView sportType;//运动类型
	private ImageView topImage;
	private ImageView cancel;
	private TextView content;
	
	private View countView;
	private TextView text1;
	private EditText edt1;
	private TextView text2;
	private TextView text3;
	private EditText edt2;
	private TextView text4;
	private Button btnOk;
	
	private EditText edtHour;
	private EditText edtMin;
	
	private RelSport relSport;
	
	public SportRecordsListener listener; 
    

	/**
	 * relSport must not be null, since initView and onClick read its fields directly.
	 */
	public SportsRecordsDialog(Context context, int theme,RelSport relSport,SportRecordsListener listener) {
		super(context, theme);
		this.context=context;
		this.relSport=relSport;
		this.listener=listener;
		
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sports_records);
		
		initView();
	}

	private void initView() {
		topImage=(ImageView)findViewById(R.id.top_img);
		
		sportType = (TextView) findViewById(R.id.sport_type);
		cancel = (ImageView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		content = (TextView) findViewById(R.id.content);
		
		countView=findViewById(R.id.count_view1);
		text1 = (TextView) findViewById(R.id.count_text1);
		text2 = (TextView) findViewById(R.id.count_text2);
		text3 = (TextView) findViewById(R.id.count_text3);
		text4 = (TextView) findViewById(R.id.count_text4);
		edt1=(EditText)findViewById(R.id.count_edt1);
		edt2=(EditText)findViewById(R.id.count_edt2);
		
		edtHour=(EditText)findViewById(R.id.edt_hour);
		edtMin=(EditText)findViewById(R.id.edt_minunt);
		
		btnOk = (Button) findViewById(R.id.ok_btn);
		btnOk.setOnClickListener(this);
		
		//设置dialog的顶部背景
		ViewUtil.bindView(topImage, relSport.logoBigUrl);
		
		//设置打卡的运动类型
		ViewUtil.bindView(sportType, relSport.proName);
		
		//显示当前选择的运动类型的内容和指标
		ViewUtil.bindView(content, relSport.remark);
		
		//修改运动详情（左右标题）
		if("1".equals(relSport.sportType)){//不显示详情控件
			countView.setVisibility(View.GONE);
		}else if("2".equals(relSport.sportType)){//运动量设置
			countView.setVisibility(View.VISIBLE);
			text1.setText("运动量");
			text2.setText("个/组");
			text3.setText("共");
			text4.setText("组");
		}else{//速度和坡度
			// Any sportType other than "1" or "2", including null, lands here; the literal-first
			// equals calls never throw on null.
			countView.setVisibility(View.VISIBLE);
			text1.setText("速度");
			text2.setText("米/秒");
			text3.setText("坡度");
			text4.setText("°");
		}
	}

	public interface SportRecordsListener {
		/**
		 * edt1 text arrives as oldCount and edt2 text as newCount, and either may be empty. hour
		 * and min are never empty, because onClick turns a missing one into "0".
		 */
		public void refreshPriorityUI(String type,String oldCount,String newCount,String hour,String min,RelSport relSport);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok_btn:
			// Time is required only as a pair: both fields blank is rejected, but one filled field
			// is enough. For example, hour "1" with minute blank is sent as hour "1", min "0".
			if(AbStrUtil.isEmpty(edtHour.getText().toString())
					&&AbStrUtil.isEmpty(edtMin.getText().toString())){
				//未输入时间
				CustomToast.getInstance(context).showToast("请输入总耗时~");
				return;
			}
			// Type "2" needs both amount and set count, type "3" needs only the first field, and
			// every other type needs nothing beyond time. Each check stops at the first missing
			// field with a toast and leaves the dialog open.
			if("2".equals(relSport.sportType)){
				if(AbStrUtil.isEmpty(edt1.getText().toString())){
					//未输入运动量
					CustomToast.getInstance(context).showToast("请输入运动量~");
					return;
				}
				if(AbStrUtil.isEmpty(edt2.getText().toString())){
					//未输入组数
					CustomToast.getInstance(context).showToast("请输入组数~");
					return;
				}
			}else if("3".equals(relSport.sportType)){
				if(AbStrUtil.isEmpty(edt1.getText().toString())){
					//未输入速度
					CustomToast.getInstance(context).showToast("请输入速度~");
					return;
				}
			}
			listener.refreshPriorityUI("ok_btn",
					edt1.getText().toString(),
					edt2.getText().toString(),
					AbStrUtil.isEmpty(edtHour.getText().toString())?"0":edtHour.getText().toString(),
					AbStrUtil.isEmpty(edtMin.getText().toString())?"0":edtMin.getText().toString(),
					relSport);
			dismiss();
			break;
		}
	}

}
