/*
 * Wraps a list of string maps for a followed-accounts response; the list is passed through by
 * reference and no keys are defined here.
 */
package com.welnenex.cloudsport.model.my;

import java.util.List;
import java.util.Map;

/**
 * 【关注公众号】返回包装类
 *
 */
public class PublicNoEntityList {
    private List<Map<String,String>> publicNoList;

    public List<Map<String, String>> getPublicNoList() {
        return publicNoList;
    }

    public void setPublicNoList(List<Map<String, String>> publicNoList) {
        this.publicNoList = publicNoList;
    }
}
