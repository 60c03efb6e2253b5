package com.welnenex.cloudsport.model.sport;

import java.io.Serializable;

/**
 * 活动成员审核状态
 */
public class QueryActivityMemberAuditStatus implements Serializable {
}
