/*
 * Lists what a scanned QR code matched and sends a sign-in for the item the user picks. The
 * returnType extra selects the mode. Mode "1" builds rows from a scanned user's activity and
 * fight-order lists and may offer a friend request. Mode "2" shows a venue with its payment
 * orders. A row tap stores a name and head path, then calls sign, which issues request 1024
 * through HttpManger. onPostHandle then opens QRResultActivity with those stored values. Fields
 * filled in initData are read by initView, the click handlers and onPostHandle.
 */
package com.welnenex.zxing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.QRResultSuccessAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.zxing.ActivityAndFightMood;
import com.welnenex.cloudsport.model.zxing.ActivityEntity;
import com.welnenex.cloudsport.model.zxing.FightOrder;
import com.welnenex.cloudsport.model.zxing.LoginInfo;
import com.welnenex.cloudsport.model.zxing.PayOrder;
import com.welnenex.cloudsport.model.zxing.VenueEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRResultSuccessActivity extends BaseActivity {
	private TextView top_title;
	private ImageView userHead;
	private TextView userName;
	private TextView titleTip;
	private TextView addFriend2;
	private ImageView addFriend;
	private ListView listView;
	private VenueEntity venueEntity;// 签到场馆信息
	private String launchUserId;
	private String returnType;//1-活动,2-场馆
	private LoginInfo loginInfoEntity;
	private List<ActivityEntity> activityEntityList;
	private List<FightOrder> fightOrderList;
	private List<PayOrder> payOrderMxlist;
	private List<ActivityAndFightMood> userList;
	private QRResultSuccessAdapter mAdapter;
	private String name;
	private String headPath;
	ProgressDialog progressDialog;
	private HttpManger http;
	/**
	 * Epoch milliseconds of the last accepted row tap; because it starts at 0, the first tap
	 * always passes the 3000 ms guard.
	 */
	private Long time;
	/**
	 * Cleared once the first friend request starts, so the add button sends at most one request
	 * per screen instance, whatever the outcome.
	 */
	private boolean isAdd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_result_2);
		http = new HttpManger(this, bHandler, this);
		time = 0l;
		initData();
		initView();
	}

	private void initData() {
		returnType = getIntent().getStringExtra("returnType");
		launchUserId = getIntent().getStringExtra("launchUserId");
		// returnType must be present; only "1" and "2" fill any data, and initView and the click
		// handler treat every value other than "1" as venue mode.
		if (returnType.equals("1")) {
			loginInfoEntity = (LoginInfo) getIntent().getSerializableExtra(
					"loginInfoEntity");
			// The unchecked casts assume the sender put serializable lists of exactly these
			// element types under each key.
			activityEntityList = (List<ActivityEntity>) getIntent()
					.getSerializableExtra("activityEntityList");
			fightOrderList = (List<FightOrder>) getIntent().getSerializableExtra(
					"fightOrderList");
		} else if (returnType.equals("2")) {
			venueEntity = (VenueEntity) getIntent().getSerializableExtra("venueEntity");
			payOrderMxlist = (List<PayOrder>) getIntent().getSerializableExtra("payOrderMxlist");
		}
	}

	private void initView() {
		userHead = (ImageView) findViewById(R.id.userHead);
		userName = (TextView) findViewById(R.id.userName);
		titleTip = (TextView) findViewById(R.id.qrResultTip);
		addFriend = (ImageView) findViewById(R.id.addFriend);
		addFriend2 = (TextView) findViewById(R.id.addFriend2);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("二维码扫描");
		listView = (ListView) findViewById(R.id.listView);
		if (returnType.equals("1")) {//1-活动
			userList = new ArrayList<ActivityAndFightMood>();
			// If fightOrderList is null, the exception is thrown inside this try and only its
			// message is logged; the loops below do their own null checks.
			try {
				Log.e("fightOrderList:", "fightOrderList:" + fightOrderList.size());
			} catch (Exception e) {
				Log.e("getMessage", "getMessage:" + e.getMessage());
			}
			// Activity rows are added first with type "0", then fight-order rows with type "2";
			// the click handler depends on this order to map a list position back to its source
			// list.
			if (activityEntityList != null) {
				for (int i = 0; i < activityEntityList.size(); i++) {
					ActivityAndFightMood aafm = new ActivityAndFightMood();
					aafm.setActId(activityEntityList.get(i).getActId());
					aafm.setActName(activityEntityList.get(i).getActName());
					aafm.setActSmallPicPath(activityEntityList.get(i)
							.getActSmallPicPath());
					aafm.setSportType(activityEntityList.get(i).getSportType());
					aafm.setUpdateDate(activityEntityList.get(i).getUpdateDate());
					aafm.setType("0");
					userList.add(aafm);
				}
			}
			if (fightOrderList != null) {
				for (int i = 0; i < fightOrderList.size(); i++) {
					ActivityAndFightMood aafm = new ActivityAndFightMood();
					aafm.setType("2");
					aafm.setGoodName(fightOrderList.get(i).getGoodName());
					aafm.setSmallPicPath(fightOrderList.get(i).getSmallPicPath());
					aafm.setSubBookId(fightOrderList.get(i).getSubBookId());
					userList.add(aafm);
				}
			}
			// In activity mode the adapter gets an empty order list and an empty path; in venue
			// mode it gets an empty row list, so the unused mode's arguments are empty rather than
			// null.
			mAdapter = new QRResultSuccessAdapter(QRResultSuccessActivity.this,
					returnType, userList, new ArrayList<PayOrder>(), "");
		} else {//2-场馆
			mAdapter = new QRResultSuccessAdapter(QRResultSuccessActivity.this,
					returnType, new ArrayList<ActivityAndFightMood>(),
					payOrderMxlist, venueEntity.getVenueBigPicPath());
		}
		listView.setAdapter(mAdapter);
		if (returnType.equals("1")) {//1-活动
			ViewUtil.bindView(userHead, loginInfoEntity.getBigpicPath());
			ViewUtil.bindView(userName, loginInfoEntity.getNickname());
			ViewUtil.bindView(titleTip,
					"符合当前扫描结果的活动如下,请选择:");
			// The prompt shows only when there is at least one activity; fight orders alone leave
			// it hidden.
			if (activityEntityList != null && activityEntityList.size() > 0) {
				titleTip.setVisibility(View.VISIBLE);
			} else {
				titleTip.setVisibility(View.INVISIBLE);
			}
		} else {//2-场馆
			ViewUtil.bindView(userHead, venueEntity.getVenueBigPicPath());
			ViewUtil.bindView(userName, venueEntity.getVenName());
			ViewUtil.bindView(titleTip,
					"符合当前扫描结果的订单如下,请选择:");
			if (payOrderMxlist != null && payOrderMxlist.size() > 0) {
				titleTip.setVisibility(View.VISIBLE);
			} else {
				titleTip.setVisibility(View.INVISIBLE);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Long time2 = new Date().getTime();
				// Taps within 3000 ms of the last accepted tap are dropped: if a tap is accepted
				// at t, a tap at t+2000 returns here, while one at t+3500 goes through and resets
				// time.
				if (time2 - time > 3000) {
					time = time2;
				} else {
					return;
				}
				if (returnType.equals("1")) {//1-活动
					if (userList.get(position).getType().equals("0")) {
						// Activity rows occupy positions 0 to activityEntityList.size()-1, so
						// position indexes activityEntityList directly.
						name = activityEntityList.get(position).getActName();
						headPath = activityEntityList.get(position)
								.getActSmallPicPath();
						sign(activityEntityList.get(position).getActId(), "0");
					} else if (userList.get(position).getType().equals("2")) {
						// Fight order rows follow the activity rows.
						int fightPosition = position - (userList.size() - fightOrderList.size());
						name = fightOrderList.get(fightPosition).getGoodName();
						headPath = fightOrderList.get(fightPosition).getSmallPicPath();
						sign(fightOrderList.get(fightPosition).getSubBookId(), "2");
					}
				} else {//2-场馆
					name = payOrderMxlist.get(position).getGoodName();
					headPath = venueEntity.getVenueBigPicPath();
					// Venue orders sign with goodId and signType "1", while activities use actId
					// with "0" and fight orders use subBookId with "2".
					sign(payOrderMxlist.get(position).getGoodId(), "1");
				}
			}
		});
		// Both friend controls start hidden; in activity mode exactly one becomes visible
		// depending on isMyFriend, and venue mode keeps both hidden.
		addFriend.setVisibility(View.GONE);
		addFriend2.setVisibility(View.GONE);
		if (returnType.equals("1")) {//加好友
			if (isMyFriend(launchUserId) == false) {// 如果不是好友
				addFriend.setVisibility(View.VISIBLE);
			} else {
				addFriend2.setVisibility(View.VISIBLE);
			}
		}
		addFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAdd) {
					progressDialog = new ProgressDialog(QRResultSuccessActivity.this);
					String stri = getResources().getString(
							R.string.Is_sending_a_request);
					progressDialog.setMessage(stri);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();

					// addContact runs on a worker thread, and each outcome returns through
					// runOnUiThread to dismiss the dialog and show a toast, since views may only
					// be touched on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							try {
								String s = BodyBuildingUtil.mLoginEntity.getNickname();

								EMClient.getInstance().contactManager()
										.addContact(launchUserId, s);
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String s1 = getResources().getString(
												R.string.send_successful);
										CustomToast.getInstance(
												QRResultSuccessActivity.this).showToast(
												s1);
									}
								});
							} catch (Exception e) {
								runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String s2 = getResources().getString(
												R.string.Request_add_buddy_failure);
										CustomToast.getInstance(
												QRResultSuccessActivity.this).showToast(
												s2 + e.getMessage());
									}
								});
							}
						}
					}).start();
					isAdd = false;
				}
			}
		});
	}

	/**
	 * 签到
	 */
	private void sign(String projectId, String signType) {
		// Sends request code 1024 with the scanned user's launchUserId, the caller's signType and
		// the item id as projectId.
		Map<String, String> map = new HashMap<>();
		map.put("launchUserId", launchUserId);
		map.put("signType", signType);
		map.put("projectId", projectId);
		http.httpRequest(1024, map, false, null, false, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
								int errorCode, Object obj1, Object errorMsg) {
		// When isSuccess is set for request 1024, this opens QRResultActivity with type "2" and the
		// stored name and head path. Any other response opens it with type "1", which
		// QRResultActivity shows as a scan failure.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// On success only request 1024 starts anything; other successful request codes fall
		// through the switch.
		if (isSuccess) {
			switch (requestType) {
				case 1024:
					Intent intent = new Intent(QRResultSuccessActivity.this,
							QRResultActivity.class);
					intent.putExtra("type", "2");
					// Both branches put the same extras, so the result screen looks the same in
					// either mode.
					if (returnType.equals("1")) {
						intent.putExtra("name", name);
						intent.putExtra("headPath", headPath);
						intent.putExtra("result", "扫码成功!");
					} else {
						intent.putExtra("name", name);
						intent.putExtra("headPath", headPath);
						intent.putExtra("result", "扫码成功!");
					}
					startActivity(intent);
					break;
			}
		} else {
			Intent intent = new Intent(this, QRResultActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}
}
