/*
 * Describes a competition category the user took part in: its code and name, open and join flags,
 * level fit, team count, ranks, total points, entry rate and real score. All values are Strings,
 * so flags compare as string codes and rates or scores need parsing.
 */
package com.welnenex.cloudsport.model.newmatch;

/**
 * 首页参与过的比赛 model
 */

public class MainMatch {

    public String ctypeId;//高等学校 主键
    public String ctypeCode;//高等学校 编号
    public String ctypeName;//高等学校 名称
    public String isOpen;//是否开放(0：否，1：是)
    public String belLevel;//所属水平(0适合，1不适合)
    public String continNum;//代表队数量
    /**
     * Two rank fields exist, clevelRank and levelRank, each with its own setter, so filling one
     * does not fill the other.
     */
    public String clevelRank;//级别排名
    public String complexWinn;//总积分
    /**
     * The rate is text, and this class fixes no scale for it.
     */
    public String entryRate;//报名率
    public String realScore;//实际分数
    public String isJoin;//是否参加比赛(0：否，1：是)
    public String levelRank;//级别排名

    public void setCtypeId(String ctypeId) {
        this.ctypeId = ctypeId;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    public void setCtypeName(String ctypeName) {
        this.ctypeName = ctypeName;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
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

    public void setEntryRate(String entryRate) {
        this.entryRate = entryRate;
    }

    public void setRealScore(String realScore) {
        this.realScore = realScore;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
}
