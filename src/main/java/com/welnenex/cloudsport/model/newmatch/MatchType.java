/*
 * Describes one type entry with string ids, a code, a name and maxNum, plus a list of string maps
 * for related type rows. Fields are public and the setters do no validation.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;
import java.util.Map;

public class MatchType {

	public String sprojectId;

	public String proName;

	public String ctypeName;

	public String ctypeId;

	/**
	 * Kept as a string, so any limit check must parse it and handle null or non-numeric text.
	 */
	public String maxNum;

	public String ctypeCode;

	/**
	 * Each entry maps string keys to string values; this class fixes no keys.
	 */
	public List<Map<String, String>> competitionType;

	public void setCompetitionType(List<Map<String, String>> competitionType) {
		this.competitionType = competitionType;
	}

	public void setCtypeId(String ctypeId) {
		this.ctypeId = ctypeId;
	}

	public void setCtypeCode(String ctypeCode) {
		this.ctypeCode = ctypeCode;
	}

	public void setCtypeName(String ctypeName) {
		this.ctypeName = ctypeName;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setSprojectId(String sprojectId) {
		this.sprojectId = sprojectId;
	}

}
