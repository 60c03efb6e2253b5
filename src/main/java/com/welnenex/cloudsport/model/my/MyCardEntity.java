/*
 * Wraps a list of MyCard; the accessors are named myCardEntity, so bean-style tools see that
 * property name rather than myCardList.
 */
package com.welnenex.cloudsport.model.my;

import java.util.List;

/**
 * 【我的祥云卡包装类】
 *
 */
public class MyCardEntity {
    private List<MyCard> myCardList;

    public List<MyCard> getMyCardEntity() {
        return myCardList;
    }

    public void setMyCardEntity(List<MyCard> myCardEntity) {
        this.myCardList = myCardEntity;
    }
}
