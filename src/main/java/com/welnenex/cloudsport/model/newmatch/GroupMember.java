/*
 * Describes one team member with user id, nickname, picture paths, competition category and the
 * team size limits. Each is stored as a String that is null until set.
 */
package com.welnenex.cloudsport.model.newmatch;

/**
 * 队员列表 model
 */

public class GroupMember {

    public String signUserId;//用户id
    public String nickName;//队员昵称
    public String bigPicPath;//大图片
    public String smallPicPath;//小图片
    public String ctypeCode;//竞赛类别-编号
    public String ctypeName;//竞赛类别-名称
    /**
     * Both counts are text, so comparing memberNum to maxNum needs numeric parsing. Compared as
     * strings, "10" sorts before "9".
     */
    public String maxNum;//最大代表队数量
    public String memberNum;//当前代表队数量

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    public void setCtypeName(String ctypeName) {
        this.ctypeName = ctypeName;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }
}
