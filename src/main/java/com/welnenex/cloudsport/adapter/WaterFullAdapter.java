/*
 * Binds album entities from the inherited mVaules list to photo cards in a waterfall grid,
 * optionally preceded by an "add" cell that starts the image-release screen. When isJoinSport is
 * true, every list position is shifted by one: getCount adds one, and getView, the item lookup and
 * the photo tap all subtract one. The praise, photo and add taps cast the context to
 * WaterFallActivity, so these handlers expect that activity as the context. Check boxes write
 * their state back to each AlbumEntity, and getCheckImage later collects the checked ones.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ViewDetailActivity;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.WaterFallCheckBox;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaterFullAdapter extends PSAdapter {

	Context context;
	LayoutInflater mLayoutInflater;
	/**
	 * Column width in pixels, used to scale picture heights; at 0 every picture wraps its content.
	 */
	int width;
	/**
	 * Whether cards show their check box; change it through showCheck so the list redraws.
	 */
	boolean isshowCheck = false;
	/**
	 * Adds the leading "add" cell at position 0 and shifts every data item down by one.
	 */
	boolean isJoinSport = false;
	private String albuType;  //相册标签

	public WaterFullAdapter(Context context,int textViewResourceId,int width ,boolean isJoinSport, String albuType) {
		super(context, textViewResourceId);
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.width = width;
		this.isJoinSport = isJoinSport;
		this.albuType = albuType;
	}

	/**
	 * Leaves width at 0 and isJoinSport false, so there is no add cell and pictures are never
	 * scaled.
	 */
	public WaterFullAdapter(Context context, int textViewResourceId,
			String albuType) {
		super(context, textViewResourceId);
		this.context = context;
		this.albuType = albuType;
		mLayoutInflater = LayoutInflater.from(context); 
	}

	@Override
	public int getCount() {
		// A null list still yields the add cell in join mode, giving 1 instead of 0; for example,
		// 10 albums with isJoinSport give 11 rows.
		if(mVaules == null){
			return isJoinSport ? 1 : 0;
		}
		return isJoinSport ?mVaules.size()+1:mVaules.size();
	}
	
	/**
	 * Redraws so that every visible card picks up the new check box visibility.
	 */
	public void showCheck(boolean isshowCheck){
		this.isshowCheck = isshowCheck;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		

		if(convertView == null){
			// Position 0 in join mode is the add cell; it has no ViewHold and is tagged with the
			// string "add" so recycled views can be told apart.
			if(position ==0&&isJoinSport){
				convertView = mLayoutInflater.inflate(R.layout.model_waterfall_add, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						((WaterFallActivity)context).startReleaseImageActivity();
					}
				});
				convertView.setTag("add");				
			}else {
				viewHold= new ViewHold();
				convertView = mLayoutInflater.inflate(R.layout.item_pbl, null);
				viewHold.picI = (ImageView) convertView.findViewById(R.id.pic);
				viewHold.headI = (RoundImageView) convertView.findViewById(R.id.head);
				viewHold.headBg = (ImageView) convertView.findViewById(R.id.headBg);
				viewHold.checkI = (WaterFallCheckBox) convertView.findViewById(R.id.check);
				viewHold.commentT = (TextView) convertView.findViewById(R.id.comment);
				viewHold.contentT = (TextView) convertView.findViewById(R.id.content);
				viewHold.zanT = (TextView) convertView.findViewById(R.id.zan);
				viewHold.nameT = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHold);
			}
			
		}else {
			// The add cell is inflated fresh even when a view is recycled, since the recycled view
			// may be an item card.
			if(position ==0&&isJoinSport){
				convertView = mLayoutInflater.inflate(R.layout.model_waterfall_add, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						((WaterFallActivity)context).startReleaseImageActivity();
					}
				});
				convertView.setTag("add");				
			}else if(convertView.getTag().equals("add")){
				viewHold= new ViewHold();
				convertView = mLayoutInflater.inflate(R.layout.item_pbl, null);
				viewHold.picI = (ImageView) convertView.findViewById(R.id.pic);
				viewHold.headI = (RoundImageView) convertView.findViewById(R.id.head);
				viewHold.headBg = (ImageView) convertView.findViewById(R.id.headBg);
				viewHold.checkI = (WaterFallCheckBox) convertView.findViewById(R.id.check);
				viewHold.contentT = (TextView) convertView.findViewById(R.id.content);
				viewHold.zanT = (TextView) convertView.findViewById(R.id.zan);
				viewHold.commentT = (TextView) convertView.findViewById(R.id.comment);
				viewHold.nameT = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHold);
			}else {
				viewHold = (ViewHold) convertView.getTag();
			}		
		}
		// Only item rows are bound; the add cell needs nothing beyond its click listener.
		if(position > 0 || !isJoinSport){
			final AlbumEntity albumEntity;
			
			// Maps the grid position to a data index; for example, position 3 in join mode reads
			// album 2.
			if(isJoinSport){
				albumEntity=  (AlbumEntity)getItem(position-1);
			}else {
				albumEntity =(AlbumEntity)getItem(position);
			}
			if(viewHold != null){
				// Listeners are set again on every bind, so a recycled card always acts on the
				// album it shows now, captured in the final albumEntity.
				viewHold.checkI.setVisibility(isshowCheck?View.VISIBLE:View.GONE);
				viewHold.checkI.setChecked(albumEntity.isCheck);
				// Storing the state on the entity keeps it across recycling and lets getCheckImage
				// find it.
				viewHold.checkI.setOnCheckChangeListener(new WaterFallCheckBox.OnCheckChangeListener() {
					
					@Override
					public void onChange(View view,boolean isCheck) {
						albumEntity.setCheck(isCheck);
						notifyDataSetChanged();
					}
				});
				viewHold.zanT.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Praise works once per album: praFlag "1" means not yet praised. The tap
						// notifies the activity, raises the count locally (for example "5" becomes
						// "6") and sets praFlag to "0", which switches the icon to small_zan_f and
						// makes later taps do nothing.
						if ("1".equals(albumEntity.getPraFlag()))
						{
							((WaterFallActivity) context)
									.addZan(albumEntity.getAlbumId());
							albumEntity.setChanNum(""
									+ (Integer.parseInt(albumEntity
											.getChanNum()) + 1));
							albumEntity.setPraFlag("0");
							notifyDataSetChanged();
						
						}
					}
				});
				viewHold.commentT.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The whole AlbumEntity travels as an extra beside its ids, so it must be
						// a type that putExtra accepts, serializable or parcelable.
						Intent intent = new Intent(context,ViewDetailActivity.class);
						intent.putExtra("userId", albumEntity.getCreateUser());
						intent.putExtra("albumId", albumEntity.getAlbumId());
						intent.putExtra("albumEntity", albumEntity);
						intent.putExtra("fkId", albumEntity.getAlbumFkId());
						context.startActivity(intent);
					}
				});
				String url = albumEntity.getBigpicPath();
				viewHold.picI.setTag(url);
				viewHold.picI.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The photo screen receives the data index, not the grid position, hence
						// the minus one in join mode.
						if(isJoinSport){
							((WaterFallActivity)context).startPhotoActivity(position-1);												
						}else {
							((WaterFallActivity)context).startPhotoActivity(position);		
						}	
					}
				});
				try {
					// Scales the photo height to the column width while keeping the aspect ratio.
					// For example, a 800x600 photo in a 400 px column gets 600 / (800 / 400) = 300
					// px. If either size fails to parse, or no column width was given, the
					// height wraps the picture.
					float height = Float.parseFloat(albumEntity.getHeight());
					float photowidth= Float.parseFloat(albumEntity.getWidth());
					float photoHeight = height/(photowidth/(float)width);
					viewHold.picI.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width > 0 ? (int) photoHeight : LinearLayout.LayoutParams.WRAP_CONTENT));					
				}catch (Exception e) {
					viewHold.picI.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				ViewUtil.bindView(viewHold.picI, url);
				String headurl = albumEntity.getUsersmallPath();
				viewHold.headI.setTag(headurl);
				ImageLoader.getInstance().displayImage(headurl, viewHold.headI,
						MyValueFix.optionsDefault);
				ViewUtil.bindView(viewHold.nameT, albumEntity.getNickName());
				ViewUtil.bindView(viewHold.contentT,
						albumEntity.getDescription());
				// Sex "1" picks the blue head frame; any other value, null included, picks red.
				if ("1".equals(albumEntity.getSex())) {
					viewHold.headBg.setImageResource(R.drawable.head_blue);

				} else {
					viewHold.headBg.setImageResource(R.drawable.head_red);

				}
				Drawable img;
				// praFlag "0" marks an album already praised and shows small_zan_f; any other flag
				// shows small_zan_n.
				if (albumEntity.getPraFlag().equals("0"))
				{
					img = mContext.getResources().getDrawable(
							R.drawable.small_zan_f);
					//设置drawable文件绑定TextView
					viewHold.zanT.setCompoundDrawablesWithIntrinsicBounds(img,
							null, null, null);

				} else
				{
					img = mContext.getResources().getDrawable(
							R.drawable.small_zan_n);
					viewHold.zanT.setCompoundDrawablesWithIntrinsicBounds(img,
							null, null, null);

				}
				viewHold.zanT.setText(albumEntity.getChanNum());
				viewHold.commentT.setText(albumEntity.getCommNum());
			}
			
		}
		
		
		return convertView;
	}
	
	/**
	 * Walks the inherited list in order and returns a new list of the albums whose isCheck is set,
	 * which is empty when none are checked. In join mode these are data indices, not grid
	 * positions.
	 */
	public List<AlbumEntity> getCheckImage(){
		List<AlbumEntity> list = new ArrayList<AlbumEntity>();
		Iterator iterator = mVaules.iterator();
		while (iterator.hasNext()) {
			AlbumEntity ae = (AlbumEntity) iterator.next();
			if(ae.isCheck){
				list.add(ae);
			}
		}
		return list;
	}
	
	
	
	/**
	 * Caches the item_pbl child views of a card and is stored as the card's tag; add cells never
	 * carry one.
	 */
	class ViewHold{
		ImageView picI,headBg;
		RoundImageView headI;
		TextView nameT,contentT,zanT,commentT;
		WaterFallCheckBox checkI;
		
	}
	
	
}
