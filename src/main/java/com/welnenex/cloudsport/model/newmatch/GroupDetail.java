/*
 * Carries a team's detail as a string map and its members as a list of string maps, so values are
 * read by key rather than through typed fields.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;
import java.util.Map;

/**
 * 编辑代表队 model
 */

public class GroupDetail {

    public Map<String, String> contingent;//编辑代表队详情
    public List<Map<String, String>> contingentMembers;//代表队列表

    public void setContingent(Map<String, String> contingent) {
        this.contingent = contingent;
    }

    public void setContingentMembers(List<Map<String, String>> contingentMembers) {
        this.contingentMembers = contingentMembers;
    }
}
