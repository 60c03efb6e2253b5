/*
 * Holds two strings, culClaId and className, each with a plain getter and setter and no other
 * behaviour.
 */
package com.welnenex.cloudsport.model.train;

/**
 * 班级
 *
 */
public class TrainClass {

	private String culClaId;
	
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCulClaId() {
		return culClaId;
	}

	public void setCulClaId(String culClaId) {
		this.culClaId = culClaId;
	}
	
	
}
