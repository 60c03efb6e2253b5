/*
 * Groups visitor entries into two lists, recent and earlier, as one BaseModel result; the split
 * comes from the caller, since the class only stores each list reference as given.
 */
package com.welnenex.cloudsport.model.my;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * @功能：个人访客返回包装类
 *
 */
public class VisitorListEntity extends BaseModel {
    private static final long serialVersionUID = 1L;
    /**
     * Either list may be null or empty independently of the other.
     */
    private List<PersonalVisitorEntity> curVisitorList;//最近访客
    private List<PersonalVisitorEntity> agoVisitorList;//更早访客

    public List<PersonalVisitorEntity> getCurVisitorList() {
        return curVisitorList;
    }

    public void setCurVisitorList(List<PersonalVisitorEntity> curVisitorList) {
        this.curVisitorList = curVisitorList;
    }

    public List<PersonalVisitorEntity> getAgoVisitorList() {
        return agoVisitorList;
    }

    public void setAgoVisitorList(List<PersonalVisitorEntity> agoVisitorList) {
        this.agoVisitorList = agoVisitorList;
    }
}
