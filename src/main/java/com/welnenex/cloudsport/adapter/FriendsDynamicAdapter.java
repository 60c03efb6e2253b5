/*
 * Feeds a pull-to-refresh list with friends' dynamic posts, where setDatas replaces the held
 * entries and addDatas appends to them, and both redraw the list. getView binds each entry to a
 * recycled row and uses the entry's dynamicType string to choose the extra block to show and the
 * activity a tap opens. A tap on the praise count sends a request through addZan and then updates
 * the entity and the row locally. After each bind, getView compares the list's last visible
 * position with the last index and calls ScrollToLastCallBack so the host can load more.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ViewDetailActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.common.FriendsDynamicActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.sport.LookCommentActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.listener.ImageFirstLoadListner;
import com.welnenex.cloudsport.model.comm.PersonalDynamicEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友动态适配器
 * */
public class FriendsDynamicAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list: setDatas and addDatas copy the elements in, so later changes to
	 * the caller's list are not shown until one of them is called again.
	 */
	private List<PersonalDynamicEntity> list = new ArrayList<PersonalDynamicEntity>();
	LayoutInflater inflater;
	FriendsDynamicActivity context;
	/**
	 * One listener instance is shared by every image load this adapter starts.
	 */
	private ImageFirstLoadListner imageLoaderListener = new ImageFirstLoadListner();
	private HttpManger http;
	private ImageLoader imageLoader;
	/**
	 * Both praise icons are loaded once and reused for every row.
	 */
	private Drawable drawableZan, drawableNotZan;
	private ScrollToLastCallBack mScrollToLastCallBack = null;
	private PullToRefreshListView listView;

	public FriendsDynamicAdapter(FriendsDynamicActivity context,
			HttpManger http, ScrollToLastCallBack scrollToLastCallBack,
			PullToRefreshListView listView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.http = http;
		imageLoader = ImageLoader.getInstance();

		// setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
		// set here once to each icon's minimum size; without them the icons would have no size.
		drawableZan = context.getResources().getDrawable(R.drawable.xin);
		drawableNotZan = context.getResources().getDrawable(
				R.drawable.small_zan_n);
		drawableZan.setBounds(0, 0, drawableZan.getMinimumWidth(),
				drawableZan.getMinimumHeight());
		drawableNotZan.setBounds(0, 0, drawableNotZan.getMinimumWidth(),
				drawableNotZan.getMinimumHeight());
		// The callback is stored here and invoked from getView.
		mScrollToLastCallBack = scrollToLastCallBack;
		// The list view is kept only to read its last visible position in getView.
		this.listView = listView;
	}

	/**
	 * Caches the child views in the row's tag so that a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		View topBlock, activityBlock, rightBlock;
		RoundImageView smallpicPath;
		TextView nickName, showDate, content, showName, showDescription,
				chanNum, commNum;
		ImageView photo, othersmallpicPath;
	}

	// 下拉刷新的时候调用,清空并加入新数据
	public void setDatas(List<PersonalDynamicEntity> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	// 上拉加载更多的时候调用,加入更多数据
	public void addDatas(List<PersonalDynamicEntity> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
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
		// The id is the position, so ids change whenever data is replaced or inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("position", position + "");
		// These final locals are captured by the click listeners created below, so each listener
		// keeps the values of the entry bound at that time.
		final PersonalDynamicEntity entity = list.get(position);
		final String dynamicType = entity.getDynamicType();
		String showType = entity.getShowType();
		final String dynamicId = entity.getDynamicId();
		final String nickName = entity.getNickName();
		final String date = entity.getShowDate();
		final String des = entity.getContent();
		final String headUrl = entity.getSmallpicPath();
		final String userId = entity.getUserId();
		final String fkId = entity.getFkId();
		String sex = entity.getSex();

		ViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when there is none to recycle; attachToRoot is false because
			// the list attaches the row itself.
			convertView = inflater.inflate(R.layout.item_friends_dynamic, parent, false);
			holder = new ViewHolder();
			holder.smallpicPath = (RoundImageView) convertView.findViewById(R.id.smallpicPath);
			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			holder.showDate = (TextView) convertView.findViewById(R.id.showDate);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.topBlock = convertView.findViewById(R.id.topBlock);
			holder.activityBlock = convertView.findViewById(R.id.activityBlock);
			holder.othersmallpicPath = (ImageView) convertView.findViewById(R.id.othersmallpicPath);
			holder.showName = (TextView) convertView.findViewById(R.id.showName);
			holder.showDescription = (TextView) convertView.findViewById(R.id.showDescription);
			holder.chanNum = (TextView) convertView.findViewById(R.id.chanNum);
			holder.commNum = (TextView) convertView.findViewById(R.id.commNum);
			holder.rightBlock = convertView.findViewById(R.id.rightBlock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置头像
		imageLoader.displayImage(entity.getSmallpicPath(),
				holder.smallpicPath, MyValueFix.optionsDefault,
				imageLoaderListener);
		// A new listener is set on every bind, which replaces the one left by the row's previous
		// entry.
		holder.smallpicPath.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalActivity.class);
				intent.putExtra("userId", userId);
				context.startActivity(intent);
			}
		});

		// 设置昵称
		holder.nickName.setText(entity.getNickName());

		// 设置显示时间
		holder.showDate.setText(entity.getShowDate());

		// 设置动态内容
		holder.content.setText(entity.getContent());
		// dynamicType must be non-null because equals is called on it here and below.
		if (dynamicType.equals("5")) {// 是相册的情况,内容如果为空,显示为分享了相册
			if (entity.getContent().equals("")) {
				holder.content.setText("分享了相册");
			} else {
				holder.content.setText(entity.getContent());
			}
		}

		// 隐藏活动显示区
		holder.photo.setVisibility(View.GONE);
		// The photo and the activity block are hidden first because a recycled row may still show
		// them; only types "1", "3" and "5" turn one of them back on.
		holder.activityBlock.setVisibility(View.GONE);

		// 设置赞
		holder.chanNum.setText(entity.getChanNum());
		// A praFlag of "0" shows the filled icon, and any other value shows the outline icon.
		boolean hasZan = entity.getPraFlag().equals("0") ? true : false;// 0:已经赞过,1:还没赞过
		if (hasZan) {
			holder.chanNum.setCompoundDrawables(drawableZan, null, null, null);
		} else {
			holder.chanNum.setCompoundDrawables(drawableNotZan, null, null,
					null);
		}
		// The holder is copied into a final variable so the listener can reach this row's views.
		final ViewHolder holder1 = holder;
		holder.chanNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener acts only when praFlag is "1" and sets it to "0" straight away, so
				// a second tap on the same entry does nothing. The request is sent first, and the
				// local icon and count change without waiting for a reply.
				if (entity.getPraFlag().equals("1")) {
					addZan(entity);
					entity.setPraFlag("0");
					holder1.chanNum.setCompoundDrawables(drawableZan, null,
							null, null);
					// The stored count is raised by one and shown, e.g. "12" becomes "13". A
					// non-numeric chanNum throws NumberFormatException.
					entity.setChanNum((Integer.valueOf(entity
							.getChanNum()) + 1) + "");
					holder1.chanNum.setText(entity.getChanNum());
				}
			}
		});

		// 设置评论
		holder.commNum.setText(entity.getCommNum());

		// 设置点击事件（根据动态类型）
		if (dynamicType.equals("1")) {
			holder.activityBlock.setVisibility(View.VISIBLE);
			// 设置活动缩略图
			imageLoader.displayImage(entity.getOthersmallpicPath(),
					holder.othersmallpicPath, MyValueFix.optionsDefault,
					imageLoaderListener);
			// 设置活动名称
			holder.showName.setText(entity.getShowName());
			// 设置活动内容
			holder.showDescription.setText(entity.getShowDescription());
			// Activity posts open the sport detail screen, with fkId passed as actId.
			holder.rightBlock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							SportDetail2Activity.class);
					intent.putExtra("actId", fkId);
					context.startActivity(intent);
				}
			});
		} else if (dynamicType.equals("2")) {

		} else if (dynamicType.equals("3")) {
			holder.activityBlock.setVisibility(View.VISIBLE);
			// 设置俱乐部缩略图
			imageLoader.displayImage(entity.getOthersmallpicPath(),
					holder.othersmallpicPath, MyValueFix.optionsDefault,
					imageLoaderListener);
			// 设置俱乐部名称
			holder.showName.setText(entity.getShowName());
			// 设置参加俱乐部内容
			holder.showDescription.setText(entity.getShowDescription());
			// Club posts open the club detail screen, with fkId passed as COMMUNITYID.
			holder.rightBlock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", fkId);
					context.startActivity(intent);
				}
			});
		} else if (dynamicType.equals("5")) {
			// Album posts open the photo detail screen, with the post's id, owner, date, text and
			// praise count passed as extras.
			holder.rightBlock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ViewDetailActivity.class);

					intent.putExtra("userId", userId);
					intent.putExtra("fkId", fkId);
					intent.putExtra("albumId", dynamicId);
					intent.putExtra("albumType", dynamicType);
					intent.putExtra("chanNum", entity.getChanNum());
					intent.putExtra("nickName", nickName);
					intent.putExtra("date", date);
					if (dynamicType.equals("5")) {
						// Empty text is replaced with a fixed caption before it is passed on.
						if (des.equals("")) {
							intent.putExtra("des", "分享了照片");
						} else {
							intent.putExtra("des", des);
						}
					} else {
						intent.putExtra("des", des);
					}
					intent.putExtra("headIconPicPath", headUrl);
					intent.putExtra("dynamicType", dynamicType);
					intent.putExtra("commType", "5");
					intent.putExtra("praiseType", "2");

					if (dynamicType.equals("1")) {
						intent.putExtra("othersmallpicPath",
								entity.getOthersmallpicPath());
						intent.putExtra("showName", entity.getShowName());
						intent.putExtra("showDescription",
								entity.getShowDescription());
					}
					context.startActivity(intent);
				}
			});

			// 设置照片不为空,显示图片
			holder.photo.setVisibility(View.VISIBLE);
			String photoImage = entity.getOthersmallpicPath();
			// When the path is null or empty, no image load is started.
			if (photoImage != null && (!photoImage.isEmpty())) {
				imageLoader.displayImage(photoImage, holder.photo,
						MyValueFix.optionsDefault, imageLoaderListener);
			}
		} else if (dynamicType.equals("998")) {
			// Types "998" and "999" get a listener that does nothing, which replaces any listener
			// left by a recycled row so that a tap has no effect.
			holder.rightBlock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else if (dynamicType.equals("999")) {
			holder.rightBlock.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		// The comment list is always opened with commType "5" and the post's dynamicId as actId.
		final String commType = "5";
		holder.commNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LookCommentActivity.class);
				intent.putExtra("actId", entity.getDynamicId());
				intent.putExtra("commType", commType);
				context.startActivity(intent);
			}
		});
		// 调用回调
		int end = listView.getRefreshableView().getLastVisiblePosition();
		if (end == getCount() - 1) {
			mScrollToLastCallBack.onScrollToLast(position);
		}
		return convertView;
	}

	/**
	 * The host implements this to load more data when the end of the list is reached.
	 */
	public interface ScrollToLastCallBack {
		public void onScrollToLast(Integer position);

	}

	/**
	 * 点赞
	 * */
	private void addZan(PersonalDynamicEntity entity) {

		// The request sends the post's dynamicId as albumId, together with addFlag "1", praiseType
		// "2" and an empty praAddress.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("praAddress", "");
		map.put("albumId", entity.getDynamicId());
		map.put("addFlag", "1");
		map.put("praiseType", "2");

		// The request goes out through the shared HttpManger with code 214; no result is handled
		// in this adapter.
		http.httpRequest(214, map, false, null, true, false);
	}
}
