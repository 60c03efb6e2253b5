/*
 * Serializable voice entry with an id, a name, a local path and a select flag. Only the flag can
 * be changed here, through setIsSelect, and the id has no accessor at all.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 播报语音，选中状态存在本地数据库（FinalDb）
 */
public class VoiceEntity implements Serializable {

	// FinalDb 主键
	private int id;
	// 语音名称
	private String voiceName;
	// 本地路径
	private String localPath;
	// 是否选中
	private boolean select;

	public String getVoiceName() {
		return voiceName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public boolean isSelect() {
		return select;
	}

	public void setIsSelect(boolean select) {
		this.select = select;
	}

}
