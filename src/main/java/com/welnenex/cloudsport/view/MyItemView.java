package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class MyItemView extends LinearLayout{
	
	LayoutInflater inflater;
	
	private View view, rlView;
	private ImageView more, icon, redPoint;
	private TextView name, content;
	
	private Context mContext;
	
	public MyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public void init(){
		MetricsUtil.getCurrentWindowMetrics(mContext);
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.my_item_view, this);
		icon = (ImageView)view.findViewById(R.id.my_item_view_img);
		name = (TextView)view.findViewById(R.id.my_item_view_name);
		more = (ImageView)view.findViewById(R.id.my_item_view_more);
		content = (TextView)view.findViewById(R.id.my_item_view_content);
		redPoint = (ImageView)view.findViewById(R.id.my_item_view_point);
		rlView = view.findViewById(R.id.my_item_view);
		
		setMetrics();
	}
	
	/**
	 * Row height, margins and text size are passed to MetricsUtil as fixed numbers, such as 112
	 * for the row height and 34 for the text size.
	 */
	private void setMetrics(){
		MetricsUtil.setHeightLayoutParams(rlView, 112);
		MetricsUtil.setMargins(more, 0, 0, 40, 0);
		MetricsUtil.setMargins(content, 0, 0, 40, 0);
		MetricsUtil.setMargins(redPoint, 0, 0, 40, 0);
		MetricsUtil.setMargins(icon, 54, 0, 0, 0);
		MetricsUtil.setMargins(name, 24, 0, 0, 0);
		
		content.setTextSize(MetricsUtil.getCurrentTextSize(34));
		
		
	}
	
	public ImageView getMoreView(){
		return more;
	}
	
	/**
	 * img is a drawable resource id, set as the icon's background.
	 */
	public void setNameIcon(String str, int img){
		name.setText(str);
		icon.setBackgroundResource(img);
	}
	
	/**
	 * status must be non-null. Each branch changes only what it touches. "2" and "167" hide the
	 * content, and no branch shows it again, so a reused item switched back to "1" updates text
	 * that stays hidden. The red dot shown for "2" is hidden again only by "167".
	 */
	public void bindItemView(String status, String str){
		if (status.equals("1")) {
			// status为"1"时显示未读消息数
			content.setText(str + "个未读消息");
			content.setTextColor(Color.parseColor("#eb5430"));
		}else if (status.equals("2")) {
			// status为"2"时只显示红点
			content.setVisibility(View.GONE);
			redPoint.setVisibility(View.VISIBLE);
		}else if (status.equals("167")) {
			// status为"167"时隐藏内容和红点
			content.setVisibility(View.GONE);
			redPoint.setVisibility(View.GONE);
		}else {
			// 其他情况以灰色显示数据
			content.setText("" + str);
			content.setTextColor(Color.parseColor("#cccccc"));
		}
	}

}
