/*
 * Groups sport records by day. One instance carries a day, its calorie total and its SportRecord
 * list, and an outer instance can carry the list of such days in myRecordList.
 */
package com.welnenex.cloudsport.model.mydays;

import java.io.Serializable;
import java.util.List;

public class TodayRecords implements Serializable {
    public List<SportRecord> result;//运动记录列表
    public String dayCalori;//今天的总卡路里
    public List<TodayRecords> myRecordList;//列表
    public String day;//记录的时间

    public void setMyRecordList(List<TodayRecords> myRecordList) {
        this.myRecordList = myRecordList;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayCalori(String dayCalori) {
        this.dayCalori = dayCalori;
    }

    public void setResult(List<SportRecord> result) {
        this.result = result;
    }
}
