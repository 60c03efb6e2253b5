/*
 * Carries a user's profile and body values as twelve public String fields. They are written
 * through setters and read directly, since there are no getters.
 */
package com.welnenex.cloudsport.model.main;

public class MainUserInfo {
	public String nickName;
	public String sex;
	/**
	 * Height and weight are text, so no unit, range or number format is enforced, and "170" and
	 * "abc" are stored alike.
	 */
	public String height;
	public String weight;
	public String bigPicPath;
	public String smallPicPath;
	public String shapeType;
	/**
	 * Stored as given and never computed from height and weight here, so the values can disagree.
	 */
	public String BMI;
	public String weightUpDown;
	public String weightFloat;
	public String integralUrl;
	public String backGroundPicPath;
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}
	public void setShapeType(String shapeType) {
		this.shapeType = shapeType;
	}
	public void setBMI(String BMI) {
		this.BMI = BMI;
	}
	public void setWeightUpDown(String weightUpDown) {
		this.weightUpDown = weightUpDown;
	}
	public void setWeightFloat(String weightFloat) {
		this.weightFloat = weightFloat;
	}
	public void setIntegralUrl(String integralUrl) {
		this.integralUrl = integralUrl;
	}
	public void setBackGroundPicPath(String backGroundPicPath) {
		this.backGroundPicPath = backGroundPicPath;
	}
	
	
}
