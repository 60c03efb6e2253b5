/*
 * Shows one stored system message and, based on its numeric flag, wires up to two buttons with the
 * action that kind of message calls for. The message arrives as a serialized extra. initView fills
 * the header views, then picks per-flag labels and listeners. Audit actions (flags 1 and 8) and
 * view actions (flags 17 to 21) send requests through the shared HttpManger, and the replies come
 * back into onPostHandle, which opens the next screen, deletes the stored message by its date and
 * closes. Return buttons delete the message locally and close, and plain acknowledgement flags
 * just close.
 */
package com.welnenex.cloudsport.activity.sysmsg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.appointments.AppointmentsDetailActivity;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.mood.MoodDetailActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.sport.QueryActivityMemberAuditStatus;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;

import java.util.HashMap;

/**
 * 系统消息明细
 */
public class SysMessageDetailActivity extends BaseActivity {
	
	/**
	 * Built in onCreate with bHandler and this activity. Every network action here goes through
	 * it, and its replies land in onPostHandle, keyed by the request type passed to httpRequest.
	 */
	private HttpManger http;
	
	/**
	 * Message passed in the "msgItem" extra. Its date is the key used to delete the stored copy,
	 * and its getUserId value carries the target id (activity, club, appointment, show or venue)
	 * that the chosen action needs.
	 */
	private SystemMessageBaen msgItem;
	
	private ImageView userHead;
	private TextView userName;
	private TextView message;
	private Button button1;
	private Button button2;
	
