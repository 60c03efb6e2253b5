package com.welnenex.cloudsport.model.community;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentEntity implements Serializable {
}
