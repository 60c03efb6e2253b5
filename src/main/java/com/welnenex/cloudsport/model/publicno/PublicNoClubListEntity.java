/*
 * Holds a list of club records, each a String-to-String map, stored by setActivityList and read
 * back by getClubList.
 */
package com.welnenex.cloudsport.model.publicno;

import java.util.List;
import java.util.Map;

public class PublicNoClubListEntity {
    private List<Map<String,String>> clubList;//俱乐部列表

    public void setActivityList(List<Map<String, String>> clubList) {
        this.clubList = clubList;
    }

    public List<Map<String, String>> getClubList() {
        return clubList;
    }
}
