/*
 * ListView adapter that renders RecStranger entries into gradual_change_item_layout rows and wires
 * click handlers for each row. getView reuses rows through a ViewHolder stored as the view tag,
 * fills text and images through ViewUtil.bindView, and picks the praise label from the entity's
 * praFlag. A praise tap flips the flag locally, redraws, and sends request 214 through the
 * HttpManger passed to the constructor. A pk tap goes to the GradualChangeListener, which must be
 * set with setGradualChangeListener before any such tap. The list reference is held, not copied,
 * so outside changes show after notifyDataSetChanged.
 */
package com.obdeno.meetwalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.RecStranger;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.HashMap;
import java.util.List;

public class GradualChangeListViewAdapter extends BaseAdapter {

   private List<RecStranger> list;
   private Context context;
   private GradualChangeListener listener;
   private HttpManger http;
   public void setGradualChangeListener(GradualChangeListener listener){
    	this.listener=listener;
    }
    public GradualChangeListViewAdapter(List<RecStranger> list, Context context, HttpManger http) {
        this.list = list;
        this.context = context;
        this.http=http;       
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The entity is read before the recycle check so that the click handlers below capture
        // this row's current item.
        final RecStranger entity = list.get(position);
        ViewHolder viewHolder = null;

        // A null convertView means there is no row to recycle, so the row is inflated and its
        // child lookups are cached in a ViewHolder tag; otherwise the cached holder is reused, and
        // findViewById runs only once per row view.
        if (convertView == null) {

        	viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gradual_change_item_layout,parent, false);
            viewHolder.username = (TextView)convertView.findViewById(R.id.username);
            viewHolder.layout = convertView.findViewById(R.id.layout);
            viewHolder.headImage = (ImageView)convertView.findViewById(R.id.head_image);
            viewHolder.pkButton = (TextView)convertView.findViewById(R.id.pk_button);
            viewHolder.upvoteButton = (TextView)convertView.findViewById(R.id.upvote_button);
            viewHolder.totalMileage=(TextView)convertView.findViewById(R.id.total_mileage);
            viewHolder.totalDay=(TextView)convertView.findViewById(R.id.day);
            viewHolder.sex=(TextView)convertView.findViewById(R.id.sex);
            viewHolder.mileage=(TextView)convertView.findViewById(R.id.day_mileage);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.username.setText(entity.getNickName());
        ViewUtil.bindView(viewHolder.headImage, entity.getImgUrl());
        ViewUtil.bindView(viewHolder.totalMileage, entity.getMileAge());
        ViewUtil.bindView(viewHolder.totalDay, entity.getTotalNum());
        // Uses the same mileage value as the total-mileage field with "KM" appended, so "5.2"
        // becomes "5.2KM".
        ViewUtil.bindView(viewHolder.mileage, entity.getMileAge()+"KM");
        // Sex code "1" selects the first label; any other value, including null, selects the
        // second.
        if("1".equals(entity.getSex())){
        	 ViewUtil.bindView(viewHolder.sex, "男");
        }else{
        	 ViewUtil.bindView(viewHolder.sex, "女");
        }
       
        // Any praFlag other than "0", including null, shows the unpraised label.
        if("0".equals(entity.getPraFlag())){  //0 已点赞  1 未点赞
        	viewHolder.upvoteButton.setText("已赞");
        }else{
        	viewHolder.upvoteButton.setText("赞");
        }
        
       viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	}
        }); 
        
        viewHolder.upvoteButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View arg0) {
                    //点赞操作
        			if("1".equals(entity.getPraFlag())){
        				// Only an unpraised entry ("1") reacts. The flag is set to "0" and the
        				// list is redrawn before the request, so the label changes at once without
        				// waiting for the network, and a second tap does nothing because the flag
        				// is no longer "1".
        				entity.setPraFlag("0");
        				notifyDataSetChanged();

        				// The album id is the user id of the item at this position, with addFlag
        				// "1" and praiseType "4"; request code 214 goes to HttpManger with the
        				// remaining arguments false or null.
        				HashMap<String,String> map=new HashMap<String,String>();
        				map.put("praAddress", "");
        				map.put("albumId", list.get(position).getUserId());
        				map.put("addFlag", "1");
        				map.put("praiseType", "4");
        				http.httpRequest(214, map, false, null, false, false);
        			}
        	}
        });
        viewHolder.pkButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View arg0) {
        		// Passes the row position so that the listener can index the same list.
        		listener.refreshUI(position);        		
        	}
        });
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View arg0) {
        	}
        });

       // Rows whose position is greater than size minus 4 keep their space but hide their layout;
       // for size 10 that hides positions 7, 8 and 9, and a list shorter than 4 hides every row.
       // The else branch resets visibility because recycled rows keep their previous state.
       if(position>list.size()-4){
    	   viewHolder.layout.setVisibility(View.INVISIBLE);
        }else{
     	   viewHolder.layout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

 
    /**
     * Cached child views of one row, kept as that row's tag.
     */
    public class ViewHolder{
    	public ImageView headImage;
    	public TextView username;
    	public TextView pkButton;
    	private TextView sex;
    	private TextView totalMileage;
    	private TextView totalDay;
    	private TextView mileage;
    	public TextView upvoteButton;
    	public View layout;
    	    	
	}
    /**
     * Callback for pk taps that receives the tapped row position.
     */
    public interface GradualChangeListener{
        public void refreshUI(int currentIndex);
    }
}
