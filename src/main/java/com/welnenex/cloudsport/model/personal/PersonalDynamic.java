/*
 * Holds one personal post with its content, creation time, picture path and position, all
 * read-only text.
 */
package com.welnenex.cloudsport.model.personal;

import java.io.Serializable;

/**
 * 个人动态
 */
public class PersonalDynamic implements Serializable {

    private String content;
    /**
     * Kept as text; any relative time shown must be computed elsewhere from it.
     */
    private String createDate;
    private String othersmallpicPath;
    private String position;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOthersmallpicPath() {
        return othersmallpicPath;
    }

    public String getPosition() {
        return position;
    }
}
