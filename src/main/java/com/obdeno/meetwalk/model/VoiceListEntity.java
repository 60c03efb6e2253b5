/*
 * Wraps a read-only list of string-to-string maps; nothing here initialises it, so it starts null.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 播报语音列表
 */
public class VoiceListEntity implements Serializable {

	private List<Map<String, String>> voiceList;

	public List<Map<String, String>> getVoiceList() {
		return voiceList;
	}

}
