/*
 * Offers a static lookup of band sport records for a user and a date range. The implementation
 * shown ignores every argument.
 */
package com.mimetra.rtring_c.db.logic;

import android.content.Context;

import com.mimetra.band.dto.SportRecord;

import java.util.ArrayList;

/**
 * 手环运动记录（user_device_record）的本地查询
 */
public class UserDeviceRecord {

	/**
	 * 查询用户在 [startDate, endDate) 内保存在本机的手环运动记录。
	 * 本应用不连接手环，本机不保存手环记录，所以总是返回空列表（睡眠统计为 0）。
	 */
	public static ArrayList<SportRecord> findHistoryForCommon_l(Context context, String userId,
			String startDate, String endDate, boolean withSleep, boolean onlyLocal) {
		// A new ArrayList on each call, so a caller can add to it without affecting other callers.
		return new ArrayList<SportRecord>();
	}
}
