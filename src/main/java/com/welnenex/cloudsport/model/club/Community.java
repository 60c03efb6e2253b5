package com.welnenex.cloudsport.model.club;

/**
 * 俱乐部（字段同 ClubInfo）
 */
public class Community extends ClubInfo {
}
