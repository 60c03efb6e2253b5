/*
 * Shows the coaches of one training, named by the cultId extra, as an animated list whose rows
 * open either a class screen or a coach profile. onCreate reads the extras, builds the views and
 * sends one request. onPostHandle appends the returned coaches to the lists field, which the
 * adapter shares by reference, and then refreshes the list. The adapter binds each coach into a
 * recycled row and attaches click handlers that pass cultId and the coach's id onward.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.model.train.CzTrainCoachList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CzTrainCoachListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView listView;
	private CoachAdatper adapter;
	private HttpManger http;
	/**
	 * This is the same list object the adapter reads, so adding to it and notifying the adapter is
	 * enough to show new rows.
	 */
	private List<QueryCoach> lists;
	/**
	 * Holds the same view as listView. setRightAdapter reads this field, so initView must assign
	 * it before making that call.
	 */
	private XListView mCurrentListView;
	/**
	 * Nothing in this class assigns createDate, so the request always sends it empty.
	 */
	private String createDate = "";
	private String cultId = "";
	private String trainName="";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_cz_train_coach_list);
		lists = new ArrayList<QueryCoach>();
		http = new HttpManger(this, bHandler, this);
		// The launching intent must carry an extras bundle. A missing key falls back to an empty
		// string.
		cultId=getIntent().getExtras().getString("cultId", "");
		trainName=getIntent().getExtras().getString("trainName", "");
		initView();
		// getData runs after initView, so the adapter that onPostHandle notifies already exists.
		getData();
	}

	private void initView() {
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.listView);
		listView.setXListViewListener(this);
		// Pulling is off in both directions, so the whole list comes from the single request made
		// in onCreate.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		mCurrentListView = listView;
		// The adapter must exist before setRightAdapter wraps it.
		adapter = new CoachAdatper(lists);
		setRightAdapter();
		setTitle(trainName);
	}

	private void setRightAdapter() {
		// Wraps the coach adapter in a swing-in animation adapter. The wrapper is given the list
		// view before it becomes that list's adapter.
		AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
				adapter, 300);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);
	}

	private void getData() {
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("cultId", cultId);
		body.put("createDate", createDate);
		body.put("psize", "1000");
		// Request type 20010 is the value onPostHandle switches on to cast the response to
		// CzTrainCoachList.
		http.httpRequest(20010, body, false,
				CzTrainCoachList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20010:
				CzTrainCoachList trainCoachList = (CzTrainCoachList) response;
				List<QueryCoach> coachList = trainCoachList.getQueryCultivateCoachList();
				if (coachList != null && coachList.size() > 0) {
					// Coaches are appended, not replaced. A null or empty result leaves the
					// current rows as they are, but the adapter is still notified.
					lists.addAll(coachList);
				}
				adapter.notifyDataSetChanged();
				// Ends any refresh or load-more state on the list once data arrives.
				listView.stopRefresh();
				listView.stopLoadMore();
				break;

			default:
				break;
			}
		} else {
			// A failure without errorMsg shows no message at all.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	protected void onResume() {
		// Only defers to the base class, so returning to this screen does not reload the coaches.
		super.onResume();
	}

	/**
	 * Row adapter over the shared coach list. Item ids are simply row positions.
	 */
	private class CoachAdatper extends BaseAdapter {
		private List<QueryCoach> list;

		public CoachAdatper(List<QueryCoach> list) {
			this.list = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final QueryCoach coach = list.get(position);
			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in. Its child views are
			// looked up once and kept in a ViewHolder stored as the tag, so later binds skip
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(CzTrainCoachListActivity.this)
						.inflate(R.layout.item_train_coach, parent, false);
				holder = new ViewHolder();
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.headIcon);
				holder.coachName = (TextView) convertView
						.findViewById(R.id.coachName);
				holder.coaYear = (TextView) convertView
						.findViewById(R.id.coaYear);
				holder.sportType = (TextView) convertView
						.findViewById(R.id.sportType);
				holder.appraisalInfo = (TextView) convertView
						.findViewById(R.id.appraisalInfo);
				holder.timeValue = (TextView) convertView
						.findViewById(R.id.timeValue);
				holder.certifiLevel = (TextView) convertView
						.findViewById(R.id.certifiLevel);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.venueName = (TextView) convertView
						.findViewById(R.id.venueName);
				holder.firstImg = (ImageView) convertView.findViewById(R.id.firstImg);
				holder.secondImg = (ImageView) convertView.findViewById(R.id.secondImg);
				holder.btnYuyue = (Button) convertView.findViewById(R.id.btnyuyuekec);
				holder.star = (ImageView) convertView.findViewById(R.id.star);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is rewritten on each bind, because a recycled row still shows the
			// previous coach's values.
			ViewUtil.bindView(holder.headIcon, coach.getSmallPicPath());
			holder.headIcon.setBackgroundResource(R.drawable.find3_boy);
			holder.coachName.setText(coach.getCoachName());
			// Years and dates are joined by plain string concatenation, so a null value would
			// appear as the text null.
			holder.coaYear.setText("执教"+coach.getCoaYear()+"年");
			holder.sportType.setText(coach.getSportType());
			holder.appraisalInfo.setText(coach.getAppraisalInfo());
			holder.timeValue.setText(coach.getTimeValue());
			holder.certifiLevel.setText(coach.getCertifiLevel());
			holder.tvTime.setText(coach.getStartDate()+" - "+coach.getEndDate());
			holder.venueName.setText(coach.getVenueName());
			ImageLoader.getInstance().displayImage(coach.getPubliPathOne(),
					holder.firstImg, MyValueFix.optionsDefault);
			ImageLoader.getInstance().displayImage(coach.getPubliPathTwo(),
					holder.secondImg, MyValueFix.optionsDefault);
			// getStar should hold a plain decimal integer; anything else counts as 0.
			// Only 1 to 5 set a star image. Any other value clears the star view.
			int starNum;
			try {
				// Integer.parseInt(null) also throws NumberFormatException, so a missing star
				// value ends up as 0 as well.
				starNum = Integer.parseInt(coach.getStar());
			} catch (NumberFormatException e) {
				starNum = 0;
			}
			String sex = coach.getSex();
			// Only sex "1" takes the boy drawables. Any other value, null included, takes the girl
			// ones, and the star switch below uses the same test.
			if ("1".equals(sex)) {
				holder.headIcon.setBackgroundResource(R.drawable.find3_boy);
				holder.btnYuyue.setBackgroundResource(R.drawable.coach_guanzhu_s);
			} else {
				holder.headIcon.setBackgroundResource(R.drawable.find3_girl);
				holder.btnYuyue.setBackgroundResource(R.drawable.btn_coach_guanzhu_girl);
			}
			// For example, star "3" with sex "1" picks coach_level_3_boy, while "6" or "abc"
			// clears the image.
			switch (starNum) {
			case 1:
				holder.star
						.setImageResource("1".equals(sex) ? R.drawable.coach_level_1_boy
								: R.drawable.coach_level_1_girl);
				break;
			case 2:
				holder.star
						.setImageResource("1".equals(sex) ? R.drawable.coach_level_2_boy
								: R.drawable.coach_level_2_girl);
				break;
			case 3:
				holder.star
						.setImageResource("1".equals(sex) ? R.drawable.coach_level_3_boy
								: R.drawable.coach_level_3_girl);
				break;
			case 4:
				holder.star
						.setImageResource("1".equals(sex) ? R.drawable.coach_level_4_boy
								: R.drawable.coach_level_4_girl);
				break;
			case 5:
				holder.star
						.setImageResource("1".equals(sex) ? R.drawable.coach_level_5_boy
								: R.drawable.coach_level_5_girl);
				break;
			default:
				// Clearing the image matters for recycled rows, which would otherwise keep the
				// last coach's star.
				holder.star.setImageDrawable(null);
				break;
			}
			// New listeners are attached on every bind, so they capture this position's coach
			// rather than the coach the recycled row showed before.
			holder.btnYuyue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button opens CzTrainClassActivity with the training id and this coach's
					// id.
					Intent intent = new Intent(CzTrainCoachListActivity.this, CzTrainClassActivity.class);
					intent.putExtra("cultId", cultId);
					intent.putExtra("coachId", coach.getCoachId());
					startActivity(intent);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap elsewhere on the row opens CoachActivity with from set to empty, type
					// set to "2", and the same two ids.
					Intent intent = new Intent(CzTrainCoachListActivity.this, CoachActivity.class);
					intent.putExtra("coachId", coach.getCoachId());
					intent.putExtra("from", "");
					intent.putExtra("type", "2");
					intent.putExtra("cultId", cultId);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Holds a row's child views, found once when the row is inflated and reused through the
		 * view's tag.
		 */
		class ViewHolder {
			ImageView headIcon;// 头像
			TextView coachName;// 姓名
			TextView coaYear;// 执教时长
			TextView sportType;// 教练的类型
			TextView appraisalInfo;
			TextView timeValue;
			TextView certifiLevel;// 证书等级
			TextView tvTime;//课程时间段
			TextView venueName;//场馆名称
			Button btnYuyue;//预约
			ImageView star;//星级
			ImageView firstImg;
			ImageView secondImg;
		}

	}

	/**
	 * Required by View.OnClickListener but does nothing. Row and button clicks are handled by the
	 * listeners set in getView.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Empty because pull refresh is disabled in initView, and data loads only once, in onCreate.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * Empty for the same reason, since pull to load more is also disabled.
	 */
	@Override
	public void onLoadMore() {
	}
}
