/*
 * Shows one post, held in the static MoodIndexActivity.mShowEntity, with its praise avatars and a
 * paged comment list, and lets the user comment, reply, delete their own comments, praise, chat or
 * report. Every server call goes through one HttpManger with a numeric request type, and every
 * reply comes back through onPostHandle, which switches on that type. After a successful write,
 * the post's counters are changed locally on the shared entity, and bindView redraws the header
 * from it. The comment list is then reloaded from the first page by resetting pagecommDate.
 * commentList is the adapter's backing list, so it is only mutated in place.
 */
package com.welnenex.cloudsport.activity.mood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.common.ZanViewActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.comm.ZanList;
import com.welnenex.cloudsport.model.mood.MoodDetailEntity;
import com.welnenex.cloudsport.model.mood.MoodPraiseList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.MoodDetailDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情
 * 
 */
public class MoodDetailActivity extends BaseActivity implements android.view.View.OnClickListener, XListView.IXListViewListener {

	private TextView topTitle;
	private TextView tvName, tvAge, tvDistance, tvContent, tvTime, tvFriends, tvComment, tvForm, tvPraise;
	private RoundImageView head1, head2, head3, head4, head5, head6, head7, topHead;
	private ImageView showImg;
	private TextView send;
	private EditText editText;
	private XListView listView;
	/**
	 * The same instance is handed to MoodLookCommentAdapter, so it is changed with clear and
	 * addAll and never reassigned; otherwise the adapter would keep showing the old list.
	 */
	private List<Comment> commentList;
	private List<MoodPraiseList> praiseList;
	private View commentView;
	private HttpManger http;
	private View back;
	private ImageView rightBtn;
	
	/**
	 * Paging cursor for getCommData: an empty string asks for the first page, and onLoadMore sets
	 * it to the last loaded comment's pagecommDate.
	 */
	private String pagecommDate = "";
	private int type;

	/**
	 * 赞列表
	 */

	private ZanList zl;

	@Override
	protected void onCreate(Bundle icicle) {
		// commentList and http must exist before findViews, because the adapter and the list
		// listeners built there use both.
		super.onCreate(icicle);
		MetricsUtil.getCurrentWindowMetrics(MoodDetailActivity.this);
		setContentView(R.layout.activity_mood_detail);
		commentList = new ArrayList<Comment>();
		// Replies to requests made through this manager arrive in onPostHandle, with the request
		// type passed to httpRequest.
		http = new HttpManger(this, bHandler, this);
		type = getIntent().getIntExtra("type", -1);
		findViews();
		getZanData();
		getCommData();
	}

	private void findViews() {
		
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText(getString(R.string.ydrj));
        
        rightBtn = (ImageView) findViewById(R.id.rightButton);
        rightBtn.setOnClickListener(this);
        
		back = findViewById(R.id.back);
		back.setOnClickListener(this);

		send = (TextView) findViewById(R.id.mood_detail_send);
		send.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.mood_detail_mEditTextContent);

		// The filter caps input at 100 characters; the watcher below only shows a hint once the
		// text reaches that cap.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (editText.getText().toString().length() >= 100)
					CustomToast.getInstance(MoodDetailActivity.this).showToast("亲，评论最多可以输入100个字哦~");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		topHead = (RoundImageView) findViewById(R.id.mood_detail_top_head);
		topHead.setFocusable(true);
		topHead.setFocusableInTouchMode(true);
		showImg = (ImageView) findViewById(R.id.mood_detail_img);
		tvName = (TextView) findViewById(R.id.mood_detail_name);
		tvAge = (TextView) findViewById(R.id.mood_detail_age);
		tvDistance = (TextView) findViewById(R.id.mood_detail_distance);
		tvContent = (TextView) findViewById(R.id.mood_detail_content);
		tvTime = (TextView) findViewById(R.id.mood_detail_time);
		tvForm = (TextView) findViewById(R.id.mood_detail_from);
		tvFriends = (TextView) findViewById(R.id.mood_detail_like);
		tvComment = (TextView) findViewById(R.id.mood_detail_comment);
		tvPraise = (TextView) findViewById(R.id.mood_detail_praise);
		commentView = findViewById(R.id.mood_detail_CommentView);

