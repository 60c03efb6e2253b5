/*
 * Supplies a grid with a single action button for one coach entry. Tapping the button sends an
 * HTTP request through the shared HttpManger, carrying the user id given to the constructor. The
 * constructor runs init to build the button list, and getView binds each button and attaches its
 * click handler, which calls cancelAttention to build the request parameters.
 */
package com.welnenex.cloudsport.adapter.coach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.model.my.MyActivityOpButton;
import com.welnenex.cloudsport.net.HttpManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的教练列表 -- 展开视图gridview：取消关注操作
 *
 */
public class CoachOperationAdapter extends BaseAdapter {
	private Context mcontext;
	private List<MyActivityOpButton> buttons;
	private LayoutInflater mLayoutInflater;
	private HttpManger http;
	private QueryCoach coach;
	private String userId;

	/**
	 * Only userId is used to build the request. The context is kept so the inflater can be created
	 * after init has filled the button list.
	 */
	public CoachOperationAdapter(Context context, QueryCoach coach,HttpManger http,String userId) {
		this.http= http;
		this.mcontext = context;
		this.userId=userId;
		init();
		mLayoutInflater = LayoutInflater.from(mcontext);
	}

	public int getCount() {
		return buttons.size();
	}

	public Object getItem(int position) {
		return buttons.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		// Captured as final so the click handler below can read the button for this position.
		final MyActivityOpButton button = buttons.get(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.my_sport_operation_item, parent,false);
			hold = new ViewHolder();
			hold.image = (ImageView) convertView.findViewById(R.id.image);
			hold.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		hold.image.setImageResource(buttons.get(position).getImageResourceId());
		hold.label.setText(buttons.get(position).getLabel());

		// The listener is replaced on every bind, so a recycled row acts for its current button.
		// Only a label equal to the one set in init triggers the request; any other label does
		// nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String label = button.getLabel();
				if ("取消关注".equals(label)) {
					cancelAttention();
				} 
			}
		});

		return convertView;
	}

	private void cancelAttention() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("attType", "4");	
		map.put("fkId", "");
		map.put("byattUserid", this.userId);	
		// Sends "attType" fixed at "4", an empty "fkId" and the user id as "byattUserid" with
		// request code 7001. No response is handled in this adapter.
		http.httpRequest(7001, map, false, null, true, false);
	}


	private void init() {
		buttons = new ArrayList<MyActivityOpButton>();
		// The list holds exactly one entry, so getCount is always 1.
		buttons.add(new MyActivityOpButton(R.drawable.my_sport_bjhd, "取消关注", true));	
	}
	
	class ViewHolder {
		private ImageView image;
		private TextView label;
	}

}
