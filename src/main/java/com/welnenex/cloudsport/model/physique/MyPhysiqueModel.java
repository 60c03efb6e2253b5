/*
 * Describes one of the user's physique test bookings: ID, name, small image, booking time and a
 * status code, all as Strings. Unlike the other classes in this package, it does not extend
 * BaseModel.
 */
package com.welnenex.cloudsport.model.physique;

public class MyPhysiqueModel {
    private String physiId; // 体质ID
    private String physiName; // 体质名称
    private String smallPicPath;// 小图地址
    private String resvTime; //体质预约时间
    /**
     * The status codes are text such as "3", so checks must use equals. A null status matches none
     * of the eight codes.
     */
    private String physiStatus;  // 体质: 1：未接受的 ， 2：待上传的，3：待确认的(体质监测中)，4：待审核的，5：已审核的，6：未通过审核的 ，7：已取消的，8：未到检的（未命中的）

    public String getPhysiId() {
        return physiId;
    }

    public void setPhysiId(String physiId) {
        this.physiId = physiId;
    }

    public String getPhysiName() {
        return physiName;
    }

    public void setPhysiName(String physiName) {
        this.physiName = physiName;
    }

    public String getPhysiStatus() {
        return physiStatus;
    }

    public void setPhysiStatus(String physiStatus) {
        this.physiStatus = physiStatus;
    }

    public String getResvTime() {
        return resvTime;
    }

    public void setResvTime(String resvTime) {
        this.resvTime = resvTime;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }
}
