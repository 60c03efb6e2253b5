/*
 * Holds one announcement: annouContent, annouId, the owning clubId and the date strings
 * releaDatem, releaDates and tempDate. It also carries the _key, _id and _baseUserId inherited
 * from BaseModel.
 */
package com.welnenex.cloudsport.model.club;

import com.welnenex.cloudsport.model.base.BaseModel;

public class HistoryNotice  extends BaseModel {
    /**
     * Fixing serialVersionUID at 1L keeps the serialized UID stable when fields change. Because
     * BaseModel is Serializable, its three fields are written along with these.
     */
    private static final long serialVersionUID = 1L;
    private String annouContent;
    private String annouId;
    private String clubId;
    private String releaDatem;
    private String releaDates;

    public String getAnnouContent() {
        return annouContent;
    }

    public void setAnnouContent(String annouContent) {
        this.annouContent = annouContent;
    }

    public String getAnnouId() {
        return annouId;
    }

    public void setAnnouId(String annouId) {
        this.annouId = annouId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getReleaDatem() {
        return releaDatem;
    }

    public void setReleaDatem(String releaDatem) {
        this.releaDatem = releaDatem;
    }

    public String getReleaDates() {
        return releaDates;
    }

    public void setReleaDates(String releaDates) {
        this.releaDates = releaDates;
    }

    public String getTempDate() {
        return tempDate;
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    /**
     * tempDate is declared after its accessors; where a field sits in the source has no effect on
     * access. Like the other date fields, it is unparsed text.
     */
    private String tempDate;
}
