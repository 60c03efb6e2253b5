// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.epc.common.util;

import java.math.BigDecimal;

public class CommonUtils {
    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 字符串转整数，空或非数字为 0 */
    public static int getIntValue(String s) {
        try {
            return isStringEmpty(s) ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 四舍五入保留 scale 位小数 */
    public static double getScaledDoubleValue(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
