/*
 * Hosts the main tabbed screen, with a bottom RadioGroup for tab choice and a content container
 * where fragments are swapped. onCreate stores the instance in a static field so other code can
 * call setTab or changgeFragment on it. setTab checks a radio button, which fires the group's
 * listener and so updates currentTabId. The fragment manager is fetched only after the tab bar is
 * built, so changgeFragment works only once onCreate has finished.
 */
package com.welnenex.cloudsport.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.SportBottomCheckBox;

import java.util.Stack;

public class HomeActivity extends FragmentActivity {

	RadioGroup groupRadio;

	FragmentManager fm;

	/**
	 * Each new HomeActivity overwrites this in onCreate, so it points to the most recently created
	 * instance.
	 */
	public static HomeActivity home;

	public static Stack<Fragment> slist;

	public static final int FIND = 0;

	public static final int CHAT = 1;

	public static final int MY = 2;

	/**
	 * Holds the R.id of the last checked radio button, not one of FIND, CHAT or MY.
	 */
	public static int currentTabId;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.home_activity);
		System.out.println("home");
		home = this;

		slist = new Stack<Fragment>();
		bottomTabInit();

		fm = getSupportFragmentManager();
	}

	private void bottomTabInit() {
		View v = findViewById(R.id.bottom_tab);

		groupRadio = (RadioGroup) v.findViewById(R.id.radio_group);
		SportBottomCheckBox check = (SportBottomCheckBox) v
				.findViewById(R.id.choose);
		check.setVisibility(View.GONE);
		check.setOnCheckChangeListener(new SportBottomCheckBox.OnCheckChangeListener() {

			@Override
			public void onChange(View v, boolean chooseLeftClick) {
				// Choosing the left side hides the tab bar, and the other side shows it again.
				if (chooseLeftClick) {
					groupRadio.setVisibility(View.GONE);
				} else {
					groupRadio.setVisibility(View.VISIBLE);
				}
			}
		});
		groupRadio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup radioGroup,
							int checkId) {
						onBottomtabCheckResult(checkId);
						currentTabId = checkId;
					}
				});
	}

	/**
	 * 设置选择底部那个 tab
	 */
	public void onBottomtabCheckResult(int checkId) {
		switch (checkId) {

		case R.id.bottom_find:
			break;

		case R.id.bottom_chat:
			break;

		case R.id.bottom_my:
			break;

		default:
			break;
		}
	}

	public void changgeFragment(Fragment f) {
		System.gc();
		FragmentTransaction t = fm.beginTransaction();
		t.replace(R.id.content, f);
		// Adding the replace to the back stack lets the Back key undo it and restore the previous
		// fragment.
		t.addToBackStack(null);
		t.commit();
	}

	/**
	 * Accepts FIND, CHAT or MY; any other index changes nothing.
	 */
	public void setTab(int index) {
		System.out.println("index" + index);
		switch (index) {
		case FIND:
			RadioButton button = (RadioButton) groupRadio
					.findViewById(R.id.bottom_find);
			button.setChecked(true);
			break;
		case CHAT:
			button = (RadioButton) groupRadio.findViewById(R.id.bottom_chat);
			button.setChecked(true);
			break;
		case MY:
			button = (RadioButton) groupRadio.findViewById(R.id.bottom_my);
			button.setChecked(true);
			break;

		default:
			break;
		}
	}

}
