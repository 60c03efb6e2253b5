/*
 * Carries one search result as three independent lists: shows, sports and hot items. Each list is
 * set and read whole through its accessor pair, and stays null until its setter runs.
 */
package com.welnenex.cloudsport.model.search;

import com.welnenex.cloudsport.model.mood.ShowEntity;

import java.util.List;

/**
 * 类描述：搜索返回类
 */
public class SearchList {
    private List<ShowEntity> showEntityList;
    private List<SportEntity> sportEntityList;
    private List<HotEntity> hotList;

    public List<ShowEntity> getShowEntityList() {
        return showEntityList;
    }

    public void setShowEntityList(List<ShowEntity> showEntityList) {
        this.showEntityList = showEntityList;
    }

    public List<SportEntity> getSportEntityList() {
        return sportEntityList;
    }

    public void setSportEntityList(List<SportEntity> sportEntityList) {
        this.sportEntityList = sportEntityList;
    }

    public List<HotEntity> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotEntity> hotList) {
        this.hotList = hotList;
    }

}
