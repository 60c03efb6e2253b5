/*
 * Wraps a list of CommunityMember objects in one holder.
 */
package com.welnenex.cloudsport.model.community;

import java.util.List;

public class MemberManagerList {
	/**
	 * 成员列表
	 */
	public List<CommunityMember> clubMemberList;

	public List<CommunityMember> getMemberList() {
		return clubMemberList;
	}

	public void setMemberList(List<CommunityMember> memberList) {
		this.clubMemberList = memberList;
	}
	
}
