/*
 * Describes one row of a venue time grid: a site name, a time period string, and two Boolean flags
 * for booked and 拉场-allowed.
 */
package com.welnenex.cloudsport.model.venues;

/**
 * 场馆详情页已选择时间段Model
 */
public class VenuesSelectedList {

  private String siteName;//具体场馆名称
  /**
   * Uses the Boolean wrapper, so it can be null. Unboxing getIsSelected() or getIsFight() into a
   * boolean throws NullPointerException when unset.
   */
  private Boolean isSelected;//是否已被预约，true表示已经被预约了
  private String timePeriod;//开放时间段
  private Boolean isFight;//是否可以拍场，true表示可以拍场


  public String getTimePeriod() {
    return timePeriod;
  }

  public void setTimePeriod(String timePeriod) {
    this.timePeriod = timePeriod;
  }

  public String getSiteName() {
    return siteName;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  public Boolean getIsFight() {
    return isFight;
  }

  public void setIsFight(Boolean isFight) {
    this.isFight = isFight;
  }

  public Boolean getIsSelected() {
    return isSelected;
  }

  public void setIsSelected(Boolean isSelected) {
    this.isSelected = isSelected;
  }


}