		try {
			// Scales the picture to a width of 1020 while keeping the aspect ratio; for example,
			// 500 by 400 gives 400*1020/500 = 816. A non-numeric size throws and is ignored, and a
			// zero size skips scaling; both leave the layout's own size.
			int width = Integer.parseInt(MoodIndexActivity.mShowEntity.getWidth());
			int heigth = Integer.parseInt(MoodIndexActivity.mShowEntity.getHeight());
			if (width != 0 && heigth != 0) {
				MetricsUtil.setLayoutParams(showImg, 1020, heigth * 1020 / width);
			}
		} catch (Exception e) {
		}

		head1 = (RoundImageView) findViewById(R.id.mood_detail_head1);
		head1.setOnClickListener(this);
		head2 = (RoundImageView) findViewById(R.id.mood_detail_head2);
		head2.setOnClickListener(this);
		head3 = (RoundImageView) findViewById(R.id.mood_detail_head3);
		head3.setOnClickListener(this);
		head4 = (RoundImageView) findViewById(R.id.mood_detail_head4);
		head4.setOnClickListener(this);
		head5 = (RoundImageView) findViewById(R.id.mood_detail_head5);
		head5.setOnClickListener(this);
		head6 = (RoundImageView) findViewById(R.id.mood_detail_head6);
		head6.setOnClickListener(this);
		head7 = (RoundImageView) findViewById(R.id.mood_detail_head7);
		head7.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.mood_detail_listView);
		// Only load-more paging is used; pulling down to refresh is off, which is why onRefresh is
		// empty.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);
		/**
		 * 如果是自己回复自己的留言不响应点击事件
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Row 0 is the list header, so position - 1 indexes commentList; any
					// exception, such as a tap on a row past the list, is swallowed. Tapping your
					// own comment does nothing.
					if (!commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
						Intent intent = new Intent(MoodDetailActivity.this, CreateCommentActivity.class);
						intent.putExtra("str", "回复 " + commentList.get(position - 1).getNickName() + ":");
						intent.putExtra("id", commentList.get(position - 1).getCommId());
						// Request code and type 319 pair with the resultCode 319 check in
						// onActivityResult, which sends the reply.
						intent.putExtra("type", 319);
						MoodDetailActivity.this.startActivityForResult(intent, 319);
					}
				} catch (Exception e) {
				}
			}
		});
		/**
		 * 长按删除评论
		 */
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The bounds checks skip the header row and any row past the data, and only the
				// current user's own comments offer deletion.
				if (position >= 1 && position - 1 < commentList.size() && commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					dialog = new ConfirmOrCancelDialog(MoodDetailActivity.this, "是否删除该评论", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();

							Map<String, String> params = new HashMap<String, String>();
							// The position is captured as final, so the confirm button deletes the
							// comment that was long-pressed; success is handled by case 1014.
							params.put("commId", commentList.get(position - 1).getCommId());
							params.put("commType", "1000");
							http.httpRequest(1014, params, false, null, true, false);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();
						}
					});
				}

				// Returning true consumes the long press for every row, so it never also triggers
				// the item click.
				return true;
			}
		});
		bindView();
		// Opens the full praise list for this post, beyond the seven avatars shown here.
		findViewById(R.id.mood_detail_head_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoodDetailActivity.this, ZanViewActivity.class);
				intent.putExtra("albumId", MoodIndexActivity.mShowEntity.getAlbumId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Kept as a field so the dialog's own button listeners can dismiss it; each long press
	 * replaces it.
	 */
	ConfirmOrCancelDialog dialog;

	/** 回复评论 回调 **/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode; CreateCommentActivity is expected to return 319
		// with the parent comment id in "id" and the text in "String".
		switch (resultCode) {
		case 319:
			Map<String, String> params = new HashMap<String, String>();
			params.put("fkId", data.getStringExtra("id"));
			params.put("commType", "1000");
			params.put("content", data.getStringExtra("String"));
			params.put("position", "");
			params.put("bycommUserid", "");
			params.put("albumId", MoodIndexActivity.mShowEntity.getAlbumId());
			// pubType "1" with fkId set marks a reply to a comment; a top-level comment from the
			// send button uses pubType "0" and an empty fkId.
			params.put("pubType", "1");

			http.httpRequest(1012, params, false, null, true, false);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private MoodLookCommentAdapter mLookCommentAdapter;

	/**
	 * Fills every header view from the shared entity; it runs again after each counter change, and
	 * it re-registers the avatar click listener each time.
	 */
	private void bindView() {
		ImageLoader.getInstance().displayImage(MoodIndexActivity.mShowEntity.getUsersmallPath(), topHead, MyValueFix.optionsDefault);
		// Sex "1" shows 男 in green; any other value shows 女 in pink.
		if (MoodIndexActivity.mShowEntity.getSex().equals("1")) {
			tvAge.setText("男 " + MoodIndexActivity.mShowEntity.getAge());
			tvAge.setTextColor(Color.parseColor("#C3DE99"));
		} else {
			tvAge.setText("女 " + MoodIndexActivity.mShowEntity.getAge());
			tvAge.setTextColor(Color.parseColor("#F4BDB6"));
		}
		// The km suffix is added only when a distance is present; otherwise the null or empty
		// value is set as it is.
		if (MoodIndexActivity.mShowEntity.getDistance()!=null && !MoodIndexActivity.mShowEntity.getDistance().equals(""))
            tvDistance.setText(MoodIndexActivity.mShowEntity.getDistance() + "km");
		else
            tvDistance.setText(MoodIndexActivity.mShowEntity.getDistance());
		
		ImageLoader.getInstance().displayImage(MoodIndexActivity.mShowEntity.getBigpicPath(), showImg, MyValueFix.optionsDefault);

		tvName.setText(MoodIndexActivity.mShowEntity.getNickName());
		tvContent.setText(MoodIndexActivity.mShowEntity.getTopic());
		tvForm.setText(MoodIndexActivity.mShowEntity.getLabel());
		tvTime.setText(MoodIndexActivity.mShowEntity.getShowDate() + "前");

		tvComment.setText("评论(" + MoodIndexActivity.mShowEntity.getCommNum() + ")");
		tvPraise.setText("喜欢(" + MoodIndexActivity.mShowEntity.getChanNum() + ")");
		// chanNum "7" shows names等7人喜欢, and "3" shows names 3人喜欢. "0" leaves the previous text,
		// and a null or empty count shows only the names.
		if (MoodIndexActivity.mShowEntity.getChanNum()!=null && !MoodIndexActivity.mShowEntity.getChanNum().equals("")) {
            if (Integer.parseInt(MoodIndexActivity.mShowEntity.getChanNum()) >= 5)
                tvFriends.setText(MoodIndexActivity.mShowEntity.getPraiseUserList() + "等" + MoodIndexActivity.mShowEntity.getChanNum() +
                        "人喜欢");
        else if(Integer.parseInt(MoodIndexActivity.mShowEntity.getChanNum())>0)
                tvFriends.setText(MoodIndexActivity.mShowEntity.getPraiseUserList() + " " + MoodIndexActivity.mShowEntity.getChanNum() +
                        "人喜欢");
        }
        else
            tvFriends.setText(MoodIndexActivity.mShowEntity.getPraiseUserList());

		topHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile opens only when anonyStatus is "1"; for any other value, tapping the
				// avatar does nothing.
				if (MoodIndexActivity.mShowEntity.getAnonyStatus().equals("1")) {
					Intent intent = new Intent(MoodDetailActivity.this, PersonalActivity.class);
					
					intent.putExtra("userId", MoodIndexActivity.mShowEntity.getRelUserId());
					startActivity(intent);
				}


			}
		});
	}

	/**
	 * Request 214; on success, case 214 marks the post as praised, bumps the count, appends the
	 * user's nickname and refetches the avatars.
	 */
	private void priase() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("albumId", MoodIndexActivity.mShowEntity.getAlbumId());
		params.put("praAddress", "10");
		params.put("addFlag", "");
		params.put("praiseType", "1");

		http.httpRequest(214, params, false, null, true, false);
	}

	/**
	 * Fetches up to 20 praise entries from the start, with an empty createDate; case 9001 shows at
	 * most seven of them.
	 */
	private void getZanData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("albumId", MoodIndexActivity.mShowEntity.getAlbumId());
		params.put("createDate", "");
		params.put("psize", "20");

		http.httpRequest(9001, params, false, ZanList.class, true, false);
	}

	/**
	 * Page size 20; case 1011 uses a short page to decide that no more pages remain.
	 */
	private void getCommData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "1000");
		map.put("fkId", MoodIndexActivity.mShowEntity.getAlbumId());
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false, CommentList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Only successful replies reach the switch; a failure ends the load-more state for comment
		// requests and shows the server's message when one is given.
		if (isSuccess)
			switch (requestType) {
			case 1011:
				List<Comment> mCommentList = ((CommentList) response).getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					commentView.setVisibility(View.VISIBLE);

					// Appends rather than replaces, since each reply is the next page; the write
					// cases clear the list before reloading.
					commentList.addAll(mCommentList);

					// Measures every row, including earlier pages, and sets the list's height to
					// the sum so that all rows show at once. For example, 3 rows of 120 px with a
					// 2 px divider give 360 + 2*2 = 364.
					int totalHeight = 0;
					for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
						View listItem = mLookCommentAdapter.getView(i, null, listView);
						// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row
						// reports its natural size.
						listItem.measure(0, 0); // 计算子项View 的宽高
						totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					params.height = totalHeight + (listView.getDividerHeight() * (mLookCommentAdapter.getCount() - 1));
					// Fewer than 20 results means the last page was reached, so load-more is
					// turned off; a full page keeps it on and adds extra height below the rows.
					if (mCommentList.size() < 20)
						listView.setPullLoadEnable(false);
					else
						params.height = params.height + MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
					listView.setLayoutParams(params);
				} else {
					// An empty page hides the comment section only if nothing was loaded before;
					// either way, paging stops.
					if (commentList.size() == 0)
						commentView.setVisibility(View.GONE);
					listView.setPullLoadEnable(false);
				}
				if (mLookCommentAdapter != null)
					mLookCommentAdapter.notifyDataSetChanged();
				// Ends the loading state whether or not rows arrived, so the list can ask for
				// another page.
				listView.stopLoadMore();
				break;
			case 1012:
				// Both new comments and replies land here: the count is raised locally, and the
				// list restarts from page one so the new comment appears in server order.
				MoodIndexActivity.mShowEntity.setCommNum(String.valueOf(Integer.parseInt(MoodIndexActivity.mShowEntity.getCommNum()) + 1));
				bindView();

				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				editText.setText("");
				// The input is cleared and the keyboard closed only after the server accepts the
				// comment, so a failed send keeps the typed text.
				hideSoftInputFromWindow();
				break;
			case 1014:// 删除评论
				// Clearing and notifying before the refetch keeps deleted rows from lingering
				// until the new first page arrives.
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				MoodIndexActivity.mShowEntity.setCommNum(String.valueOf(Integer.parseInt(MoodIndexActivity.mShowEntity.getCommNum()) - 1));
				bindView();
				break;
			case 214:
				// Setting praFlag to "0" makes a later praise tap show the already-liked toast
				// instead of sending request 214 again.
				MoodIndexActivity.mShowEntity.setPraFlag("0");
				MoodIndexActivity.mShowEntity.setChanNum(String.valueOf(Integer.parseInt(MoodIndexActivity.mShowEntity.getChanNum()) + 1));
				// The first praiser's name is stored alone; later names are joined with a comma.
				if(AbStrUtil.isEmpty(MoodIndexActivity.mShowEntity.getPraiseUserList()))
                    MoodIndexActivity.mShowEntity.setPraiseUserList(BodyBuildingUtil.mLoginEntity.getNickname());
				else
                    MoodIndexActivity.mShowEntity.setPraiseUserList(MoodIndexActivity.mShowEntity.getPraiseUserList() + "," + BodyBuildingUtil.mLoginEntity.getNickname());
				bindView();
				getZanData();
				CustomToast.getInstance(this).showToast("喜欢成功！");
				break;
			case 9001:
				// Fills avatars by index, for example 3 entries fill head1 to head3. Entries past
				// the seventh have no slot, and the more button is given the total count.
				zl = (ZanList) response;
				if (zl.getPraiseList() != null && zl.getPraiseList().size() > 0) {

                    ViewUtil.bindView(findViewById(R.id.mood_detail_head_more), zl.getPraiseList().size());
					for (int i = 0; i < zl.getPraiseList().size(); i++) {
						switch (i) {
						case 0:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head1), zl.getPraiseList().get(0).getSmallPicPath());
							break;
						case 1:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head2), zl.getPraiseList().get(1).getSmallPicPath());
							break;
						case 2:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head3), zl.getPraiseList().get(2).getSmallPicPath());
							break;
						case 3:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head4), zl.getPraiseList().get(3).getSmallPicPath());
							break;
						case 4:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head5), zl.getPraiseList().get(4).getSmallPicPath());
							break;
						case 5:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head6), zl.getPraiseList().get(5).getSmallPicPath());
							break;
						case 6:
							ViewUtil.bindView(findViewById(R.id.mood_detail_head7), zl.getPraiseList().get(6).getSmallPicPath());
							break;
						}
					}
				}

				break;
			case 10005:
				// Keeps the praise list from a MoodDetailEntity response.
				MoodDetailEntity detailEntity = (MoodDetailEntity) response;
				praiseList = detailEntity.getPraiseList();
				break;
			}
		else {
			if (requestType == 1011)
				listView.stopLoadMore();
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mood_detail_send:
			if (AbStrUtil.isEmpty(editText.getText().toString()))
				CustomToast.getInstance(this).showToast("请输入评论内容");
			else if (editText.getText().toString().length() > 100)
				CustomToast.getInstance(this).showToast("评论最多100个字");
			else {
				// A top-level comment: empty fkId and pubType "0", handled on success by case
				// 1012.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fkId", "");
				map.put("commType", "1000");
				map.put("content", editText.getText().toString());
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId", MoodIndexActivity.mShowEntity.getAlbumId());
				map.put("pubType", "0");

				http.httpRequest(1012, map, false, null, true, false);
				break;
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.rightButton:
            // The dialog reports which row was tapped by a string key, and each branch below
            // handles one key.
            MoodDetailDialog dialog = new MoodDetailDialog(this,new MoodDetailDialog.MoodDetailListener(){
                @Override
                public void refreshPriorityUI(String clickBtn) {

                    if(clickBtn.equals("rl_mood_letter")){
                        // Chatting with yourself is refused with a toast; an anonymous post
                        // (anonyStatus not "1") is refused too.
                        if (MoodIndexActivity.mShowEntity.getRelUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId()))
                            CustomToast.getInstance(MoodDetailActivity.this).showToast("亲，照镜子就可以了哦~");
                        else if (MoodIndexActivity.mShowEntity.getAnonyStatus().equals("1")) {
                            startActivity(new Intent(MoodDetailActivity.this, ChatActivity.class)
                                    .putExtra("userId", MoodIndexActivity.mShowEntity.getRelUserId()));
                        } else {
                            CustomToast.getInstance(MoodDetailActivity.this).showToast("对方匿名发布~");
                        }
                    }else if(clickBtn.equals("rl_mood_praise")){
                        // praFlag "1" means the user has not praised yet; case 214 sets it to "0"
                        // after success.
                        if (MoodIndexActivity.mShowEntity.getPraFlag().equals("1"))
                            priase();
                        else
                            CustomToast.getInstance(MoodDetailActivity.this).showToast("已喜欢");
                    }else if(clickBtn.equals("rl_mood_report")){
                        Intent intent = new Intent(MoodDetailActivity.this, MoodReportActivity.class);
                        intent.putExtra("showId", MoodIndexActivity.mShowEntity.getShowId());
                        startActivity(intent);
                    }
                }
            });
			Window dialogWindow = dialog.getWindow();
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
	        // Anchors the action dialog to the bottom of the screen.
	        dialogWindow.setGravity(Gravity.BOTTOM);
	        dialogWindow.setAttributes(lp);
			dialog.show();
			break;
		}
	}

	
    /**
     * Left empty because pull-to-refresh is disabled in findViews.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Uses the last loaded comment's pagecommDate as the cursor for the next page; with no
        // comments loaded, nothing is requested.
        if (commentList != null && !commentList.isEmpty()) {
            pagecommDate = commentList.get(commentList.size() - 1).getPagecommDate();
            getCommData();
        }
    }

}
