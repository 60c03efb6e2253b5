// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.epc.common.util;

import java.util.Calendar;

public class CalendarHelper {
    /** 时间是否在今天 */
    public static boolean isToday(long timeMillis) {
        Calendar c = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
