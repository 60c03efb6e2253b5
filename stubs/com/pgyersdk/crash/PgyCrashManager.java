// Stand-in for Pgyer crash reports (outside service, not reachable here): does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }

    public static void reportCaughtException(Context context, Exception e) {
    }
}
