/*
 * Holds six String fields, the same names and types CompetitionMember carries, but without its
 * age, sex, level, program and nested list. No method parses or checks them.
 */
package com.welnenex.cloudsport.model.match;

public class MemberOne {

	private String attNum;
	private String clubId;
	/**
	 * isAtt is a String rather than a boolean, so the flag is compared as text, and null stays
	 * possible until the setter runs.
	 */
	private String isAtt;
	private String nickName;
	private String signId;
	private String smallPicPath;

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

}
