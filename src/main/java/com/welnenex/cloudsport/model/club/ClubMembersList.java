package com.welnenex.cloudsport.model.club;

/**
 * 俱乐部成员（字段同 PersonalExt）
 */
public class ClubMembersList extends PersonalExt {
}
