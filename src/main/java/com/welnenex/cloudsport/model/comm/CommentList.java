/*
 * Read-only wrapper for a list of comments; it is null when the data lacks it.
 */
package com.welnenex.cloudsport.model.comm;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class CommentList implements Serializable {

    private List<Comment> commentList;

    public List<Comment> getCommentList() {
        return commentList;
    }
}
