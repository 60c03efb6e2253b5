/*
 * Shows a two-tab member screen for one community by swapping MyClubMemberManagerFragment
 * instances inside one container. The community id and creation time come from the launching
 * Intent and are copied into each fragment's arguments, together with the tab index. A tab click
 * restyles the labels and indicator images. It then runs a fragment transaction that hides any
 * existing fragment before adding the new one.
 */
package com.welnenex.cloudsport.activity.my.community;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseFragmentActivity;
import com.welnenex.cloudsport.fragment.MyClubMemberManagerFragment;

/**
 * 社区成员管理
 */
public class MyClubMemberManagementActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView top_title,tag1,tag2;
	private ImageView image1,image2;
	private FragmentManager fragmentManager;
	/**
	 * The latest fragment added for each tab; hideFragments hides whichever of these is non-null
	 * before anything new is added.
	 */
	private Fragment JoinedFragment,registFragment;
	private String communityId,communityCreateTime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_member_management);
		fragmentManager = getSupportFragmentManager();
		// After recreation the container's current fragment is picked up here, so the first
		// transaction hides it instead of leaving it under the new one.
		if (savedInstanceState != null)
			JoinedFragment = fragmentManager.findFragmentById(R.id.community_member_manager_content);
		communityId = getIntent().getStringExtra("communityId");
		communityCreateTime = getIntent().getStringExtra("communityCreateTime");
		initView();
		setTabSelection(0);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		//标题
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("成员管理");
		tag1 = (TextView) this.findViewById(R.id.community_member_manager_tag1);
		tag1.setOnClickListener(this);
		tag2 = (TextView) this.findViewById(R.id.community_member_manager_tag2);
		tag2.setOnClickListener(this);
		image1 = (ImageView) this.findViewById(R.id.image1);
		image2 = (ImageView) this.findViewById(R.id.image2);
	}
    
	/**
	 * 页面的跳转
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_member_manager_tag1:
			// The selected label turns green and shows its indicator image, while the other label
			// turns grey and hides its image.
			tag1.setTextColor(Color.parseColor("#67ae28"));
			tag2.setTextColor(Color.parseColor("#4d4d4d"));
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
			setTabSelection(0);
			break;
		case R.id.community_member_manager_tag2:
			tag1.setTextColor(Color.parseColor("#4d4d4d"));
			tag2.setTextColor(Color.parseColor("#67ae28"));
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			setTabSelection(1);
			break;
		}
		
	}

	/**
	 * 页面的切换
	 */
	private void setTabSelection(int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Hiding first means only the fragment added in this transaction stays visible, whichever
		// tab was open before.
		hideFragments(ft);
		switch (index) {
		case 0:
			// Each switch builds a new fragment and overwrites the field; the earlier instance for
			// this tab was just hidden and is not reused.
			JoinedFragment = getFragment(0);
			ft.add(R.id.community_member_manager_content, JoinedFragment);
			break;
		case 1:
			registFragment = getFragment(1);
			ft.add(R.id.community_member_manager_content, registFragment);
			break;
		default:
			break;
		}
		ft.commit();
	}
	
	/**
	 * hide
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (JoinedFragment != null)
			ft.hide(JoinedFragment);
		if (registFragment != null)
			ft.hide(registFragment);
	}
	
	
	/**
	 * 生成fragment
	 */
	private Fragment getFragment(int type){
		MyClubMemberManagerFragment fragment = new MyClubMemberManagerFragment();
		Bundle mbBundle = new Bundle();
		// The tab index, 0 or 1, is the only argument that differs between the two tabs'
		// fragments.
		mbBundle.putInt("managerType", type);
		mbBundle.putString("communityCreateTime",communityCreateTime);
		mbBundle.putString("communityId",communityId);
		fragment.setArguments(mbBundle);
		return fragment;
	}
}
