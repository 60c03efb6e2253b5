/*
 * Self-referencing slogan node: besides its own type and content strings, it can hold four more
 * SloganEntity instances in separate public fields, so one outer object can group several slogans.
 * Every field starts null and changes only through its setter or by direct assignment.
 */
package com.obdeno.meetwalk.model;

public class SloganEntity {

	public String slogType;

	public SloganEntity sloganEntity;

	public SloganEntity photoMoodEntity;

	public SloganEntity inviteSloganEntity;

	public SloganEntity ingSloganEntity;

	public String slogContent;

	public void setSlogContent(String slogContent) {
		this.slogContent = slogContent;
	}

	public void setSlogType(String slogType) {
		this.slogType = slogType;
	}

	public void setSloganEntity(SloganEntity sloganEntity) {
		this.sloganEntity = sloganEntity;
	}

	public void setPhotoMoodEntity(SloganEntity photoMoodEntity) {
		this.photoMoodEntity = photoMoodEntity;
	}

	public void setInviteSloganEntity(SloganEntity inviteSloganEntity) {
		this.inviteSloganEntity = inviteSloganEntity;
	}

	public void setIngSloganEntity(SloganEntity ingSloganEntity) {
		this.ingSloganEntity = ingSloganEntity;
	}

}
