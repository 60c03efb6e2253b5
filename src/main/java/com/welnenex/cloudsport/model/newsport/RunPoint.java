/*
 * The constructor sets every text field to an empty string and isComplete to false, so a new point
 * never yields null from those fields; the setters can still store null.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;

//跑地图活动签到点
public class RunPoint implements Serializable {

	//经度
	public String longiTude;

	//纬度
	public String latiTude;

	//签到点顺序
	public String serialNumber;

	//签到名称
	public String taskName;

	//有效范围
	public String effectRange;

	/**
	 * The setter is named setComplete, not setIsComplete, so JavaBeans introspection maps it to a
	 * property named complete.
	 */
	public boolean isComplete;

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String detailAddress;


	/*默认值*/
	public RunPoint(){
		serialNumber = "";
		taskName = "";
		longiTude = "";
		latiTude = "";
		detailAddress = "";
		// effectRange is text, so a range check must parse it and handle the empty default.
		effectRange = "";
		isComplete = false;
	}


	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setLongiTude(String longiTude) {
		this.longiTude = longiTude;
	}

	public void setLatiTude(String latiTude) {
		this.latiTude = latiTude;
	}

	public void setEffectRange(String effectRange) {
		this.effectRange = effectRange;
	}

	public void setComplete(boolean complete) {
		isComplete = complete;
	}
}
