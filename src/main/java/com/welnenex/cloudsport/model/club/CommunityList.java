/*
 * Wraps a list of string-to-string maps, each map holding one entry's values under string keys.
 * Nothing fixes which keys a map carries, so callers must know them.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;
import java.util.Map;

/**
 * 社区数据
 */
public class CommunityList {
    private List<Map<String, String>> clubEntityList;

    public List<Map<String, String>> getClubEntityList() {
        return clubEntityList;
    }

    public void setClubEntityList(List<Map<String, String>> clubEntityList) {
        this.clubEntityList = clubEntityList;
    }
}
