/*
 * Loads the sport projects (request 1015) and lists them through SportTypeAdapter, in a mode
 * chosen by type. The right button returns the whole loaded list as the codemxList extra, with
 * type as the result code, and then closes the screen.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.SportTypeAdapter;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.net.HttpManger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动类型选择：type 1 单选，101 多选（最多三项）；
 * 确定后以 type 为 resultCode 返回整个列表 "codemxList"，选中项 isVisible 为 true
 */
public class SportTypeActivity extends BaseActivity {
	private int type;
	/**
	 * Null until the 1015 reply arrives; the same reference is given to the adapter and returned
	 * to the caller.
	 */
	private List<SportProjectList> codemxList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_type);
		setTitle("运动类型");
		type = getIntent().getIntExtra("type", 1);
		findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping before the list loads closes without setting a result, so the caller
				// gets the default canceled result.
				if (codemxList != null) {
					// The cast to Serializable needs the list and its items to be serializable at
					// runtime.
					setResult(type, new Intent().putExtra("codemxList", (Serializable) codemxList));
				}
				finish();
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("module", "1001");
		map.put("qurAtt", "0");
		new HttpManger(this, bHandler, this).httpRequest(1015, map, false, SportProjectList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// A failed or empty reply leaves the list unset, so the right button then returns nothing.
		if (isSuccess && requestType == 1015 && response != null) {
			codemxList = ((SportProjectList) response).getCodemxList();
			((ListView) findViewById(R.id.sport_type_list))
					.setAdapter(new SportTypeAdapter(this, codemxList, false, type == 1));
		}
	}
}
