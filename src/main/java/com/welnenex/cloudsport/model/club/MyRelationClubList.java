/*
 * Wraps a list of string-to-string maps under relClubList. The setter stores the given list
 * reference and the getter returns it as is, null until set.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;
import java.util.Map;

public class MyRelationClubList {
    private List<Map<String, String>> relClubList;

    public List<Map<String, String>> getRelClubList() {
        return relClubList;
    }

    public void setRelClubList(List<Map<String, String>> relClubList) {
        this.relClubList = relClubList;
    }
}
