package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 启动页广告（启动页只等它返回，不读内容）
 */
public class QueryAdsList implements Serializable {
}
