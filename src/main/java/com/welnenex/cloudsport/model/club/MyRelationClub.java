package com.welnenex.cloudsport.model.club;

/**
 * 关联的俱乐部（字段同 ClubInfo）
 */
public class MyRelationClub extends ClubInfo {
}
