/*
 * Holds a club's id, name and picture path in public fields with no accessors.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;

/**
 * 可选的俱乐部身份
 */
public class ClubRole implements Serializable {

    public String clubId;
    public String clubName;
    public String bigPicPath;
}
