/*
 * Model for an uploaded image's paths and ids, built on BaseModel. One group of public fields
 * (smallPicPath, bigPicPath, upFkId, width, height) has setters only. The private fields have
 * getter and setter pairs. Nothing here links the two groups or derives one value from another.
 */
package com.welnenex.cloudsport.model;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 上传实体
 */
public class ChatUploadImg extends BaseModel{
	// 用来标志实体类的版本
	private static final long serialVersionUID = 1L;
	//上传的图片字符串
	public String smallPicPath=null;
	public String bigPicPath=null;
	public String upFkId;
	public String width;
	/**
	 * Width and height are kept as strings and are not parsed here.
	 */
	public String height;

	public void setUpFkId(String upFkId) {
		this.upFkId = upFkId;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	
	/**
	 * allPicPath is only stored and returned; no method here joins other paths into it.
	 */
	private String allPicPath;//返回拼接好的路径
	public String getAllPicPath() {
		return allPicPath;
	}
	public void setAllPicPath(String allPicPath) {
		this.allPicPath = allPicPath;
	}
	//主键ID       
		private String uniqueid;
		//上传图片保存成功后生成的大图路径
		private String qrbigpicpath;
		//上传图片保存成功后生成的小图路径
		private String qrsmallpicpath;
		/**
		 * bigpicpath and smallpicpath are separate from the public bigPicPath and smallPicPath,
		 * because Java names are case-sensitive. Each setter writes only its own field.
		 */
		private String bigpicpath;
		private String smallpicpath;
		public String getUniqueid() {
			return uniqueid;
		}
		public void setUniqueid(String uniqueid) {
			this.uniqueid = uniqueid;
		}
		
		public String getQrbigpicpath() {
			return qrbigpicpath;
		}
		public void setQrbigpicpath(String qrbigpicpath) {
			this.qrbigpicpath = qrbigpicpath;
		}
		public String getQrsmallpicpath() {
			return qrsmallpicpath;
		}
		public void setQrsmallpicpath(String qrsmallpicpath) {
			this.qrsmallpicpath = qrsmallpicpath;
		}
		public String getBigpicpath() {
			return bigpicpath;
		}
		public void setBigpicpath(String bigpicpath) {
			this.bigpicpath = bigpicpath;
		}
		public String getSmallpicpath() {
			return smallpicpath;
		}
		public void setSmallpicpath(String smallpicpath) {
			this.smallpicpath = smallpicpath;
		}
		
	public static long getSerialversionuid() {
			return serialVersionUID;
		}
	private String picpath;
	private String picid;
	private String fkid;
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public String getFkid() {
		return fkid;
	}
	public void setFkid(String fkid) {
		this.fkid = fkid;
	}

}
