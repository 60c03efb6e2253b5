/*
 * Builds the home screen as a list of exactly four fixed rows: profile with a points-exchange
 * button, a two-page pager of ranking and weight, a horizontal followed list, and today's sports
 * cover flow with start buttons. Each position has its own view type, so a recycled view always
 * comes back to the position that created it. All data is bound only when a row is first inflated,
 * and a reused row is returned as it is. The pager's page-change listener and setImageBackground
 * share the row's holder to keep the title and dots in step with the page.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.StepCounterActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.MyDays.TodaySportActivity;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.myweight.MyWeightActivity;
import com.welnenex.cloudsport.activity.newsport.GoToTheGymActivity;
import com.welnenex.cloudsport.activity.newsport.PlayABallActivity;
import com.welnenex.cloudsport.activity.ranking.RankingActivity;
import com.welnenex.cloudsport.model.main.MainFocus;
import com.welnenex.cloudsport.model.main.MainUserInfo;
import com.welnenex.cloudsport.model.mydays.FancySport;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.MyViewPager;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 首页展示数据的adapter
 */
public class FindNewMainAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater mLayoutInflater;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * These fields are read when a row is inflated; userInfo must be non-null because rows 0 and 1
	 * dereference it without a check, while the three lists may be null or empty.
	 */
	public MainUserInfo userInfo;
	public List<MainFocus> focusList;
	public List<FancySport> mySportList;
	public List<Map<String, String>> rankList;
	/**
	 * The two pager pages, rank at index 0 and weight at 1; the sortView click and
	 * setImageBackground rely on that order.
	 */
	private List<View> list;

	public FindNewMainAdapter(Context context, MainUserInfo userInfo, List<MainFocus> focusList,
			List<FancySport> mySportList, List<Map<String, String>> rankList) {
		mcontext = context;
		mLayoutInflater = LayoutInflater.from(mcontext);
		// Runs once here, before the MetricsUtil sizing calls made in getView.
		MetricsUtil.getCurrentWindowMetrics(mcontext);
		this.userInfo = userInfo;
		this.focusList = focusList;
		this.mySportList = mySportList;
		this.rankList = rankList;

	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type per position keeps each row's view apart, since the four layouts differ and are
		// never rebound.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is only built when none is supplied; the else branch reads the tag but changes
		// nothing.
		if (null == convertView) {
			final ViewHolder holder = new ViewHolder();
			if (0 == position) {
				convertView = mLayoutInflater.inflate(R.layout.include_main_new1, null);
				holder.head = (RoundImageView) convertView.findViewById(R.id.head);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.exchange = (Button) convertView.findViewById(R.id.exchange);
				ViewUtil.bindView(holder.head, userInfo.bigPicPath);
				ViewUtil.bindView(holder.name, userInfo.nickName);
				holder.exchange.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext, ShowHtmlActivity.class);
						// The exchange button opens the web page activity with the URL taken from
						// userInfo.
						intent.putExtra("loadUrl", userInfo.integralUrl);
						intent.putExtra("name", "积分兑换");
						mcontext.startActivity(intent);
					}
				});
			} else if (1 == position) {
				convertView = mLayoutInflater.inflate(R.layout.include_main_new2, null);
				View rank = mLayoutInflater.inflate(R.layout.activity_find_new_item1, null);
				View weight = mLayoutInflater.inflate(R.layout.activity_find_new_item2, null);
				// Each inflation of row 1 makes a new page list and replaces this field along with
				// viewPagerAdapter.
				list = new ArrayList<View>();
				list.add(rank);
				list.add(weight);
				viewPagerAdapter = new ViewPagerAdapter(mcontext, list);
				holder.sportSortText = (TextView) convertView.findViewById(R.id.sport_sort_text);
				holder.pager = (MyViewPager) convertView.findViewById(R.id.pager);
				MetricsUtil.setHeightLayoutParams(holder.pager, 166);
				holder.pager.setAdapter(viewPagerAdapter);
				holder.point1 = (ImageView) convertView.findViewById(R.id.point1);
				holder.point2 = (ImageView) convertView.findViewById(R.id.point2);
				holder.sortView = convertView.findViewById(R.id.sortView);

				holder.sortView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the screen for whichever page is showing: page 0 is ranking, any
						// other page is weight.
						if (holder.pager.getCurrentItem() == 0) {
							Intent intent = new Intent(mcontext, RankingActivity.class);
							mcontext.startActivity(intent);
						} else {
							Intent intent = new Intent(mcontext, MyWeightActivity.class);
							mcontext.startActivity(intent);
						}
					}
				});

				holder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						// arg0 % 2 maps the page index to 0 or 1; with two pages that is the index
						// itself.
						setImageBackground(arg0 % 2, holder);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

				holder.nationRank = (TextView) rank.findViewById(R.id.nationRanking);
				holder.provinceRank1 = (TextView) rank.findViewById(R.id.provinceRanking1);
				holder.provinceRank2 = (TextView) rank.findViewById(R.id.provinceRanking2);
				holder.rankName1 = (TextView) rank.findViewById(R.id.name1);
				holder.rankName2 = (TextView) rank.findViewById(R.id.name2);
				// Needs at least two maps: map 0 gives the national rank and its item name, map 1
				// gives the province rank, the rank count and the item name. With fewer maps,
				// nothing on the rank page is bound.
				if (rankList != null && rankList.size() > 1) {
					ViewUtil.bindView(holder.nationRank, rankList.get(0).get("myRank"));
					ViewUtil.bindView(holder.provinceRank1, rankList.get(1).get("myRank"));
					ViewUtil.bindView(holder.provinceRank2, rankList.get(1).get("rankNum"));
					ViewUtil.bindView(holder.rankName1, rankList.get(0).get("itemName"));
					ViewUtil.bindView(holder.rankName2, rankList.get(1).get("itemName"));
				}
				holder.weight = (TextView) weight.findViewById(R.id.weight);
				holder.bmi = (TextView) weight.findViewById(R.id.bmi);
				ViewUtil.bindView(holder.weight, userInfo.weight);
				ViewUtil.bindView(holder.bmi, userInfo.BMI);
			} else if (2 == position) {
				convertView = mLayoutInflater.inflate(R.layout.include_main_new3, null);
				holder.horizontalListView = (HorizontalListView) convertView
						.findViewById(R.id.focus_list);
				// The list and its divider are shown or hidden together, so a null or empty
				// focusList leaves no stray line.
				if (focusList != null && focusList.size() > 0) {
					holder.horizontalListView.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.list_line).setVisibility(View.VISIBLE);
					FocusListAdapter adapter = new FocusListAdapter(mcontext, focusList);
					holder.horizontalListView.setAdapter(adapter);
				} else {
					holder.horizontalListView.setVisibility(View.GONE);
					convertView.findViewById(R.id.list_line).setVisibility(View.GONE);
				}

			} else if(3== position){
				convertView = mLayoutInflater.inflate(R.layout.include_main_new4, null);
				holder.mainNew4View1 = convertView.findViewById(R.id.mainNew4View1);
				// The cover flow is set up only when there are sports; the entry view and the
				// three start buttons below are wired either way.
				if (mySportList != null && mySportList.size() > 0) {
					holder.coverFlow = (FancyCoverFlow) convertView.findViewById(R.id.fancyCoverFlow);
					holder.coverFlow.setSpacing(MetricsUtil.getCurrentTextSize(20));
					holder.coverFlow.setUnselectedAlpha(0.4f);
					holder.coverFlow.setUnselectedSaturation(0.0f);
					holder.coverFlow.setUnselectedScale(0.5f);
					holder.coverFlow.setMaxRotation(-30);
					holder.coverFlow.setScaleDownGravity(0.5f);
					MainFancyCoverAdapter adapter = new MainFancyCoverAdapter(mcontext, mySportList);
					holder.coverFlow.setAdapter(adapter);
					// Starts near the centre; for example, 5 items select index 2.
					holder.coverFlow.setSelection(getCurrentCount(mySportList.size()));
				}
				holder.mainNew4View1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext, TodaySportActivity.class);
						mcontext.startActivity(intent);
					}
				});
				// Each start button opens its own activity: ball game, step counter and gym.
				holder.playBall = (ImageView) convertView.findViewById(R.id.start_play_ball);
				holder.step = (ImageView) convertView.findViewById(R.id.step_start);
				holder.bodybuilding = (ImageView) convertView.findViewById(R.id.start_bodybuilding);

				holder.playBall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext, PlayABallActivity.class);
						mcontext.startActivity(intent);
					}
				});

				holder.step.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext, StepCounterActivity.class);
						mcontext.startActivity(intent);
					}
				});
				
				holder.bodybuilding.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mcontext, GoToTheGymActivity.class);
						mcontext.startActivity(intent);
					}
				});
			}
			convertView.setTag(holder);
		} else {
			@SuppressWarnings("unused")
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/*
	 * 从中间开始显示
	 */
	private int getCurrentCount(int length) {
		if (length == 1 || length == 2) {
			return 1;
		} else {
			return length / 2;
		}
	}

	/**
	 * Sets the title and moves the focused dot to match the page: 0 shows ranking with point1
	 * focused, anything else shows weight with point2 focused.
	 */
	private void setImageBackground(int selectItems, ViewHolder holder) {
		if (selectItems == 0) {
			holder.sportSortText.setText("运动排名");
			holder.point1.setImageResource(R.drawable.tip_onfocus);
			holder.point2.setImageResource(R.drawable.tip_unfocus);
		} else {
			holder.sportSortText.setText("我的体重");
			holder.point1.setImageResource(R.drawable.tip_unfocus);
			holder.point2.setImageResource(R.drawable.tip_onfocus);
		}
	}

	/**
	 * Holds the views of all four rows in one class; each row fills only its own fields, and the
	 * rest stay null.
	 */
	class ViewHolder {
		private RoundImageView head;// 头像
		private TextView name;// 我的名字
		private Button exchange;// 兑换按钮

		private MyViewPager pager;// viewpager
		private TextView sportSortText;// 运动排名
		private ImageView point1, point2;// 圆点

		private TextView nationRank;// 全国排名
		private TextView provinceRank1;// 省排名1
		private TextView rankName1;// 排名名字
		private TextView provinceRank2;// 省排名2
		private TextView rankName2;// 省排名名字
		private TextView weight;// 体重
		private TextView bmi;// BMI

		private HorizontalListView horizontalListView;
		private FancyCoverFlow coverFlow;
		private ImageView playBall;// 打球
		private View sortView;// 排名view

		private ImageView step;// 走路
		private View mainNew4View1;// 今日运动入口
		private ImageView bodybuilding;
	}
}
