/*
 * Holds a mobile number and a code as two independent strings with plain accessors, on top of
 * BaseModel.
 */
package com.welnenex.cloudsport.model;

import com.welnenex.cloudsport.model.base.BaseModel;

public class MsgModel extends BaseModel {
	//手机号码
	private String mobileNumber;
	//验证码
	private String vailCode;
	public String getVailCode() {
		return vailCode;
	}
	public void setVailCode(String vailCode) {
		this.vailCode = vailCode;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
}
