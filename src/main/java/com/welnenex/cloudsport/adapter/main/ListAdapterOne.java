/*
 * Feeds a ListView with hot-spot entries in two row layouts, chosen from each entry's hot type:
 * type "17" gets a three-image grid row, and every other type gets a single-icon list row. setUrls
 * supplies both the data and the Context, so it must run before rows are drawn or screens are
 * opened; until then getCount reports zero. getView inflates or recycles a row, caches its child
 * views in a ViewHolder or ViewHolder2 tag, and rebinds text, images and a click listener. A click
 * routes to gotoListPhotoChild or gotoListNewsChild, which build an Intent for a detail screen and
 * start it with the stored Context.
 */
package com.welnenex.cloudsport.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.HotDetailActivity;
import com.obdeno.meetwalk.activity.base.MyHotSpotImg;
import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.hot.HotPhotosActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class ListAdapterOne extends BaseAdapter {

	/**
	 * View type codes returned by getItemViewType. They must stay between 0 and VIEW_TYPE - 1,
	 * because ListView keeps one recycle pool per type index.
	 */
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int VIEW_TYPE = 2;
	private List<MyHotSpotList> urls;
	private Context mContext;
	/**
	 * 设置adapter数据源
	 * @param urls
	 * @param mContext
	 */
	public void setUrls(List<MyHotSpotList> urls, Context mContext) {
		// Only stores the references, so the list keeps its old rows until notifyDataSetChanged is
		// called on this adapter. A null list makes getCount return 0.
		this.urls = urls;
		this.mContext = mContext;
	}

	public int getCount() {
		return urls != null ? urls.size():0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact string "17" selects the grid layout; any other hot type, null included,
		// gets TYPE_2. urls must be non-null here, which holds whenever getCount has reported a
		// row.
		return "17".equals(urls.get(position).getHotType()) ? TYPE_1 : TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	public View getView(final int position, View convertView, ViewGroup gruop) {
		ViewHolder viewHolder = null;
		ViewHolder2 viewHolderf = null;
		// Captured as final so the click listeners created below open the entry bound in this
		// call. Rebinding a recycled row replaces the listener with one for the new entry.
		final MyHotSpotList mMyHotSpotListFirst = urls.get(position);
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.main_adapter3_griditem, null);
				viewHolder.mLayout = (LinearLayout) convertView
						.findViewById(R.id.main_grid_item_layout);
				viewHolder.hotJiaoImageOne = (ImageView) convertView
						.findViewById(R.id.main_grid_item_img_one);
				viewHolder.hotJiaoImageTwo = (ImageView) convertView
						.findViewById(R.id.main_grid_item_img_two);
				viewHolder.hotJiaoImageThree = (ImageView) convertView
						.findViewById(R.id.main_grid_item_img_three);
				viewHolder.hotJiaoTitle = (TextView) convertView
						.findViewById(R.id.main_grid_item_title);
				viewHolder.hotJiaoPinlun = (TextView) convertView
						.findViewById(R.id.main_grid_item_pinlun);
				viewHolder.hotJiaoContent = (TextView) convertView
						.findViewById(R.id.main_grid_item_piccount);
				convertView.setTag(viewHolder);

				break;
			case TYPE_2:
				viewHolderf = new ViewHolder2();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.main_adapter3_listitem, null);
				viewHolderf.mLayout = (LinearLayout) convertView
						.findViewById(R.id.main_list_item_layout);
				viewHolderf.hotJiaoImageOne = (ImageView) convertView
						.findViewById(R.id.adapter3_item_icon);
				viewHolderf.hotJiaoTitle = (TextView) convertView
						.findViewById(R.id.adapter3_item_title);
				viewHolderf.hotJiaoPinlun = (TextView) convertView
						.findViewById(R.id.adapter3_item_pinlun);
				viewHolderf.hotJiaoContent = (TextView) convertView
						.findViewById(R.id.adapter3_item_content);

				convertView.setTag(viewHolderf);

				break;
			default:
				break;
			}

		} else {
			// ListView only hands back a row from the same type's pool, so the tag holds a
			// ViewHolder for TYPE_1 and a ViewHolder2 for TYPE_2, and the cast matches.
			switch (type) {
			case TYPE_1:
				viewHolder = (ViewHolder) convertView.getTag();

				break;
			case TYPE_2:
				viewHolderf = (ViewHolder2) convertView.getTag();
				break;
			default:
				break;
			}

		}

		switch (type) {
		case TYPE_1:
			List<MyHotSpotImg> mMyHotSpotImg = urls.get(
					position).getImgList();
			// Only the first three images are bound, and extra entries fall to the default branch.
			// All three ImageViews are cleared first, so unused ones show nothing.
			viewHolder.hotJiaoImageOne.setImageDrawable(null);
			viewHolder.hotJiaoImageTwo.setImageDrawable(null);
			viewHolder.hotJiaoImageThree.setImageDrawable(null);
			if (mMyHotSpotImg != null && mMyHotSpotImg.size() > 0) {
				for (int i = 0; i < mMyHotSpotImg.size(); i++) {
					switch (i) {
					case 0:
                        ViewUtil.bindView(viewHolder.hotJiaoImageOne, mMyHotSpotImg.get(0)
                                .getImgSmallUrl());
						break;
					case 1:
                        ViewUtil.bindView(viewHolder.hotJiaoImageTwo, mMyHotSpotImg.get(1)
                                .getImgSmallUrl());
						break;
					case 2:
                        ViewUtil.bindView(viewHolder.hotJiaoImageThree, mMyHotSpotImg.get(2)
                                .getImgSmallUrl());
						break;
					default:
						break;
					}
				}

			}

			viewHolder.hotJiaoTitle.setText(mMyHotSpotListFirst.getTitle());
			// Comment count plus a suffix, e.g. 12 comments show as "12评". On grid rows this label
			// is never hidden.
			viewHolder.hotJiaoPinlun.setText(mMyHotSpotListFirst
					.getCommentCount() + "评");
			// Picture count comes from the list size. For example, five images show "5图" even
			// though only three are drawn, and a null list shows "0图".
			viewHolder.hotJiaoContent.setText((mMyHotSpotImg != null ? mMyHotSpotImg.size() : 0) + "图");

			viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoListPhotoChild(mMyHotSpotListFirst);

				}
			});

			break;
		case TYPE_2:
			// The icon is only rebound when a small image URL is present. Otherwise the ImageView
			// is cleared.
			if (!AbStrUtil.isEmpty(urls.get(position).getImgSmallUrl())) {
                ViewUtil.bindView(viewHolderf.hotJiaoImageOne, urls
                        .get(position).getImgSmallUrl());
			} else {
				viewHolderf.hotJiaoImageOne.setImageDrawable(null);
			}

			viewHolderf.hotJiaoTitle.setText(mMyHotSpotListFirst.getTitle());
			viewHolderf.hotJiaoPinlun.setText(mMyHotSpotListFirst
					.getCommentCount() + "评");
			// 场馆、俱乐部、活动、教练不显示评论数
			if(mMyHotSpotListFirst.getHotType().equals("11") 
					||mMyHotSpotListFirst.getHotType().equals("12")
					||mMyHotSpotListFirst.getHotType().equals("13")
					||mMyHotSpotListFirst.getHotType().equals("14")){
				viewHolderf.hotJiaoPinlun.setVisibility(View.GONE);
			} else {
				viewHolderf.hotJiaoPinlun.setVisibility(View.VISIBLE);
			}
			
			// List rows show the entry's description where grid rows show the picture count.
			viewHolderf.hotJiaoContent
					.setText(mMyHotSpotListFirst.getDescr());
			viewHolderf.mLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoListNewsChild(mMyHotSpotListFirst);

				}
			});
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Grid-row holder for the three image slots and three labels, so findViewById runs only once
	 * per inflated row.
	 */
	static class ViewHolder {
		LinearLayout mLayout;
		ImageView hotJiaoImageOne;
		ImageView hotJiaoImageTwo;
		ImageView hotJiaoImageThree;
		TextView hotJiaoTitle;
		TextView hotJiaoPinlun;
		TextView hotJiaoContent;
	}

	/**
	 * List-row holder, like ViewHolder but with a single icon.
	 */
	static class ViewHolder2 {
		LinearLayout mLayout;
		ImageView hotJiaoImageOne;
		TextView hotJiaoTitle;
		TextView hotJiaoPinlun;
		TextView hotJiaoContent;
	}

	/**
	 * 去子列表
	 * 
	 * @param mChildMyHotSpotList
	 */
	public void gotoListPhotoChild(MyHotSpotList mChildMyHotSpotList) {
		// Opens HotPhotosActivity with the whole entry serialized under "myHotPhotoData", with no
		// "fromRecommend" flag.
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, HotPhotosActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("myHotPhotoData", mChildMyHotSpotList);
		mIntent.putExtras(mBundle);
		mContext.startActivity(mIntent);
	}

	/**
	 * 去子列表
	 * 
	 * @param mChildMyHotSpotList
	 */
	public void gotoListNewsChild(MyHotSpotList mChildMyHotSpotList) {
		// Picks the target screen from the hot type. Types 11 to 14 pass only the entity id, each
		// under its own extra key, while 15 to 17 serialize the whole entry. For example, type
		// "12" with entity id 42 starts ClubDetailActivity with COMMUNITYID set to 42.
		Intent intent = new Intent();
		if (mChildMyHotSpotList.getHotType().equals("11")) {
			intent.setClass(mContext, VenuesNewDetailsActivity.class);
			intent.putExtra("VenuesId", mChildMyHotSpotList.getEntityId());
		} else if (mChildMyHotSpotList.getHotType().equals("12")) {
			intent.setClass(mContext, ClubDetailActivity.class);
			intent.putExtra("COMMUNITYID", mChildMyHotSpotList.getEntityId());
		} else if (mChildMyHotSpotList.getHotType().equals("13")) {
			intent.setClass(mContext, SportDetail2Activity.class);
			intent.putExtra("actId", mChildMyHotSpotList.getEntityId());
		} else if (mChildMyHotSpotList.getHotType().equals("14")) {
			intent.setClass(mContext,  CoachActivity.class);
			intent.putExtra("coachId", mChildMyHotSpotList.getEntityId());
			intent.putExtra("from", "");
		} else if (mChildMyHotSpotList.getHotType().equals("15")) {
			intent.setClass(mContext, HotDetailActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("myHotPhotoData", mChildMyHotSpotList);
			intent.putExtras(mBundle);
		}else if (mChildMyHotSpotList.getHotType().equals("16")) {
			intent.setClass(mContext, HotPhotosActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("fromRecommend", true);
			mBundle.putSerializable("recommendData", mChildMyHotSpotList);
			intent.putExtras(mBundle);
		}else if (mChildMyHotSpotList.getHotType().equals("17")) {
			intent.setClass(mContext, HotPhotosActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("fromRecommend", true);
			mBundle.putSerializable("recommendData", mChildMyHotSpotList);
			intent.putExtras(mBundle);
		}
		mContext.startActivity(intent);
	}

}
