/*
 * Holds a single constant that points at the device's text message content provider.
 */
package com.welnenex.cloudsport.model.login;

import android.net.Uri;

/**
 * 短信收件箱
 */
public class SMS {

    public static final Uri CONTENT_URI = Uri.parse("content://sms");
}
