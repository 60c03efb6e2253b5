/*
 * Feeds a ListView with system message rows that show an unread marker, the sender's head image,
 * name, message text and a formatted time. getCount, getItem and getView read whichever list was
 * last handed to the constructor or update. update swaps that reference, while loadMore and
 * setData change the held list in place, and all three call notifyDataSetChanged so the list
 * redraws.
 */
package com.welnenex.cloudsport.adapter.sysmsg;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageDetailActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.cloudsport.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SysMsgAdapter extends BaseAdapter{
	
	
	
	private Activity actvitiy;
	/**
	 * Must be mutable when loadMore or setData runs, since they call clear and addAll on it
	 * directly; an immutable list makes those calls throw.
	 */
	List<SystemMessageBaen> msgs;
	LayoutInflater inflater ;
	
	public SysMsgAdapter(Activity activity,List<SystemMessageBaen> msgs) {
		super();
		this.actvitiy=activity;
		this.msgs=msgs;
		inflater = LayoutInflater.from(activity);
	}
	public void update(List<SystemMessageBaen> msgs) {
		this.msgs=msgs;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a message's id changes once rows before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		if(convertView==null){
			// With attachToRoot false the row gets layout params suited to parent without being
			// added to it; the list view attaches it.
			convertView=inflater.inflate(R.layout.item_sysmessage, parent,false);
			vh= new ViewHolder();
			vh.ivHasReaded = (ImageView) convertView.findViewById(R.id.hasReaded);
			vh. ivHeadIcon = (ImageView)convertView.findViewById(R.id.headIcon);
			vh. tvNickName = (TextView) convertView.findViewById(R.id.nickName);
			vh. tvMessage = (TextView) convertView.findViewById(R.id.message);
			vh. vNext = convertView.findViewById(R.id.next);
			vh.time=(TextView)convertView.findViewById(R.id.time);
			convertView.setTag(vh);	
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
	    SystemMessageBaen msgItem = msgs.get(position);
		// The literal comes first so a null flag does not throw; only "1" hides the marker, and
		// null or any other value shows it. Both branches set visibility because a recycled row
		// still carries the previous message's state.
		if("1".equals(msgItem.getIsRead())){		//消息是否已读
			vh.ivHasReaded.setVisibility(View.GONE);
		}else{
			vh.ivHasReaded.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(msgItem.getUserHead(), vh.ivHeadIcon,MyValueFix.optionsDefault);
		vh.tvNickName.setText(msgItem.getUserName());
		vh.tvMessage.setText(msgItem.getMessage());
		// The pattern gives year-month-day, then hour and minute on a 24-hour clock.
		vh.time.setText(DateUtil.formatDate(msgItem.getShowdate(), "yyyy-MM-dd HH:mm"));

		return convertView;
	}
	private void toNext(SystemMessageBaen msgItem){
		Intent intent =new Intent(actvitiy,SysMessageDetailActivity.class);
		intent.putExtra("msgItem",msgItem);
		actvitiy.startActivity(intent);		
	}
	public void loadMore(List<SystemMessageBaen> msgs2) {
		msgs.addAll(msgs2);
		notifyDataSetChanged();
		
	}
	public void setData(List<SystemMessageBaen> msgs2) {
		msgs.clear();
		msgs.addAll(msgs2);
		notifyDataSetChanged();
		
	}
	class ViewHolder{
		ImageView ivHasReaded ;
		ImageView ivHeadIcon;
		TextView tvNickName ;
		TextView tvMessage ;
		View vNext ;
		TextView time;
		
	}
	
}
