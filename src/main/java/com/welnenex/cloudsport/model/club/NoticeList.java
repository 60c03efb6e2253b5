/*
 * Keeps HistoryNotice entries in two lists, todayAnnounceList and historyAnnounceList. Nothing
 * here sorts them or moves entries between them, so whoever fills the lists decides which notice
 * goes where.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;

/**
 * 公告实体类
 */
public class NoticeList {
    private List<HistoryNotice> todayAnnounceList;
    private List<HistoryNotice> historyAnnounceList;

    public List<HistoryNotice> getTodayAnnounceList() {
        return todayAnnounceList;
    }

    public void setTodayAnnounceList(List<HistoryNotice> todayAnnounceList) {
        this.todayAnnounceList = todayAnnounceList;
    }

    public List<HistoryNotice> getHistoryAnnounceList() {
        return historyAnnounceList;
    }

    public void setHistoryAnnounceList(List<HistoryNotice> historyAnnounceList) {
        this.historyAnnounceList = historyAnnounceList;
    }
}
