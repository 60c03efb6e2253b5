/*
 * Describes a team's entry in a competition category: team id and code, join switch and flag,
 * level, ranks, wins, medals, size limits, creator, score and whether the current user created it.
 * The same class also serves as the response for the current user's entries, holding a notice
 * count, a rank and a list of MatchGroup. It also serves for a team's members, held as a
 * GroupMember list. All values are Strings, and unset fields stay null.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

/**
 * 报名参赛 model
 */

public class MatchGroup {

    public String continId;//代表队id
    public String ctypeId;//竞赛类别-主键
    public String continCode;//代表队编码
    public String joinSwitch;//参赛开关
    public String belLevel;//所属水平
    public String continNum;//连续参加届数
    /**
     * clevelRank and levelRank are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    public String clevelRank;//级别排名
    public String complexWinn;//综合胜局
    public String levelRank;//级别排名
    /**
     * medalSum is stored on its own, not computed from the five medal fields below, so it holds
     * whatever value is set.
     */
    public String medalSum;//奖牌总数
    public String levelMedal;//竞赛水平奖牌
    public String honorMedal;//荣誉奖牌
    public String kempMedal;//拼搏精神奖牌
    public String courageMedal;//勇气风度奖牌
    public String conquerMedal;//不畏艰险奖牌
    /**
     * Size limits are text, and "10" compares lower than "9" as a string, so parse both before
     * checking whether the team is full.
     */
    public String maxNum;//最大代表队数量
    public String memberNum;//当前代表队数量
    public String joinFlag;//0不可报名 1可报名
    public String createUser;//创建人id
    public String realScore;//实际得分
    /**
     * Flag codes are Strings, so test with equals against "1" rather than with a numeric
     * comparison.
     */
    public String isSelf;//是否自己所创建的代表队（0：否，1：是）

    //当前用户加入比赛列表
    public String noticeNum;//通知消息数量
    public String ctypeName;//竞赛类别
    public String rankNum;//排名
    /**
     * Elements are MatchGroup too, so an outer instance can hold the list while each element fills
     * the team fields. The setter keeps the caller's list.
     */
    public List<MatchGroup> contingentList;//当前用户加入的比赛
    //比赛下 代表队列表数据
    public List<GroupMember> contingentMemberList;//代表队列表

    public void setContingentList(List<MatchGroup> contingentList) {
        this.contingentList = contingentList;
    }

    public void setContingentMemberList(List<GroupMember> contingentMemberList) {
        this.contingentMemberList = contingentMemberList;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
    }

    public void setContinId(String continId) {
        this.continId = continId;
    }

    public void setCtypeId(String ctypeId) {
        this.ctypeId = ctypeId;
    }

    public void setContinCode(String continCode) {
        this.continCode = continCode;
    }

    public void setJoinSwitch(String joinSwitch) {
        this.joinSwitch = joinSwitch;
    }

    public void setBelLevel(String belLevel) {
        this.belLevel = belLevel;
    }

    public void setContinNum(String continNum) {
        this.continNum = continNum;
    }

    public void setClevelRank(String clevelRank) {
        this.clevelRank = clevelRank;
    }

    public void setComplexWinn(String complexWinn) {
        this.complexWinn = complexWinn;
    }

    public void setLevelRank(String levelRank) {
        this.levelRank = levelRank;
    }

    public void setMedalSum(String medalSum) {
        this.medalSum = medalSum;
    }

    public void setLevelMedal(String levelMedal) {
        this.levelMedal = levelMedal;
    }

    public void setHonorMedal(String honorMedal) {
        this.honorMedal = honorMedal;
    }

    public void setKempMedal(String kempMedal) {
        this.kempMedal = kempMedal;
    }

    public void setCourageMedal(String courageMedal) {
        this.courageMedal = courageMedal;
    }

    public void setConquerMedal(String conquerMedal) {
        this.conquerMedal = conquerMedal;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public void setJoinFlag(String joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setRealScore(String realScore) {
        this.realScore = realScore;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setCtypeName(String ctypeName) {
        this.ctypeName = ctypeName;
    }
}
