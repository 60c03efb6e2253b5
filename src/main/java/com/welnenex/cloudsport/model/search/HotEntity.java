package com.welnenex.cloudsport.model.search;

import com.obdeno.meetwalk.activity.base.MyHotSpotList;

/**
 * 类描述：首页热点实体
 */
public class HotEntity extends MyHotSpotList {

}
