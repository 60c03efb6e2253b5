/*
 * Wraps a list of string-to-string maps under clubEntityList. It has the same shape as
 * CommunityList but is a separate type, so one cannot be passed where the other is expected.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;
import java.util.Map;

public class MyClubEntityList {
    private List<Map<String, String>> clubEntityList;

    public List<Map<String, String>> getClubEntityList() {
        return clubEntityList;
    }

    public void setClubEntityList(List<Map<String, String>> clubEntityList) {
        this.clubEntityList = clubEntityList;
    }
}
