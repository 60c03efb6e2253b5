/*
 * Shows a club's member list, filtered by audit status, and reloads it on demand. onCreateView
 * reads managerType, communityId and communityCreateTime from the arguments, then getData sends
 * request 404. onPostHandle gets the result through the HttpManger built with this fragment and
 * binds a new adapter. It re-runs getData when a 405 request succeeds.
 */
package com.welnenex.cloudsport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseFragment;
import com.welnenex.cloudsport.adapter.my.MyClubMemberManagementApapter;
import com.welnenex.cloudsport.model.community.CommunityMember;
import com.welnenex.cloudsport.model.community.MemberManagerList;
import com.welnenex.cloudsport.net.HttpManger;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 类说明个人社区管理审核页
 */
public class MyClubMemberManagerFragment extends BaseFragment {
	private View view;
	private ListView listview;
	private MyClubMemberManagementApapter adapter;
	private int managerType;
	private String communityId;
	private HttpManger http;
	private String communityCreateTime;//查询审核成员的 时间
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		http=new HttpManger(getActivity(), bHandler, this);
		view = inflater.inflate(R.layout.community_member_manager_fragment, container, false);
		listview=(ListView) view.findViewById(R.id.communit_member_manager_listView);
		// getArguments must not be null. A missing managerType reads as 0, which selects the
		// approved list.
		managerType=getArguments().getInt("managerType");
		communityId = getArguments().getString("communityId");
		communityCreateTime = getArguments().getString("communityCreateTime");
		getData();
		return view;
	}

	private void getData(){
		HashMap<String, String> hashmap=new HashMap<String, String>();
		hashmap.put("clubId",communityId);
		hashmap.put("createDate", communityCreateTime);
		// At most 100 members are requested, and no further page is ever fetched.
		hashmap.put("psize","100");
		if(managerType==0){//审核通过
			hashmap.put("auditStatus","1");//只查询审核通过的
		}else{//未审核
			hashmap.put("auditStatus","0");//只查询未审核的成员
		}
		http.httpRequest(404,hashmap, false, MemberManagerList.class, true, false);
	}

	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode,  Object obj1,Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,errorMsg);
		
		// The base class sees every response first; only successful ones are handled here.
		if(isSuccess){
			switch (requestType) {
				case 404://社区成员名单
					MemberManagerList communitylist=(MemberManagerList) response;
					List<CommunityMember> list=communitylist.getMemberList();
					// When the member list is null, whatever adapter is already set stays in
					// place.
					if(list!=null){
						adapter=new MyClubMemberManagementApapter(getActivity(), list, managerType,http,communityId);
						listview.setAdapter(adapter);
					}
					break;
					// A successful 405 fetches again with the same filter, which rebuilds the list
					// through case 404.
					case 405://重新加载名单
						getData();
					break;
			}
		}
		
	}
}
