/*
 * Comment bean that holds an id, the comment text and a nested AppComment in anonyComment.
 */
package com.welnenex.cloudsport.model.yue;

public class AppComment {
	private String appoCommId;
	private String commComent;
	/**
	 * This field has the enclosing type, so comments can nest to any depth, and code that walks
	 * the chain must stop at null.
	 */
	private AppComment anonyComment;

	public AppComment getAnonyComment() {
		return anonyComment;
	}

	public void setAnonyComment(AppComment anonyComment) {
		this.anonyComment = anonyComment;
	}

	public String getAppoCommId() {
		return appoCommId;
	}

	public void setAppoCommId(String appoCommId) {
		this.appoCommId = appoCommId;
	}

	public String getCommComent() {
		return commComent;
	}

	public void setCommComent(String commComent) {
		this.commComent = commComent;
	}

}
