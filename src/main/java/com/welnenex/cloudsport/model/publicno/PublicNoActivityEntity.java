/*
 * Carries one activity listed under a public account: schedule, place, cost, sign-up window,
 * images, and the viewing user's join and follow state. All fields are Strings with bare
 * accessors, so nothing is parsed, validated or cross-checked. Consistency between related fields
 * rests on whoever fills the object, and the class does not extend BaseModel.
 */
package com.welnenex.cloudsport.model.publicno;

public class PublicNoActivityEntity {
    /**
     * pCreateDate is commented as the sort time for the account's activity list. It is separate
     * from createDate, which is the activity's own creation date.
     */
    private String pCreateDate;	//公众号活动排序时间
    private String actId;	    //公众号活动ID
    private String userBigPicPath;	//用户大图片路径
    private String isAddAudit;//是否需要审核
    private String createDate;	//活动创建日期
    private String startDate;	//活动开始日期
    private String userSmallPicPath;	//用户小图片路径
    private String createUserName;	//创建者昵称
    private String actNum;	    //活动编号
    private String startTime;	//活动开始时间
    private String userId;	    //用户ID
    /**
     * perCost is text, so totals or comparisons need parsing first. Compared as Strings, "100"
     * sorts before "20".
     */
    private String perCost;	    //人均费用
    private String actName;	    //活动名称
    private String actAddress;	//活动地址
    /**
     * The sign-up window is two free-form Strings. Nothing here checks that signupBegin comes
     * before signupEnd, or that either comes before the start date.
     */
    private String signupBegin;	//报名开始时间
    private String signupEnd;	//报名结束时间
    private String smallPicPath;	//活动缩略图地址
    /**
     * startDateD has the same comment as startDate, but the two are separate fields and nothing
     * here keeps them equal.
     */
    private String startDateD;	//活动开始日期
    /**
     * joinFlag and attFlag code their state as 1 and 2, while attCode and isRepApply code theirs
     * as 0 and 1. A check such as "2".equals(attFlag) therefore cannot be reused on attCode, even
     * though both record following.
     */
    private String joinFlag;	//活动参与标识(1：没有参与标识2：有参与标识)
    private String attFlag;	    //活动关注标识(1：没有关注标识2：有关注标识)
    private String attNum;	    //活动关注人数
    private String bigPicPath;	//活动大图片地址
    /**
     * Latitude and longitude are text. Double.parseDouble converts them, throwing
     * NumberFormatException on a non-numeric value and NullPointerException on null.
     */
    private String latiTude;	//纬度
    private String isRepApply;	//是否可以重复报名 0不可以，1可以
    private String attCode;	    //关注标识 0未关注 1已关注
    private String longiTude;	//经度
    private String htmlUrl;	    //活动详情Html链接
    private String shareUrl;	//活动分享链接
    /**
     * isToll and isShowHtml have no comment. Like the other is- fields, they are unchecked text
     * flags that need equals for comparison, since == tests references.
     */
    private String isToll;
    private String isShowHtml;
    private String sportType;
    private String goodId;
    private String launchType;

    /**
     * These accessors keep the lowercase p, so bean introspection derives the property name
     * pCreateDate from them. Writing getPCreateDate instead would change the derived name.
     */
    public String getpCreateDate() {
        return pCreateDate;
    }

    public void setpCreateDate(String pCreateDate) {
        this.pCreateDate = pCreateDate;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActNum() {
        return actNum;
    }

    public void setActNum(String actNum) {
        this.actNum = actNum;
    }

    public String getAttCode() {
        return attCode;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public String getAttFlag() {
        return attFlag;
    }

    public void setAttFlag(String attFlag) {
        this.attFlag = attFlag;
    }

    public String getAttNum() {
        return attNum;
    }

    public void setAttNum(String attNum) {
        this.attNum = attNum;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getIsAddAudit() {
        return isAddAudit;
    }

    public void setIsAddAudit(String isAddAudit) {
        this.isAddAudit = isAddAudit;
    }

    public String getIsRepApply() {
        return isRepApply;
    }

    public void setIsRepApply(String isRepApply) {
        this.isRepApply = isRepApply;
    }

    public String getIsShowHtml() {
        return isShowHtml;
    }

    public void setIsShowHtml(String isShowHtml) {
        this.isShowHtml = isShowHtml;
    }

    public String getIsToll() {
        return isToll;
    }

    public void setIsToll(String isToll) {
        this.isToll = isToll;
    }

    public String getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(String joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getLatiTude() {
        return latiTude;
    }

    public void setLatiTude(String latiTude) {
        this.latiTude = latiTude;
    }

    public String getLaunchType() {
        return launchType;
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    public String getLongiTude() {
        return longiTude;
    }

    public void setLongiTude(String longiTude) {
        this.longiTude = longiTude;
    }

    public String getPerCost() {
        return perCost;
    }

    public void setPerCost(String perCost) {
        this.perCost = perCost;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSignupBegin() {
        return signupBegin;
    }

    public void setSignupBegin(String signupBegin) {
        this.signupBegin = signupBegin;
    }

    public String getSignupEnd() {
        return signupEnd;
    }

    public void setSignupEnd(String signupEnd) {
        this.signupEnd = signupEnd;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDateD() {
        return startDateD;
    }

    public void setStartDateD(String startDateD) {
        this.startDateD = startDateD;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserBigPicPath() {
        return userBigPicPath;
    }

    public void setUserBigPicPath(String userBigPicPath) {
        this.userBigPicPath = userBigPicPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSmallPicPath() {
        return userSmallPicPath;
    }

    public void setUserSmallPicPath(String userSmallPicPath) {
        this.userSmallPicPath = userSmallPicPath;
    }
}
