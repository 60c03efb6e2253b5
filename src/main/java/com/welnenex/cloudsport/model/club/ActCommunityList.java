package com.welnenex.cloudsport.model.club;

import com.welnenex.cloudsport.model.sport.Sport;

/**
 * 俱乐部的活动（字段同 Sport）
 */
public class ActCommunityList extends Sport {
}
