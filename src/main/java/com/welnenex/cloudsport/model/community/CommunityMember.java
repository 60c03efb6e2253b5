package com.welnenex.cloudsport.model.community;

import com.welnenex.cloudsport.model.club.PersonalExt;

/**
 * 社团成员（字段同 PersonalExt）
 */
public class CommunityMember extends PersonalExt {
}
