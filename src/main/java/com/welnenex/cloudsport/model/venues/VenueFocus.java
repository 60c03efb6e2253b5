/*
 * Holds one focus picture for a venue: a picture id, small and large image paths, the owning venue
 * id, a sub-venue marker and an organisation code, exposed through plain accessors.
 */
package com.welnenex.cloudsport.model.venues;

/**
 * 场馆焦点图实体类
 *
 */
public class VenueFocus {

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    private String picId;

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    private String smallPicPath;

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    /**
     * Both paths are stored as given; nothing checks that they exist or belong to the same picture
     * id.
     */
    private String bigPicPath;
    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    private String fkId;// 场馆id
    public String getIsSubVenue() {
        return isSubVenue;
    }

    public void setIsSubVenue(String isSubVenue) {
        this.isSubVenue = isSubVenue;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * A string marker rather than a boolean, so callers must compare against whatever codes the
     * data source uses.
     */
    private String isSubVenue;
    /**
     * Kept as an opaque string with no format check.
     */
    private String orgCode;

}
