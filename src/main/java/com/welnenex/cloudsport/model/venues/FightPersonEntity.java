/*
 * Holds one participant in a shared booking and, through venueFightPersonList, a list of the same
 * type, so one class serves as both wrapper and entry.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;
import java.util.List;

/**
 * 拼场参与人
 */
public class FightPersonEntity implements Serializable {

    private String nickName;
    private String sex;
    /**
     * Birthday is text; any age must be derived by parsing it against the current date.
     */
    private String birthday;
    private String mobile;
    private String smallPicPath;
    private String signStatus;
    private List<FightPersonEntity> venueFightPersonList;

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public List<FightPersonEntity> getVenueFightPersonList() {
        return venueFightPersonList;
    }
}
