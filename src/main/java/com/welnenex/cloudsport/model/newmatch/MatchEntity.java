/*
 * Describes one competition schedule entry: category, project, team system and quota, place, start
 * and signup cutoff dates, per-person cost, notes, audit fields and a logical delete flag. It can
 * also carry the whole competition as a string map in competition. All values are Strings, and the
 * class is Serializable for Java serialization.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.io.Serializable;
import java.util.Map;

/**
 * 赛事列表Model
 */

public class MatchEntity implements Serializable{

    /**
     * Holds the competition as key-value text, so the same data may be read here by key or through
     * the typed fields below, depending on which the producer filled.
     */
    public Map<String, String> competition;//赛事列表
    public String proCode;//项目码

    public String creleaId;                // 赛程id
    public String ctypeId;                 // 竞赛类别-主键
    public String ctypeCode;               // 竞赛类别-编号
    public String ctypeName;               // 竞赛类别-名称
    public String sprojectId;              // 赛项id
    public String continSystem;            // 编制制度
    /**
     * The quota is text. Parse it before comparing with counts, since as strings "12" sorts before
     * "8".
     */
    public String contingentNum;           // 代表队名额
    public String thePlace;                // 举办地点 或 比赛地点
    /**
     * Start and cutoff dates are plain Strings, so ordering them needs parsing unless their format
     * sorts lexically, as yyyy-MM-dd does.
     */
    public String startDate;               // 比赛开始时间
    public String cutoffDate;              // 报名截至时间
    public String averCost;                // 人均费用
    public String explain;                 // 说明
    public String orgCode;                 // 机构编号
    public String createUser;              // 创建人
    public String createDate;              // 创建日期
    public String updateUser;              // 更新人
    public String updateDate;              // 更新日期
    /**
     * Rows marked "1" are logically deleted but still present, so readers must filter on this
     * string value themselves.
     */
    public String delFlag;                 // 逻辑删除 （0：正常，1：删除）
    public String proName;                 // 项目名称
    public String goodId;                  // 竞赛id
    public String relType;                 // 与竞赛匹配度

    public void setCreleaId(String creleaId) {
        this.creleaId = creleaId;
    }

    public void setSprojectId(String sprojectId) {
        this.sprojectId = sprojectId;
    }

    public void setCtypeId(String ctypeId) {
        this.ctypeId = ctypeId;
    }

    public void setContinSystem(String continSystem) {
        this.continSystem = continSystem;
    }

    public void setThePlace(String thePlace) {
        this.thePlace = thePlace;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCutoffDate(String cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    public void setAverCost(String averCost) {
        this.averCost = averCost;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    public void setCtypeName(String ctypeName) {
        this.ctypeName = ctypeName;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public void setCompetition(Map<String, String> competition) {
        this.competition = competition;
    }

    public void setContingentNum(String contingentNum) {
        this.contingentNum = contingentNum;
    }
}
