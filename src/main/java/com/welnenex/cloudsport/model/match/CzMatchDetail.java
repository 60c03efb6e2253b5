/*
 * Bundles one CompetitionEntity with two separate MemberOne lists. The two lists share an element
 * type, and nothing here ties a member to one list or the other. Each field stays null until its
 * setter runs.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;

public class CzMatchDetail {

	private CompetitionEntity competitionEntity;

	private List<MemberOne> memberListOne;

	private List<MemberOne> memberListTwo;

	public CompetitionEntity getCompetitionEntity() {
		return competitionEntity;
	}

	public void setCompetitionEntity(CompetitionEntity competitionEntity) {
		this.competitionEntity = competitionEntity;
	}

	public List<MemberOne> getMemberListOne() {
		return memberListOne;
	}

	public void setMemberListOne(List<MemberOne> memberListOne) {
		this.memberListOne = memberListOne;
	}

	public List<MemberOne> getMemberListTwo() {
		return memberListTwo;
	}

	public void setMemberListTwo(List<MemberOne> memberListTwo) {
		this.memberListTwo = memberListTwo;
	}

}
