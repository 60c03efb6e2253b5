/*
 * Holds one club listed under a public account: id, name, logo path and creation date, all strings
 * readable only through getters.
 */
package com.welnenex.cloudsport.model.publicno;

import java.io.Serializable;

/**
 * 公众号的俱乐部
 */
public class PublicNoClubEntity implements Serializable {

    private String clubId;
    private String clubName;
    private String logoPicPath;
    private String createDate;

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getLogoPicPath() {
        return logoPicPath;
    }

    public String getCreateDate() {
        return createDate;
    }
}
