/*
 * Describes one competition entrant through eleven fields, all Strings except one list, and no
 * method parses or checks them. The class can also hold a list of further CompetitionMember
 * objects, so one instance can serve as a container for others. How deep that nesting goes depends
 * only on what the caller builds.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;

public class CompetitionMember {
	/**
	 * Age is text, not a number, so "25" must go through Integer.parseInt before any comparison,
	 * and that call throws NumberFormatException for null or empty input.
	 */
	private String age;
	private String attNum;

	private String clubId;

	/**
	 * The list holds the enclosing type itself and is kept by reference. Changes the caller makes
	 * to the list after setting it show through the getter.
	 */
	private List<CompetitionMember> competitionMemberList;
	private String curLevel;// 等级
	private String isAtt;
	private String nickName;
	private String proname;// 节目
	private String sex;
	private String signId;

	private String smallPicPath;

	public List<CompetitionMember> getCompetitionMemberList() {
		return competitionMemberList;
	}

	public void setCompetitionMemberList(
			List<CompetitionMember> competitionMemberList) {
		this.competitionMemberList = competitionMemberList;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAttNum() {
		return attNum;
	}

	public void setAttNum(String attNum) {
		this.attNum = attNum;
	}

	public String getIsAtt() {
		return isAtt;
	}

	public void setIsAtt(String isAtt) {
		this.isAtt = isAtt;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getCurLevel() {
		return curLevel;
	}

	public void setCurLevel(String curLevel) {
		this.curLevel = curLevel;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

}
