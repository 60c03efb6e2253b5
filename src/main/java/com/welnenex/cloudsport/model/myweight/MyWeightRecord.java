/*
 * Holds weight entries either as a list of string maps or as one record's own date, display date,
 * time, weight, BMI and fat-rate fields. All are Strings left null until set.
 */
package com.welnenex.cloudsport.model.myweight;

import java.util.List;
import java.util.Map;

/**
 * 体重记录 model
 */

public class MyWeightRecord {

    /**
     * Each map has string keys and values, so entries are looked up by key text, and numbers still
     * need parsing.
     */
    public List<Map<String, String>> weightInfoList;//体重列表
    public String weightDate;//日期
    public String showDate;//日期
    public String showTime;//时间

    public String weightData;//体重
    public String bmiData;//bmi
    public String fatData;//脂肪率

    public void setWeightInfoList(List<Map<String, String>> weightInfoList) {
        this.weightInfoList = weightInfoList;
    }


    public void setWeightDate(String weightDate) {
        this.weightDate = weightDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setWeightData(String weightData) {
        this.weightData = weightData;
    }

    public void setBmiData(String bmiData) {
        this.bmiData = bmiData;
    }

    public void setFatData(String fatData) {
        this.fatData = fatData;
    }


}
