/*
 * BasePaserMessageUtil.parse fills it: the header always, since parse throws when the header is
 * missing, and the body only when a target class was given and the reply carried a non-null body.
 */
package com.welnenex.cloudsport.model.base;

import java.io.Serializable;

/**
 * 服务端应答：header（retStatus 0 为成功，retMessage 提示）与按调用方指定的类解析出的 body
 */
public class ResHeadAndBody implements Serializable {

	private Header header;
	private Object body;

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	/** 应答头 */
	public static class Header implements Serializable {
		/**
		 * Gson leaves this at 0 when the JSON omits it.
		 */
		private int retStatus;
		private String retMessage;

		public int getRetStatus() {
			return retStatus;
		}

		public String getRetMessage() {
			return retMessage;
		}
	}
}
