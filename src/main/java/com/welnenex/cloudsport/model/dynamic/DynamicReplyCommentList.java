/*
 * Pairs one DynamicComment with a list of DynamicComment replies; the two are set separately, and
 * nothing ties the replies to the comment except being held in the same object.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.util.List;

public class DynamicReplyCommentList {
	
	/**评论*/
	private DynamicComment comment;
	
	private List<DynamicComment> replyEntityList;

	
	
	public DynamicComment getComment() {
		return comment;
	}

	public void setComment(DynamicComment comment) {
		this.comment = comment;
	}

	public List<DynamicComment> getReplyEntityList() {
		return replyEntityList;
	}

	public void setReplyEntityList(List<DynamicComment> replyEntityList) {
		this.replyEntityList = replyEntityList;
	}
}
