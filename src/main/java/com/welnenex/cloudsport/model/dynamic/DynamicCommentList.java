/*
 * Holds two separate lists of post comments, a normal one and a hot one; either list may be null,
 * and nothing here stops one comment appearing in both.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 动态评论列表
 */
public class DynamicCommentList implements Serializable {

    private List<DynamicComment> commentList;
    private List<DynamicComment> hotCommentList;

    public List<DynamicComment> getCommentList() {
        return commentList;
    }

    public List<DynamicComment> getHotCommentList() {
        return hotCommentList;
    }
}