	/**
	 * Stays -1 when the flag cannot be parsed, but in that case initView is never reached.
	 */
	private int msgType = -1;
	boolean isChick = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_msg_detail);
		setTitle("系统消息");
		
		http = new HttpManger(SysMessageDetailActivity.this, bHandler, this);
		
		// getSerializableExtra returns null when the extra is absent, so the getFlag call below
		// then throws inside the try.
		msgItem = (SystemMessageBaen) getIntent().getSerializableExtra("msgItem");
		
		// A missing extra or a non-integer flag is swallowed here and initView never runs, so the
		// screen shows the bare layout with no button listeners. An exception thrown partway
		// through initView is swallowed the same way.
		try {
			msgType = Integer.parseInt(msgItem.getFlag());
			initView();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Binds head image, name and text, then switches on msgType to set button visibility, labels
	 * and click actions. Flags with no case of their own, such as 6, 7 or 14, hit default and
	 * leave both buttons exactly as the layout defines them.
	 */
	private void initView(){
		userHead = (ImageView) findViewById(R.id.userHead);
		ViewUtil.bindView(userHead, msgItem.getUserHead());
		userName = (TextView) findViewById(R.id.userName);
		ViewUtil.bindView(userName, msgItem.getUserName());
		message = (TextView) findViewById(R.id.message);
		ViewUtil.bindView(message, msgItem.getMessage());
		
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		
		switch (msgType) {
		
		case 0:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			
			button1.setText("通过");
			button2.setText("拒绝");
			
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					LoadingDialog dialog = new LoadingDialog(SysMessageDetailActivity.this);
					dialog.show();
				}
			});
			
			// Rejecting here sends no request. It only removes the stored message, matched by its
			// date, and closes.
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			
			break;
		case 1:// 审核活动申请
			
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			
			button1.setText("通过");
			button2.setText("拒绝");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Approval sends auditStatus "1" with the activity id taken from getUserId and
					// the applicant from getFromUserId. A successful request 1017 is handled in
					// onPostHandle, which reopens the message list.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("actId", msgItem.getUserId());
					map.put("applyUserId", msgItem.getFromUserId());
					map.put("auditStatus", "1");
					http.httpRequest(1017, map, false, QueryActivityMemberAuditStatus.class, true, false);
					Log.e("通过", "actMemid:" + msgItem.getFromUserId());
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Same request as the approve button, except auditStatus "2", so only the
					// status value distinguishes approve from reject.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("actId", msgItem.getUserId());
					map.put("applyUserId", msgItem.getFromUserId());
					map.put("auditStatus", "2");
					http.httpRequest(1017, map, false, QueryActivityMemberAuditStatus.class, true, false);
				}
			});
			break;
		// Flags 2 to 5 are acknowledgements: one confirm button that just closes. The stored
		// message is not deleted on this path.
		case 2:
		case 3:
		case 4:
		case 5:
			button1.setVisibility(View.VISIBLE);
			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					finish();
				}
			});
			
			button2.setVisibility(View.GONE);
			
			break;
		case 8:// 社团申请审核
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			
			button1.setText("同意");
			button2.setText("拒绝");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Same two-button audit pattern as flag 1, but keyed by clubId and sent as
					// request 405. No response class is given, so onPostHandle acts on the request
					// type alone.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("clubId", msgItem.getUserId());
					map.put("applyUserId", msgItem.getFromUserId());
					map.put("auditStatus", "1");
					http.httpRequest(405, map, false, null, true, false);
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("clubId", msgItem.getUserId());
					map.put("applyUserId", msgItem.getFromUserId());
					map.put("auditStatus", "2");
					http.httpRequest(405, map, false, null, true, false);
				}
			});
			break;
		
		case 9:// 已经加入了，显示点击前往社团
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);
			
			button1.setText("查看社团");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The club id travels in the "COMMUNITYID" extra. This screen is finished
					// right after, so going back from the club skips it.
					Intent intent = new Intent(SysMessageDetailActivity.this, ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", msgItem.getUserId());
					startActivity(intent);
					finish();
				}
			});
			break;
		// Flags 10 to 13, 15 and 16 repeat the acknowledgement layout of flags 2 to 5: confirm
		// closes without deleting the stored message.
		case 10:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);
			
			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		case 11:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);
			
			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		case 12:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);
			
			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		case 13:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);

			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		case 15:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);

			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		case 16:
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.GONE);

			button1.setText("确定");
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			break;
		// 活动变更推送
		case 17:// 活动变更推送 1031 跳转到详情
			// Flags 17 and 18 both fetch the appointment via request 1031 with appointId.
			// onPostHandle opens its detail screen when the reply carries an entity.
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("appointId", msgItem.getUserId());
					http.httpRequest(1031, map, false, SportEntityList.class, true, false);
				}
			});
			button2.setText("返回");
			
			// Return deletes the stored message by date before closing. This differs from the
			// acknowledgement flags, which leave it stored.
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		
		case 18:// 活动发布推送，跳转到详情
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("appointId", msgItem.getUserId());
					http.httpRequest(1031, map, false, SportEntityList.class, true, false);
				}
			});
			button2.setText("返回");
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		
		case 19:// 评论，跳转到详情
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Log.e("msgItem.getUserId()", "getUserId():" + msgItem.getUserId());
					Log.e("msgItem.getUserId()", "getMessage():" + msgItem.getMessage());
					Log.e("msgItem.getUserId()", "getShowdate():" + msgItem.getShowdate());
					Log.e("msgItem.getUserId()", "getUserHead():" + msgItem.getUserHead());
					Log.e("msgItem.getUserId()", "getUserName():" + msgItem.getUserName());
					// Flags 19, 20 and 21 all fetch the show via request 1032 with showId. Only
					// this flag logs the message fields first.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("showId", msgItem.getUserId());
					http.httpRequest(1032, map, false, ShowEntity.class, true, false);
				}
			});
			button2.setText("返回");
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		
		case 20:// 跳转到详情
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("showId", msgItem.getUserId());
					http.httpRequest(1032, map, false, ShowEntity.class, true, false);
				}
			});
			button2.setText("返回");
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		case 21:// 发布打拼吧，跳转到详情
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("showId", msgItem.getUserId());
					http.httpRequest(1032, map, false, ShowEntity.class, true, false);
				}
			});
			button2.setText("返回");
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		
		// default sits before case 22, but Java matches case labels regardless of position, so
		// flag 22 still reaches its own case and any unlisted flag does nothing.
		default:
			break;
		case 22:// 场馆推送，跳转到详情
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("查看");
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 跳转到场馆详情界面，取 userId 中 "$" 之前的部分作为场馆编号
				   Intent intent =new Intent(SysMessageDetailActivity.this,VenuesNewDetailsActivity.class);
				   // split takes a regex, so the dollar sign is escaped. For "57$xyz" the extra is
				   // "57", and an id without "$" passes through whole. Unlike flag 9, this screen
				   // stays open behind the venue screen.
				   intent.putExtra("VenuesId", msgItem.getUserId().split("\\$")[0]);
				   startActivity(intent);
				}
			});
			button2.setText("返回");
			
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
					db.deleteSystemMessage(msgItem.getDate());
					finish();
				}
			});
			break;
		}
	}
	
	/**
	 * Called with each request's outcome. The base handler runs first, then on success the request
	 * type decides where to go next.
	 */
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			// The message-list intent is built for every successful reply but started only by the
			// two audit cases.
			Intent intent = new Intent(SysMessageDetailActivity.this, SysMessageActivity.class);
			switch (requestType) {
			case 1017:// 活动成员审核
				startActivity(intent);
				finish();
				break;
			case 405:// 社团成员审核
				
				startActivity(intent);
				finish();
				break;
			case 1031:// 约约吧活动验证时间
				   // The reply is cast to SportEntityList and its entity is left in the static
				   // AppointmentsIndexActivity.sportEntity. The detail intent below carries no
				   // extras.
				   AppointmentsIndexActivity.sportEntity = ((SportEntityList) response).getSportEntity();
				// With a null entity no detail screen opens, yet this screen still finishes and
				// the message is still deleted below.
				if (AppointmentsIndexActivity.sportEntity != null) {
				
					Intent intent1 = new Intent(SysMessageDetailActivity.this, AppointmentsDetailActivity.class);
					startActivity(intent1);
				}
				finish();
				break;
			
			case 1032:// 打拼吧验证时间
				// Same handover as request 1031, through the static MoodIndexActivity.mShowEntity,
				// before MoodDetailActivity is started with no extras.
				MoodIndexActivity.mShowEntity = ((ShowEntity) response).getShowEntity();
				Log.e("MoodIndexActivity.mShowEntity", "getFkId:" + ((ShowEntity) response).getAlbumId());
				if (MoodIndexActivity.mShowEntity != null) {
					Log.e("MoodIndexActivity.mShowEntity", "getFkId:" + MoodIndexActivity.mShowEntity.getAlbumId());
					Intent intent2 = new Intent(SysMessageDetailActivity.this, MoodDetailActivity.class);
					startActivity(intent2);
				}
				finish();
				break;
			default:
				break;
			}
			// Runs after the switch for every successful request, including unlisted types. The
			// earlier finish() calls do not end this method, so the stored message is deleted even
			// after the screen has started closing.
			DataBaseManager db = new DataBaseManager(SysMessageDetailActivity.this);
			db.deleteSystemMessage(msgItem.getDate());
		} else {
			// On failure the screen stays open, and errorMsg, when present, is shown as the error
			// text.
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}
}
