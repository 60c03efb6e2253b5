// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.android.widget;

import android.app.Activity;

/** 界面基类 */
public class BaseActivity extends Activity {
}
