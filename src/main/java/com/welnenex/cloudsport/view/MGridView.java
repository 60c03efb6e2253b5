package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 MyGridView：高度撑开到全部内容。
 */
public class MGridView extends MyGridView {

	public MGridView(Context context) {
		super(context);
	}

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
