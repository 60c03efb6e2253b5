/*
 * Holds club membership figures as five strings: actNum, boysNum, girlsNum, boysRate and
 * girlsRate. The rates are stored apart from the counts, so setting a count never updates a rate
 * and callers keep the two consistent.
 */
package com.welnenex.cloudsport.model.club;

public class ClubMemberEntity {
    private String actNum;
    private String boysNum;
    private String girlsNum;
    /**
     * For example, with boysNum "3" and girlsNum "1", boysRate and girlsRate stay null until set;
     * nothing here computes them from the counts.
     */
    private String boysRate;
    private String girlsRate;

    public String getActNum() {
        return actNum;
    }

    public void setActNum(String actNum) {
        this.actNum = actNum;
    }

    public String getBoysNum() {
        return boysNum;
    }

    public void setBoysNum(String boysNum) {
        this.boysNum = boysNum;
    }

    public String getGirlsNum() {
        return girlsNum;
    }

    public void setGirlsNum(String girlsNum) {
        this.girlsNum = girlsNum;
    }

    public String getBoysRate() {
        return boysRate;
    }

    public void setBoysRate(String boysRate) {
        this.boysRate = boysRate;
    }

    public String getGirlsRate() {
        return girlsRate;
    }

    public void setGirlsRate(String girlsRate) {
        this.girlsRate = girlsRate;
    }
}
