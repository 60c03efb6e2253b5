/*
 * Shows a club's leaderboard one page at a time and lets the user like a member's mileage.
 * onCreate reads the club and item filters from the Intent and sends request 1039 for page 1.
 * onLoadMore sends the same request for the next page. onPostHandle appends each page's innerList
 * to returnValueList, which ListItemAdapter renders: rank "1" gets a header layout with the club
 * image, and ranks 2 and 3 get tinted rank text. A tap on an unliked count updates the row at once
 * and then sends request 1038 through addZan.
 */
package com.welnenex.cloudsport.activity.ranking;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.SportRank;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description:跑团总榜
 */
public class RankingClubActivity extends BaseActivity implements XListView.IXListViewListener {
    // 请求列表
    private List<Map<String, String>> returnValueList;
    private TextView rightButton2;

    @Override
    protected void onCreate (Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.ranking_detail_club);
        
        // The list must exist before the adapter is attached, because getCount reads its size on
        // the first layout.
        returnValueList = new ArrayList<Map<String, String>>();
        itemList = (XListView) findViewById(R.id.itemList);
        // Paging comes only from pull-up load-more; pulling down does not refresh.
        itemList.setPullRefreshEnable(false);
        itemList.setPullLoadEnable(true);
        itemList.setXListViewListener(this);
        // 设置适配器
        adapter = new ListItemAdapter();
        itemList.setAdapter(adapter);
        // 系统初始化加载http
        http = new HttpManger(this, bHandler, this);
        // These extras go straight into every request map, so they are read before the first
        // request; getStringExtra gives null for any extra that was not passed.
        clubId = getIntent().getStringExtra("clubId");
        clubName = getIntent().getStringExtra("clubName");
        itemType = getIntent().getStringExtra("itemType");
        styleType = getIntent().getStringExtra("styleType");
        clubImage = getIntent().getStringExtra("clubImage");
      //标题名称
		ViewUtil.bindView(findViewById(R.id.top_title),clubName);
		//右侧按钮2
		rightButton2 =  (TextView) findViewById(R.id.rightButton2);
		rightButton2.setText("进团");
		rightButton2.setVisibility(View.VISIBLE);
		rightButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        // 请求参数
        Map<String, String> map = new HashMap<String, String>();
        // The first request uses the field defaults, page "1" and size "10".
        map.put("pageNum", pageNum);
        map.put("clubId", clubId);
        map.put("itemType", itemType);
        map.put("styleType", styleType);
        map.put("pageSize", pageSize);
        // The response is parsed as SportRank and comes back through onPostHandle with request
        // type 1039.
        http.httpRequest(1039, map, false, SportRank.class, true, false);
    }

    // http请求结果处理
    @Override
    protected void onPostHandle (int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
                    Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 1039:
                    if (null != response) {
                        SportRank mSportRank = (SportRank) response;
                        if (mSportRank.innerList != null) {
                            // A page shorter than pageSize is taken as the last one: with size 10,
                            // a page of 7 rows is appended and load-more is turned off, while a
                            // full page of 10 leaves it on.
                            if (mSportRank.innerList != null && mSportRank.innerList.size() > 0) {
                                returnValueList.addAll(mSportRank.innerList);
                                if (mSportRank.innerList.size() < Integer.parseInt(pageSize)) {
                                    itemList.setPullLoadEnable(false);
                                }
                            } else {
                                // An empty page also ends paging.
                                itemList.setPullLoadEnable(false);
                            }
                            // Both indicators are stopped on any parsed page so the list footer
                            // does not keep spinning.
                            itemList.stopLoadMore();
                            itemList.stopRefresh();
                            adapter.notifyDataSetChanged();
                        } else {
                            // A missing innerList or a null response is treated like a failed
                            // load, so the page number is rolled back.
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Only list requests roll back the page; a failed like request (1038) leaves the row's
            // local like in place and only shows the message.
            if (requestType == 1039) {
                loadFailed();
            }
            if (errorMsg != null) {
                // On failure, errorMsg holds the message to show, if there is one.
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }

    }

    private void loadFailed () {
        // Undoes the increment made by onLoadMore so the next pull asks for the same page again:
        // if page 3 fails, pageNum drops to 2 and the next load asks for 3.
        pageNum = String.valueOf(Integer.parseInt(pageNum) - 1);
        itemList.stopLoadMore();
        itemList.stopRefresh();
    }

    @Override
    public void onRefresh () {
    }

    @Override
    public void onLoadMore () {
        // The page number is advanced before the map is built, so the request carries the new
        // page.
        pageNum = String.valueOf(Integer.parseInt(pageNum) + 1);
        // 请求参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", pageNum);
        map.put("clubId", clubId);
        map.put("itemType", itemType);
        map.put("styleType", styleType);
        map.put("pageSize", pageSize);
        http.httpRequest(1039, map, false, SportRank.class, true, false);
    }

    private XListView itemList;
    private String clubId;
    private String clubName;
    private String clubImage;
    /**
     * Page values are kept as strings because they go straight into the request map, and they are
     * parsed with Integer.parseInt for arithmetic.
     */
    private String pageNum = "1";
    private String pageSize = "10";
    private String itemType;
    private String styleType;
    private HttpManger http;

    ListItemAdapter adapter;

    /**
     * Caches one row's views; rankingColor holds the item layout's default rank-text color so a
     * recycled row can drop a rank 2 or 3 tint.
     */
    class ViewHolder {
        ImageView userHeadIM;// 头像
        TextView nickNameTV;// 昵称
        TextView mileAgeTV;// 公里数
        TextView praSumTV;// 点赞量
        TextView rankingTV;// 排名
        ColorStateList rankingColor;

        ImageView iamgeViewBG;//背景图
    }

    public class ListItemAdapter extends BaseAdapter {

        @Override
        public int getCount () {
            return returnValueList.size();
        }

        @Override
        public Object getItem (int position) {
            return position;
        }

        @Override
        public long getItemId (int position) {
            return position;
        }

        @Override
        public int getViewTypeCount () {
            // Two view types keep the header layout and the item layout in separate recycling
            // pools, so a header view is never handed back for an ordinary row.
            return 2;
        }

        // 第一名使用头部布局，其余使用条目布局
        @Override
        public int getItemViewType (int position) {
            // Type 0 is the header layout for rank "1" and type 1 is every other row; this must
            // agree with the layout choice in getView.
            return "1".equals(returnValueList.get(position).get("ranking")) ? 0 : 1;
        }

        /**
         * 
         * @param position
         *            位置
         * @param convertView
         *            转换
         * @param parent
         *            父类转换
         */
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(RankingClubActivity.this);
            // Every row map needs "ranking" and "praFlag", since both are compared with equals
            // below.
            final String fkId = returnValueList.get(position).get("userId");// 头像userId
            final String imgUrl = returnValueList.get(position).get("imgUrl");// 头像图片
            final String nickName = returnValueList.get(position).get("nickName");// 昵称
            final String ranking = returnValueList.get(position).get("ranking");// 排名
            final String mileAge = returnValueList.get(position).get("mileAge");// 公里数
            final String praFlag = returnValueList.get(position).get("praFlag");// 是否点赞
            final String praSum = returnValueList.get(position).get("praSum");// 点赞量
            // A layout is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                if (ranking.equals("1")) {
                    convertView = layoutInflater.inflate(R.layout.ranking_detail_head1, null);
                } else {
                    convertView = layoutInflater.inflate(R.layout.ranking_detail_item1, null);
                }

                // 设置详细信息绑定
                holder = new ViewHolder();
                holder.rankingTV = (TextView) convertView.findViewById(R.id.rankingTV);
                // Only the item layout's default color is saved, because the header row never
                // changes its rank color.
                if (!ranking.equals("1")) {
                    holder.rankingColor = holder.rankingTV.getTextColors();
                }
                holder.userHeadIM = (ImageView) convertView.findViewById(R.id.userHeadIM);
                holder.nickNameTV = (TextView) convertView.findViewById(R.id.nickNameTV);
                holder.mileAgeTV = (TextView) convertView.findViewById(R.id.mileAgeTV);
                holder.praSumTV = (TextView) convertView.findViewById(R.id.praSumTV);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            ViewUtil.bindView(holder.nickNameTV, nickName);
            ViewUtil.bindView(holder.userHeadIM, imgUrl);
            final String targetUserId = fkId;
            holder.userHeadIM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    Intent intent=new Intent(RankingClubActivity.this, PersonalActivity.class);
                    intent.putExtra("userId", targetUserId);
                    startActivity(intent);
                }
            });

            // The background view is looked up on every bind for the header row, and any exception
            // from loading the club image is caught, so the rest of the row still binds.
            if (ranking.equals("1")) {
                holder.iamgeViewBG = (ImageView) convertView.findViewById(R.id.iamgeViewBG);
                try {
                    ViewUtil.bindView(holder.iamgeViewBG, clubImage);//背景图

                } catch (Exception e) {
                }
            } else if (ranking.equals("2")) {
                // Ranks 2 and 3 get fixed text colors.
                holder.rankingTV.setTextColor(Color.rgb(0xff, 0x71, 0x01));
            } else if (ranking.equals("3")) {
                holder.rankingTV.setTextColor(Color.rgb(0xff, 0xb9, 0x01));
            } else {
                // Other ranks get back the saved default, since a recycled view may still carry a
                // tint from an earlier rank 2 or 3 row.
                holder.rankingTV.setTextColor(holder.rankingColor);
            }
            ViewUtil.bindView(holder.rankingTV, ranking);
            ViewUtil.bindView(holder.mileAgeTV, mileAge);
            ViewUtil.bindView(holder.praSumTV, praSum);
            // A "0" flag means the user already liked this row: the count shows the red icon and
            // its click listener is cleared, so a recycled view does not keep an old handler.
            if (praFlag.equals("0")) {
                Drawable nav_up = getResources().getDrawable(R.drawable.sport_priase_red);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.praSumTV.setCompoundDrawables(nav_up, null, null, null);
                // 已点赞，不可再次点赞
                holder.praSumTV.setOnClickListener(null);
            } else {
                Drawable nav_up = null;
                // Unliked rows use a different icon in the header layout than in the item layout.
                if (ranking.equals("1")) {
                    nav_up = getResources().getDrawable(R.drawable.ranking_zan);
                } else {
                    nav_up = getResources().getDrawable(R.drawable.sport_priase_hui);
                }
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.praSumTV.setCompoundDrawables(nav_up, null, null, null);
                final String zanId = fkId;
                holder.praSumTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // 点击赞
                        returnValueList.get(position).put("praFlag", "0");
                        // The like is applied to the list first: praSum "12" becomes "13" and the
                        // flag becomes "0", so the redraw shows the row as liked before addZan
                        // sends the request.
                        int zanNum = Integer.parseInt(returnValueList.get(position).get("praSum")) + 1;
                        returnValueList.get(position).put("praSum", String.valueOf(zanNum));
                        adapter.notifyDataSetChanged();
                        // 点赞方法
                        addZan(zanId);
                    }
                });
            }
            return convertView;
        }
    }
    
    /**
	 * @Description:公里数赞
	 * 
	 * @param: @param fkId 被赞用户Id
	 */
	private void addZan(String fkId) {
		// 请求参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("fkId", fkId);
        map.put("itemType", itemType);
        map.put("styleType", styleType);
        map.put("praType", "1");
        // No response class is given, and onPostHandle has no case for 1038, so a successful like
        // causes no further list change.
        http.httpRequest(1038, map, false, null, false, false);
	}


}
