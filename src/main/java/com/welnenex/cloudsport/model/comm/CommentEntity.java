/*
 * Wraps a list of Comment items in a public field that the accessors also expose, and it is null
 * until set.
 */
package com.welnenex.cloudsport.model.comm;

import java.util.List;

public class CommentEntity {
	public List<Comment> commentEntity;

	public List<Comment> getCommentEntity() {
		return commentEntity;
	}

	public void setCommentEntity(List<Comment> commentEntity) {
		this.commentEntity = commentEntity;
	}

}
