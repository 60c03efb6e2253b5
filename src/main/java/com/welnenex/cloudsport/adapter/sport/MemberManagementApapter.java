/*
 * Binds activity members (SportMember) to rows with avatar, nickname, age, an optional phone
 * number and a sign-in badge, recycling rows through a ViewHold tag. The auditStatus given at
 * construction fixes the mode for every row: either the sign-in panel or the no/yes buttons. In
 * button mode each click builds a HttpManger with the caller's Handler and sends request 50019.
 * The request carries actId, the member's signUserId as applyUserId, and auditStatus "2" for no or
 * "1" for yes. The adapter does not change its list after a request; any update to the rows is up
 * to the caller.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Member list for one activity. Mode is chosen by auditStatus: "1" shows the sign-in state, any other value
 * shows the no/yes buttons.
 */
public class MemberManagementApapter extends BaseAdapter{
	Context mcontext;
	private List<SportMember> list;
	LayoutInflater mLayoutInflater;
	private Handler mHandler;
	private String actId;
	public MemberManagementApapter(Context context,List<SportMember> list,String auditStatus,Handler mHandler,String actId) {
		mcontext = context;
		this.list = list;
		// auditStatus is dereferenced in getView, so a null auditStatus throws there on the first bind.
		this.auditStatus = auditStatus;
		this.mHandler = mHandler;
		this.actId = actId;
		mLayoutInflater=LayoutInflater.from(mcontext);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * The "1" initializer is always overwritten by the constructor argument, because field
	 * initializers run before the constructor body.
	 */
	String auditStatus="1";
	private ViewHold hold;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		hold=null;
		if (convertView==null) {
			hold=new ViewHold();
			convertView=mLayoutInflater.inflate(R.layout.sport_member_management_item, null);
			hold.head=(ImageView) convertView.findViewById(R.id.head);
			hold.qd=convertView.findViewById(R.id.qd);
			hold.yesOrNo=convertView.findViewById(R.id.yesOrNo);
			hold.name=(TextView) convertView.findViewById(R.id.name);
			hold.age=(TextView) convertView.findViewById(R.id.age);
			hold.tel=(TextView) convertView.findViewById(R.id.tel);
			hold.yqd=(TextView) convertView.findViewById(R.id.yqd);
			hold.no=(TextView) convertView.findViewById(R.id.no);
			hold.yes=(TextView) convertView.findViewById(R.id.yes);
			convertView.setTag(hold);
		}else {
			hold=(ViewHold) convertView.getTag();
		}
		// The load starts for every row, even one with an empty path; the sex-based background set
		// next is drawn behind whatever image ends up shown.
		ImageLoader.getInstance().displayImage(list.get(position).bigPicPath, hold.head, MyValueFix.optionsDefault);
		hold.name.setText(list.get(position).nickName);
		hold.age.setText(list.get(position).age);
		// sex "1" gives the blue head background and any other value the red one; a null sex
		// throws here.
		if (list.get(position).sex.equals("1")) {
			hold.head.setBackgroundResource(R.drawable.head_blue);
		}else {
			hold.head.setBackgroundResource(R.drawable.head_red);
		}
		// isAttend "0" shows the signed-in label. Any other value, including an empty string,
		// shows the not-signed-in label, and the badge is made visible in both cases.
		if (list.get(position).isAttend.equals("0")) {
			hold.yqd.setVisibility(View.VISIBLE);
			hold.yqd.setText("已签到");
			hold.yqd.setBackgroundResource(R.drawable.sport_type_9);
		}else {
			hold.yqd.setVisibility(View.VISIBLE);
			hold.yqd.setText("未签到");
			hold.yqd.setBackgroundResource(R.drawable.sport_type_11);
		}
		if(!AbStrUtil.isEmpty(list.get(position).mobile)){
			hold.tel.setText(list.get(position).mobile);
			hold.tel.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the phone slot's space, so rows with and without a
			// number have the same layout.
			hold.tel.setVisibility(View.INVISIBLE);
		}
		
		// In mode "1" the no/yes container is hidden and no click listeners are attached to it.
		if (auditStatus.equals("1")) {
			hold.qd.setVisibility(View.VISIBLE);
			hold.yesOrNo.setVisibility(View.GONE);
		}else {
			hold.qd.setVisibility(View.GONE);
			hold.yesOrNo.setVisibility(View.VISIBLE);
			// item fixes this row's index for both listeners. They are replaced on every bind, so
			// a recycled row sends the id of the member it now shows.
			final int item = position;
			hold.no.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					HttpManger http = new HttpManger(mcontext, mHandler);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("actId", actId);
					map.put("applyUserId", list.get(item).signUserId);
					map.put("auditStatus", "2");
					// Both buttons send the same request and differ only in auditStatus; each
					// click creates its own HttpManger.
					http.httpRequest(50019, map, false, null, true, false);
				}
			});

			hold.yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					HttpManger http = new HttpManger(mcontext, mHandler);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("actId", actId);
					map.put("applyUserId", list.get(item).signUserId);
					map.put("auditStatus", "1");
					http.httpRequest(50019, map, false, null, true, false);
				}
			});
		}
		
		return convertView;
	}
	
	class ViewHold{
		private ImageView head;
		private View qd;
		private View yesOrNo;
		private TextView name;
		private TextView age;
		private TextView tel;
		private TextView yqd;
		private TextView no;
		private TextView yes;
	}
}
