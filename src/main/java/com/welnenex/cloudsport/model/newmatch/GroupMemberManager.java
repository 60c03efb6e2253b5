/*
 * Wraps a list of team-member string maps, stored by reference and null until set.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;
import java.util.Map;

/**
 * 代表队列表 model
 */

public class GroupMemberManager {

    public List<Map<String,String>> contingentMembers;

    public void setContingentMembers(List<Map<String, String>> contingentMembers) {
        this.contingentMembers = contingentMembers;
    }
}
