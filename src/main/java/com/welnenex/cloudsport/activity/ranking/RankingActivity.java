/*
 * Shows a paged sports ranking screen: a horizontal strip of ranking categories above a load-more
 * list of ranked users or clubs. onCreate wires the views and sends request 1037. onPostHandle
 * stores the SportRank result in shared fields, builds the category strip and picks the first
 * category on the first response only, then setItem appends that category's rows to rankListItem,
 * which ListItemAdapter draws. Picking a category resets paging and clears the rows; scrolling to
 * the end raises pageNum. Tapping a like count updates the row at once and sends request 1038, and
 * styleType chooses the layouts and tap targets for each row.
 */
package com.welnenex.cloudsport.activity.ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.obdeno.meetwalk.model.SportRank;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseActivity implements IXListViewListener {
	private View backView;
	private XListView itemList;
	private ImageView myHead;
	private TextView myNickName;
	/**
	 * Index of the highlighted category; GridViewAdapter shows the select marker only on the item
	 * at this position.
	 */
	int selectItem;
	private TextView jilu;
	/**
	 * Replaced by every 1037 response; keyed by itemType, each value holding that category's rows
	 * for the requested page.
	 */
	public Map<String, List<Map<String, String>>> rankList;
	/**
	 * Keyed by itemType; each string is split on a comma into a label and a value for tv1 to tv6
	 * in style "1" rows.
	 */
	public Map<String, List<String>> myrankList;
	/**
	 * Rows gathered across all loaded pages of the current category; the only data behind
	 * ListItemAdapter.
	 */
	private List<Map<String, String>> rankListItem;
	/**
	 * Sent as pageFlag; "1" is used for the very first request, before any category list has
	 * arrived.
	 */
	private String itemType = "1";
	private String styleType;
	private String backpicPath = "";

	private HttpManger http;
	private GridViewAdapter adapterG;
	GridView gridView;
	ListItemAdapter adapter;

	/**
	 * "0" until the first successful 1037 response; it is sent to the server and also gates the
	 * one-time category setup in onPostHandle.
	 */
	private String isFirst = "0";
	/**
	 * Kept as a string and parsed for arithmetic: onLoadMore adds one and a failed 1037 request
	 * takes one back.
	 */
	private String pageNum = "1";
	private String pageSize = "30";

	private String mymileAge;
	/**
	 * Category descriptors with itemType, styleType, backpicPath and itemSname keys; assigned only
	 * from the first response.
	 */
	List<Map<String, String>> rankItemList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ranking_detail);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rankListItem = new ArrayList<Map<String, String>>();

		itemList = (XListView) findViewById(R.id.itemList);
		// Pull-to-refresh is off, which leaves onRefresh empty; only load-more paging is used.
		itemList.setPullRefreshEnable(false);
		itemList.setPullLoadEnable(true);
		itemList.setXListViewListener(this);
		adapter = new ListItemAdapter();
		itemList.setAdapter(adapter);

		myHead = (ImageView) findViewById(R.id.myHead);
		ViewUtil.bindView(myHead, BodyBuildingUtil.mLoginEntity.getSmallpicPath());
		myNickName = (TextView) findViewById(R.id.myNickName);
		ViewUtil.bindView(myNickName, BodyBuildingUtil.mLoginEntity.getNickname());
		
		gridView = (GridView) findViewById(R.id.grid);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching category must clear the old rows and redraw before the request, so the
				// new pages are appended to an empty list.
				selectItem = position;
				adapterG.notifyDataSetChanged();
				itemType = rankItemList.get(position).get("itemType");
				styleType = rankItemList.get(position).get("styleType");
				backpicPath = rankItemList.get(position).get("backpicPath");
				// Keeps onPostHandle from rebuilding the strip and resetting the category to the
				// first one when this request returns.
				isFirst = "1";
				pageNum = "1";
				rankListItem.clear();
				adapter.notifyDataSetChanged();
				// Turned back on because a short or empty page of the previous category may have
				// turned it off in setItem.
				itemList.setPullLoadEnable(true);
				getData();
			}
		});

		jilu = (TextView) findViewById(R.id.jilu);
		jilu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(RankingActivity.this,
						SportRecordIndexActivity.class);
				startActivity(intent);
			}
		});
		backView = findViewById(R.id.backView);
		backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Results of requests 1037 and 1038 come back through onPostHandle below, which acts on
		// successful 1037 results only.
		http = new HttpManger(this, bHandler, this);
		getData();
	}

	/**
	 * Appends the current category's page from the latest response and decides whether more pages
	 * can be loaded. Example: a page of 7 rows is appended and load-more is turned off because 7
	 * is below 10; a page of 30 rows leaves it on. If rankList is null or empty nothing is
	 * appended and the footer is not stopped.
	 */
	private void setItem() {
		if (rankList == null || rankList.size() <= 0) {

		} else {
			// If the response has no entry for the current category, load-more is turned off
			// and the footer is stopped and the list redrawn below.
			if (rankList.get(itemType) == null) {
				itemList.setPullLoadEnable(false);
			}
			if (rankList.get(itemType) == null
					|| rankList.get(itemType).size() <= 0) {
				itemList.setPullLoadEnable(false);
			} else {
				rankListItem.addAll(rankList.get(itemType));
				// The threshold here is 10 even though pageSize requests 30 rows.
				if (rankList.get(itemType).size() < 10) {
					itemList.setPullLoadEnable(false);
				}
			}

			itemList.stopLoadMore();
			itemList.stopRefresh();
			adapter.notifyDataSetChanged();
		}

		// Runs whether or not any rows arrived, so the user's mileage is refreshed on every
		// response.
		ViewUtil.bindView(findViewById(R.id.myMileAgeTv), mymileAge);
	}

	/**
	 * Builds the request from current state: the category goes out as pageFlag, and
	 * SportRank.class tells HttpManger how to parse the reply.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageFlag", itemType);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		map.put("isFirst", isFirst);
		http.httpRequest(1037, map, false, SportRank.class,
				true, false);
	}

	/**
	 * Sends a like for a user or club; praType is "1" for users and "2" for clubs, as chosen by
	 * the like listener. No parse class is given and onPostHandle has no case for 1038, so a
	 * success changes nothing further.
	 */
	private void addZan(String fkId, String praType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("fkId", fkId);
		map.put("itemType", itemType);
		map.put("styleType", styleType);
		map.put("praType", praType);
		http.httpRequest(1038, map, false, null, false, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1037:
				if (response != null) {
					SportRank mSportRank = (SportRank) response;
					rankList = mSportRank.rankList;
					myrankList = mSportRank.myrankList;
					mymileAge = mSportRank.mymileAge;

					// Only on the first response: the category strip is built and the first
					// category becomes current.
					if (isFirst.equals("0")) {
						isFirst = "1";
						rankItemList = mSportRank.rankItemList;
						setGridView();
						// With no categories, itemType stays "1" and styleType is not set.
						if (rankItemList != null && rankItemList.size() > 0) {
							itemType = rankItemList.get(0).get("itemType");
							styleType = rankItemList.get(0).get("styleType");
							backpicPath = rankItemList.get(0).get("backpicPath");
						}
					}
					// setItem reads itemType, so on the first response it uses the category chosen
					// just above.
					setItem();
				}
				break;
			}
		} else {
			// A failed page is taken back so the next load-more asks for the same page again.
			// Example: pageNum "3" fails and becomes "2"; onLoadMore then requests "3" again. Page
			// "1" is never lowered.
			if (requestType == 1037) {
				itemList.stopLoadMore();
				if (Integer.parseInt(pageNum) > 1) {
					pageNum = String.valueOf(Integer.parseInt(pageNum) - 1);
				}
			}
			// Shows the error for any failed request, including likes sent by addZan.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * Draws one ranked row per entry in rankListItem; getItem returns the position, and every row
	 * is inflated anew rather than reusing convertView.
	 */
	public class ListItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rankListItem.size();
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(RankingActivity.this);
			View view = null;

			// Starts as the user id; club rows replace it with clubId, and the listeners use it as
			// the target id.
			String fkId = rankListItem.get(position).get("userId");
			String imgUrl = rankListItem.get(position).get("imgUrl");
			String nickName = rankListItem.get(position).get("nickName");
			String ranking = rankListItem.get(position).get("ranking");
			String mileAge = rankListItem.get(position).get("mileAge");
			final String praFlag = rankListItem.get(position).get("praFlag");
			String praSum = rankListItem.get(position).get("praSum");
			String tcSum = rankListItem.get(position).get("tcSum");

			String clubName = rankListItem.get(position).get("clubName");
			String clubUrl = rankListItem.get(position).get("clubUrl");

			TextView rankingTV;
			ImageView userHeadIM;
			TextView mileAgeTV;
			TextView praSumTV;
			// Style "1": a header layout for rank 1, a plain row otherwise, plus the user's own
			// standing in tv1 to tv6.
			if (styleType.equals("1")) {
				if (ranking.equals("1")) {
					view = layoutInflater.inflate(R.layout.ranking_detail_head2,
							null);
					TextView tcSumTV = (TextView) findViewById(R.id.tcSumTV);
					ViewUtil.bindView(tcSumTV, tcSum);
					ImageView iamgeViewBG = (ImageView) view.findViewById(R.id.iamgeViewBG);
					try {
						ViewUtil.bindView(iamgeViewBG, backpicPath);
					} catch (Exception e) {
						
					}
				} else {
					view = layoutInflater.inflate(R.layout.ranking_detail_item1,
							null);
				}
				rankingTV = (TextView) view.findViewById(R.id.rankingTV);
				userHeadIM = (ImageView) view.findViewById(R.id.userHeadIM);
				TextView nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
				mileAgeTV = (TextView) view.findViewById(R.id.mileAgeTV);
				praSumTV = (TextView) view.findViewById(R.id.praSumTV);
				
				ViewUtil.bindView(nickNameTV, nickName);
				ViewUtil.bindView(userHeadIM, imgUrl);
				// Ranks 2 and 3 get their own text colours; other ranks keep the layout's colour.
				if (ranking.equals("2")) {
					rankingTV.setTextColor(Color.rgb(255, 113, 1));
				}
				if (ranking.equals("3")) {
					rankingTV.setTextColor(Color.rgb(255, 185, 1));
				}

				TextView tv1 = (TextView) view.findViewById(R.id.tv1);
				TextView tv2 = (TextView) view.findViewById(R.id.tv2);
				TextView tv3 = (TextView) view.findViewById(R.id.tv3);
				TextView tv4 = (TextView) view.findViewById(R.id.tv4);
				TextView tv5 = (TextView) view.findViewById(R.id.tv5);
				TextView tv6 = (TextView) view.findViewById(R.id.tv6);
				// Each entry must be "label,value", for example "Rank,5" giving "Rank:" and "5". A
				// missing list, a short list or an entry without a comma throws, and the catch
				// leaves the remaining fields unbound.
				try {
					List<String> list = myrankList.get(itemType);
					ViewUtil.bindView(tv1, list.get(0).split(",")[0] + ":");
					ViewUtil.bindView(tv2, list.get(0).split(",")[1]);
					ViewUtil.bindView(tv3, list.get(1).split(",")[0] + ":");
					ViewUtil.bindView(tv4, list.get(1).split(",")[1]);
					ViewUtil.bindView(tv5, list.get(2).split(",")[0] + ":");
					ViewUtil.bindView(tv6, list.get(2).split(",")[1]);
				} catch (Exception e) {
				}
			} else if (styleType.equals("2")) {
				if (ranking.equals("1")) {
					view = layoutInflater.inflate(R.layout.ranking_detail_head1,
							null);
					TextView tcSumTV = (TextView) findViewById(R.id.tcSumTV);
					ViewUtil.bindView(tcSumTV, tcSum);
					ImageView iamgeViewBG = (ImageView) view.findViewById(R.id.iamgeViewBG);
					try {
						ViewUtil.bindView(iamgeViewBG, backpicPath);
					} catch (Exception e) {
						
					}
				} else {
					view = layoutInflater.inflate(R.layout.ranking_detail_item1,
							null);
				}
				rankingTV = (TextView) view.findViewById(R.id.rankingTV);
				userHeadIM = (ImageView) view.findViewById(R.id.userHeadIM);
				TextView nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
				mileAgeTV = (TextView) view.findViewById(R.id.mileAgeTV);
				praSumTV = (TextView) view.findViewById(R.id.praSumTV);
				
				ViewUtil.bindView(nickNameTV, nickName);
				ViewUtil.bindView(userHeadIM, imgUrl);
				if (ranking.equals("2")) {
					rankingTV.setTextColor(Color.rgb(255, 113, 1));
				}
				if (ranking.equals("3")) {
					rankingTV.setTextColor(Color.rgb(255, 185, 1));
				}
			} else {
				// 3
				// clubName , clubUrl , clubId
				fkId = rankListItem.get(position).get("clubId");
				// Any other style shows clubs: club name and image replace the user's, and ranks 2
				// and 3 get badge backgrounds in place of colours.
				if (ranking.equals("1")) {
					view = layoutInflater.inflate(R.layout.ranking_detail_head3,
							null);
					TextView tcSumTV = (TextView) findViewById(R.id.tcSumTV);
					ViewUtil.bindView(tcSumTV, tcSum);
					ImageView iamgeViewBG = (ImageView) view.findViewById(R.id.iamgeViewBG);
					try {
						ViewUtil.bindView(iamgeViewBG, backpicPath);
					} catch (Exception e) {
						
					}
				} else {
					view = layoutInflater.inflate(R.layout.ranking_detail_item2,
							null);
				}
				rankingTV = (TextView) view.findViewById(R.id.rankingTV);
				userHeadIM = (ImageView) view.findViewById(R.id.userHeadIM);
				TextView nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
				mileAgeTV = (TextView) view.findViewById(R.id.mileAgeTV);
				praSumTV = (TextView) view.findViewById(R.id.praSumTV);
				
				ViewUtil.bindView(nickNameTV, clubName);
				ViewUtil.bindView(userHeadIM, clubUrl);
				if (ranking.equals("2")) {
					rankingTV.setBackgroundResource(R.drawable.ranking_jiao2);
				}
				if (ranking.equals("3")) {
					rankingTV.setBackgroundResource(R.drawable.ranking_jiao3);
				}
			}
			ViewUtil.bindView(rankingTV, ranking);
			ViewUtil.bindView(mileAgeTV, mileAge);
			ViewUtil.bindView(praSumTV, praSum);
			// A final copy is needed for the listener because fkId may be reassigned above.
			final String fkId2 = fkId;
			// Style "3" opens club details with the club id; any other style opens the user's
			// profile.
			userHeadIM.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (styleType.equals("3")) {
						Intent intent = new Intent(RankingActivity.this,
								ClubDetailActivity.class);
						intent.putExtra("COMMUNITYID", fkId2);
						startActivity(intent);
					}else {
						Intent intent = new Intent(RankingActivity.this,
								PersonalActivity.class);
						intent.putExtra("userId", fkId2);
						startActivity(intent);
					}
				}
			});

			// praFlag "0" marks an entry already liked: it shows the red icon and gets no click
			// listener, so it cannot be liked again.
			if (praFlag.equals("0")) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.sport_priase_red);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				praSumTV.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable ;
				// The rank 1 header uses its own icon for the not-yet-liked state.
				if (ranking.equals("1")) {
					drawable = getResources().getDrawable(
							R.drawable.ranking_zan);
				}else {
					drawable = getResources().getDrawable(
							R.drawable.sport_priase_hui);
				}
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				praSumTV.setCompoundDrawables(drawable, null, null, null);
				final String id = fkId;
				praSumTV.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Updates the row before the request: the flag becomes "0" and praSum goes
						// up by one, for example "12" to "13", and the redraw rebuilds the row
						// with the red icon and no listener. A praSum that is not a number makes
						// parseInt throw.
						rankListItem.get(position).put("praFlag", "0");
						int sum = Integer.parseInt(rankListItem.get(
								position).get("praSum")) + 1;
						rankListItem.get(position).put("praSum",
								String.valueOf(sum));
						adapter.notifyDataSetChanged();
						if (styleType.equals("3")) {
							addZan(id, "2");	
						}else {
							addZan(id, "1");							
						}
					}
				});
			}

			final String clubId = fkId;
			final String clubName2 = clubName;
			final String clubImage = clubUrl;
			// A row tap acts only in style "3", opening the club ranking with the club's id, name
			// and image and the current itemType and styleType.
			view.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					if (styleType.equals("3")) {
						Intent intent = new Intent(RankingActivity.this,
								RankingClubActivity.class);
						intent.putExtra("clubId", clubId);
						intent.putExtra("clubName", clubName2);
						intent.putExtra("itemType", itemType);
						intent.putExtra("styleType", styleType);
						intent.putExtra("clubImage", clubImage);
						startActivity(intent);
					}
				}
			});
			return view;
		}
	}

	/**
	 * Draws one category tab per entry in rankItemList and marks the one at selectItem.
	 */
	public class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rankItemList.size();
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(RankingActivity.this);
			View view = layoutInflater.inflate(
					R.layout.ranking_detail_title_item, null);

			TextView name = (TextView) view.findViewById(R.id.name);
			TextView select = (TextView) view.findViewById(R.id.select);

			name.setText(rankItemList.get(position).get("itemSname"));

			if (position == selectItem) {
				select.setVisibility(View.VISIBLE);
			} else {
				select.setVisibility(View.INVISIBLE);
			}

			return view;
		}
	}

	/**
	 * Sizes the grid as a single row of fixed-width columns of 60 dp each. Example: 5 categories
	 * at density 2 give columns of 120 px and a grid 600 px wide. Returns early when no category
	 * list has arrived.
	 */
	private void setGridView() {
		if (rankItemList == null) {
			return;
		}
		int size = rankItemList.size();
		int length = 60;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per category keeps every tab in a single row.
		gridView.setNumColumns(size);
		adapterG = new GridViewAdapter();
		gridView.setAdapter(adapterG);
	}

	/**
	 * Left empty because pull-to-refresh is turned off in onCreate.
	 */
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
		getData();
	}
}
