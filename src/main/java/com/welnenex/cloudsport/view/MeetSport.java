/*
 * Fills one card on the find-sport screen from a FindMeetSport model. The single constructor
 * inflates the layout into this view and caches its child views. bindMoodView copies the model's
 * fields into those views, loads both images asynchronously through the shared ImageLoader, and
 * picks backgrounds from the sex and state values.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.FindMeetSport;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 找运动首页面用需要显示的的头像
 */
public class MeetSport extends LinearLayout {
	
	LayoutInflater inflater;
	
	private View view, rlHead;
	private RoundImageView image;
	private TextView tvName, tvState, tvContent, tvType;
	private ImageView tvImage;
	private Context mContext;
	
	public MeetSport(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public void init(){
		MetricsUtil.getCurrentWindowMetrics(mContext);
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.meet_sport, this);

		image = (RoundImageView)view.findViewById(R.id.meet_sport_head); 	// 头像
		tvName = (TextView)view.findViewById(R.id.meet_sport_name);			// 名字
		tvState = (TextView)view.findViewById(R.id.meet_sport_state);		// 状态
		tvContent = (TextView)view.findViewById(R.id.meet_sport_content);	// 约定内容
		tvType = (TextView)view.findViewById(R.id.meet_sport_type);			// 运动类型
		tvImage = (ImageView)view.findViewById(R.id.meet_sport_type_image);	// 运动图标
		rlHead = view.findViewById(R.id.rl_meet_sport_head);
	}
	
	public void bindMoodView(FindMeetSport findMeetSport){
		
		// The avatar uses the shared default display options, while the sport icon below is loaded
		// with the loader's own defaults.
		ImageLoader.getInstance().displayImage(findMeetSport.getImgUrl(), image, MyValueFix.optionsDefault);
		tvName.setText(findMeetSport.getName());
		tvState.setText(findMeetSport.getState());
		tvContent.setText(findMeetSport.getContent());
		tvType.setText(findMeetSport.getType());
		ImageLoader.getInstance().displayImage(findMeetSport.getTypeUrl(), tvImage);
		
		// getSex and getState must be non-null, because equals is called on them. Only the exact
		// string "1" gives the blue head background; any other value, including an empty one,
		// gives red.
		if (findMeetSport.getSex().equals("1")) {
			rlHead.setBackgroundResource(R.drawable.head_blue);
		}else {
			rlHead.setBackgroundResource(R.drawable.head_red);
		}
		// A state outside the four listed strings leaves tvState's background unchanged, so a
		// reused card keeps the previous one.
		if (findMeetSport.getState().equals("我买单")) {
			tvState.setBackgroundResource(R.drawable.textview_style1);
		} else if (findMeetSport.getState().equals("求请客")) {
			tvState.setBackgroundResource(R.drawable.textview_style2);
		} else if (findMeetSport.getState().equals("AA制")) {
			tvState.setBackgroundResource(R.drawable.textview_style3);
		} else if (findMeetSport.getState().equals("免费")) {
			tvState.setBackgroundResource(R.drawable.textview_style4);
		}
	}
}
