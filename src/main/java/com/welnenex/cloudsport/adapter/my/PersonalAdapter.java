/*
 * Shows a list of personal activity entries, one recycled row per entry, using a ViewHold cache so
 * that each row's views are looked up only once. For each row, getView fills in the date, name,
 * time, content text, avatar, optional picture and up to eight praise avatars. It also wires click
 * handlers that open other activities or send requests through the shared HttpManger. Praising
 * changes the entry in place and then calls notifyDataSetChanged, so the list is rebound from the
 * changed data. Deleting only sends a request and records the row's position in the static
 * mPosition; the list itself is left unchanged.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.sport.LookCommentActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.personal.PersonalDynamicEntity;
import com.welnenex.cloudsport.model.personal.Praise;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.MyTextView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalAdapter extends BaseAdapter {
	/**
	 * The context is used both to inflate rows and to start every activity that the click handlers
	 * open.
	 */
	Context mcontext;
	/**
	 * The backing data is held by reference, not copied, and must be non-null, because getCount
	 * reads its size directly.
	 */
	private List<PersonalDynamicEntity> list = null;
	LayoutInflater mLayoutInflater;
	/**
	 * Reassigned on every getView call; the listeners capture the final local entity rather than
	 * this field, so they stay tied to their own row.
	 */
	private ViewHold hold;
	/**
	 * Comes from the constructor's tag argument and decides whether the delete icon is shown on
	 * every row.
	 */
	private boolean isMy;
	/**
	 * Holds the position of the last row whose deletion was confirmed, or -1 if none has been.
	 * Being public and static, it is shared by all instances of the adapter.
	 */
	public static int mPosition = -1;
	private HttpManger http;

	public PersonalAdapter(Context context, List<PersonalDynamicEntity> list,
			HttpManger http, boolean tag) {
		this.mcontext = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(mcontext);
		this.http = http;
		this.isMy = tag;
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
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflation happens only when there is no recycled view. Otherwise the holder stored in
		// the view's tag is reused, so every field set below must be reset for each entry, or
		// values from an earlier entry would show through.
		hold = null;
		final PersonalDynamicEntity dynamicEntity = list.get(position);
		if (convertView == null) {
			hold = new ViewHold();
			// Passing a null parent means the root layout parameters of the row layout are not
			// applied against the ListView.
			convertView = mLayoutInflater.inflate(R.layout.my_personal_item,
					null);
			hold.date = (TextView) convertView
					.findViewById(R.id.my_personal_topDate);
			hold.name = (TextView) convertView
					.findViewById(R.id.my_personal_name);
			hold.time = (TextView) convertView
					.findViewById(R.id.my_personal_time);
			hold.content = (MyTextView) convertView
					.findViewById(R.id.my_personal_content);
			hold.topHead = (RoundImageView) convertView
					.findViewById(R.id.my_personal_topHead);
			hold.priHead1 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead1);
			hold.priHead2 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead2);
			hold.priHead3 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead3);
			hold.priHead4 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead4);
			hold.priHead5 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead5);
			hold.priHead6 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead6);
			hold.priHead7 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead7);
			hold.priHead8 = (RoundImageView) convertView
					.findViewById(R.id.my_personal_priHead8);
			hold.priase = (ImageView) convertView
					.findViewById(R.id.my_personal_priase);
			hold.comment = (ImageView) convertView
					.findViewById(R.id.my_personal_comment);
			hold.share = (ImageView) convertView
					.findViewById(R.id.my_personal_share);
			hold.actPic = (ImageView) convertView
					.findViewById(R.id.my_personal_contentImg);
			hold.delete = (ImageView) convertView
					.findViewById(R.id.my_personal_delete);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may come from an adapter state
		// where it was different.
		if (isMy) {
			hold.delete.setVisibility(View.VISIBLE);
		} else {
			hold.delete.setVisibility(View.GONE);
		}
		hold.delete.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads list.get(position) when the click happens, not when the row
				// is bound. Only the message join_club_ok triggers the delete request and records
				// mPosition; any other message leaves everything as it was.
				JoinClubDialog dialog = new JoinClubDialog(mcontext,
						R.style.dialog_exit, "是否删除该条动态", "1", "取消", "确定",
						new JoinClubDialog.JoinClubListener() {
							@Override
							public void refreshPriorityUI(String msg) {
								if (msg.equals("join_club_ok")) {
									deleteDynamic(list.get(position)
											.getDynamicId());
									mPosition = position;
								}
							}
						});
				Window dialogWindow = dialog.getWindow();
				// The current attributes are read and written back unchanged, so only the centre
				// gravity changes the window.
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(layoutParams);
				dialog.show();
			}
		});

		// A fixed suffix is appended to the show date.
		ViewUtil.bindView(hold.date, dynamicEntity.getShowDate() + "前");
		ViewUtil.bindView(hold.name, dynamicEntity.getNickName());
		ViewUtil.bindView(hold.time, dynamicEntity.getShowTime());

		// An empty show name, the literal "##" or any two-character name gives plain text with no
		// highlight; any other name is appended and coloured by getClickableSpan.
		if (dynamicEntity.getShowName().equals("")
				|| dynamicEntity.getShowName().equals("##")
				|| dynamicEntity.getShowName().length() == 2) {
			ViewUtil.bindView(hold.content, "我" + dynamicEntity.getContent());
		} else {
			// 加入关键字段点击
			if (dynamicEntity.getShowName().contains("约运动")) {
				ViewUtil.bindView(hold.content, getClickableSpan("我"
						+ dynamicEntity.getContent(),
						dynamicEntity.getShowName(), "快来约我吧"));
			} else {
				ViewUtil.bindView(hold.content, getClickableSpan("我"
						+ dynamicEntity.getContent(),
						dynamicEntity.getShowName(), ""));
			}

		}
		hold.content.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dynamic type chooses the action. Types 1 and 3 open a detail screen with the
				// foreign id; type 2 and any unlisted type do nothing. Types 7 and 6 send request
				// codes 1031 and 1032, whose responses are not handled here.
				if (dynamicEntity.getDynamicType().equals("1")) {
					Intent intent = new Intent(mcontext,
							SportDetail2Activity.class);
					intent.putExtra("actId", dynamicEntity.getFkId());
					mcontext.startActivity(intent);
				} else if (dynamicEntity.getDynamicType().equals("3")) {
					Intent intent = new Intent(mcontext,
							ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", dynamicEntity.getFkId());
					mcontext.startActivity(intent);
				} else if (dynamicEntity.getDynamicType().equals("2")) {
				} else if (dynamicEntity.getDynamicType().equals("7")) {// 约运动详情
					Map<String, String> map = new HashMap<String, String>();
					map.put("appointId", dynamicEntity.getFkId());
					http.httpRequest(1031, map, false, SportEntityList.class,
							true, false);
				} else if (dynamicEntity.getDynamicType().equals("6")) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("showId", dynamicEntity.getFkId());
					http.httpRequest(1032, params, false, ShowEntity.class,
							true, false);
				}
			}
		});
		// A flag of "1" shows the drawable for a praise that has not been given yet and is the
		// only state in which a click has any effect.
		if (dynamicEntity.getPraFlag().equals("1")) {
			hold.priase.setImageResource(R.drawable.my_personal_zan1);
		} else {
			hold.priase.setImageResource(R.drawable.my_personal_zan3);
		}
		hold.priase.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set to "0" straight after the request is sent, so a second tap
				// cannot send it again. The logged-in user's avatar is put at index 0, so after
				// the rebind it appears in the first praise slot. The praise list must be non-null
				// here, or add would throw.
				if (dynamicEntity.getPraFlag().equals("1")) {
					addZan(dynamicEntity.getDynamicId());
					dynamicEntity.setPraFlag("0");
					Praise prise = new Praise();
					prise.setBigPicPath(BodyBuildingUtil.mLoginEntity
							.getBigpicPath());
					dynamicEntity.getPraiseList().add(0, prise);
					notifyDataSetChanged();
				}
			}
		});

		hold.comment.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, LookCommentActivity.class);
				// The dynamic id is passed under the key actId, together with a fixed comment type
				// of "5".
				intent.putExtra("actId", dynamicEntity.getDynamicId());
				intent.putExtra("commType", "5");
				mcontext.startActivity(intent);

			}
		});

		// The share icon is always hidden but still takes up its space in the layout.
		hold.share.setVisibility(View.INVISIBLE);
		ViewUtil.bindView(hold.topHead, dynamicEntity.getBigpicPath());
		// 动态是否有图片
		if (dynamicEntity.getShowType().equals("1")) {
			hold.actPic.setVisibility(View.VISIBLE);
			ViewUtil.bindView(hold.actPic, dynamicEntity.getOtherbigpicPath());
		} else {
			hold.actPic.setVisibility(View.GONE);
		}
		List<Praise> userList = dynamicEntity.getPraiseList();
		if (userList != null && userList.size() > 0) {
			// Only indexes 0 to 7 have a slot; later praisers are skipped by the switch. Each pass
			// calls setHeadVisible with i+1, so the last call decides the result. For example, 3
			// praisers give calls 1, 2 and 3, ending with heads 1 to 3 visible and heads 4 to 8
			// invisible. For 10 praisers the last matching call is 8, so all eight heads are
			// shown.
			for (int i = 0; i < userList.size(); i++) {
				switch (i) {
				case 0:
					ViewUtil.bindView(hold.priHead1, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 1);
					break;
				case 1:
					ViewUtil.bindView(hold.priHead2, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 2);
					break;
				case 2:
					ViewUtil.bindView(hold.priHead3, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 3);
					break;
				case 3:
					ViewUtil.bindView(hold.priHead4, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 4);
					break;
				case 4:
					ViewUtil.bindView(hold.priHead5, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 5);
					break;
				case 5:
					ViewUtil.bindView(hold.priHead6, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 6);
					break;
				case 6:
					ViewUtil.bindView(hold.priHead7, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 7);
					break;
				case 7:
					ViewUtil.bindView(hold.priHead8, userList.get(i)
							.getBigPicPath());
					setHeadVisible(hold, 8);
					break;
				}
			}
		} else {
			// A null or empty list hides all eight heads with INVISIBLE, which keeps the row
			// height unchanged.
			setHeadVisible(hold, 0);
		}
		return convertView;
	}

	/**
	 * Sends request code 214 with an empty address, the dynamic id under albumId, addFlag "1" and
	 * praiseType "2". No response class is given.
	 */
	private void addZan(String dynamicId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("praAddress", "");
		map.put("albumId", dynamicId);
		map.put("addFlag", "1");
		map.put("praiseType", "2");
		http.httpRequest(214, map, false, null, true, false);
	}

	private SpannableString getClickableSpan(final String keywordTypeNM,
			final String keywordTypeVal, String addStr) {
		// This first string exists only to measure where the name ends. For example, a prefix of
		// length 3 and a name of length 3 give start 3 and end 6, so the suffix appended after
		// index 6 stays uncoloured.
		SpannableString spanableInfo = new SpannableString(keywordTypeNM
				+ keywordTypeVal);
		int start = keywordTypeNM.length();
		int end = spanableInfo.length();
		spanableInfo = new SpannableString(keywordTypeNM + keywordTypeVal
				+ addStr);
		// The click handler is empty, so the span only draws the name in the fixed colour without
		// an underline. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not covered by
		// the span.
		spanableInfo.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#fc550d"));
				ds.setUnderlineText(false);
			}

		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * Makes the given image open PersonalActivity for the given user id.
	 */
	private void setOnClick(ImageView img, final String userId) {
		img.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, PersonalActivity.class);
				intent.putExtra("userId", userId);
				mcontext.startActivity(intent);
			}
		});
	}

	/**
	 * 删除动态
	 */
	private void deleteDynamic(String dynamicId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dynamicId", dynamicId);
		// Only the request is sent; removing the row from the list is not done here.
		http.httpRequest(20033, params, false, null, true, false);
	}

	/**
	 * Shows the first num heads and hides the rest with INVISIBLE, so their space is kept. A num
	 * outside 0 to 8 falls to the default case and changes nothing.
	 */
	private void setHeadVisible(ViewHold holder, int num) {
		switch (num) {
		case 0:
			holder.priHead1.setVisibility(View.INVISIBLE);
			holder.priHead2.setVisibility(View.INVISIBLE);
			holder.priHead3.setVisibility(View.INVISIBLE);
			holder.priHead4.setVisibility(View.INVISIBLE);
			holder.priHead5.setVisibility(View.INVISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.INVISIBLE);
			holder.priHead3.setVisibility(View.INVISIBLE);
			holder.priHead4.setVisibility(View.INVISIBLE);
			holder.priHead5.setVisibility(View.INVISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.INVISIBLE);
			holder.priHead4.setVisibility(View.INVISIBLE);
			holder.priHead5.setVisibility(View.INVISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 3:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.INVISIBLE);
			holder.priHead5.setVisibility(View.INVISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 4:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.VISIBLE);
			holder.priHead5.setVisibility(View.INVISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 5:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.VISIBLE);
			holder.priHead5.setVisibility(View.VISIBLE);
			holder.priHead6.setVisibility(View.INVISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 6:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.VISIBLE);
			holder.priHead5.setVisibility(View.VISIBLE);
			holder.priHead6.setVisibility(View.VISIBLE);
			holder.priHead7.setVisibility(View.INVISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 7:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.VISIBLE);
			holder.priHead5.setVisibility(View.VISIBLE);
			holder.priHead6.setVisibility(View.VISIBLE);
			holder.priHead7.setVisibility(View.VISIBLE);
			holder.priHead8.setVisibility(View.INVISIBLE);
			break;
		case 8:
			holder.priHead1.setVisibility(View.VISIBLE);
			holder.priHead2.setVisibility(View.VISIBLE);
			holder.priHead3.setVisibility(View.VISIBLE);
			holder.priHead4.setVisibility(View.VISIBLE);
			holder.priHead5.setVisibility(View.VISIBLE);
			holder.priHead6.setVisibility(View.VISIBLE);
			holder.priHead7.setVisibility(View.VISIBLE);
			holder.priHead8.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Caches one row's child views after inflation and is stored in the row's tag so recycled rows
	 * can skip findViewById.
	 */
	class ViewHold {
		TextView date;// 日期
		TextView name;// 昵称
		TextView time;// 动态时间
		MyTextView content;// 动态内容
		RoundImageView topHead;// 头像
		RoundImageView priHead1;// 头像
		RoundImageView priHead2;// 头像
		RoundImageView priHead3;// 头像
		RoundImageView priHead4;// 头像
		RoundImageView priHead5;// 头像
		RoundImageView priHead6;// 头像
		RoundImageView priHead7;// 头像
		RoundImageView priHead8;// 头像
		ImageView priase;// 赞
		ImageView comment;// 评论
		ImageView share;// 分享
		ImageView actPic;// 动态图片
		ImageView delete;// 删除
	}
}
