/*
 * Lets the user pick entries from a server-supplied list of values for the category passed in the
 * "code" extra, and returns the picks to the caller. onCreate reads the extras, findViews builds
 * the adapter over the shared codemxList, and getData sends request 10006. onPostHandle appends
 * the reply into that same list, so the adapter sees it without being rebuilt. Tapping a row flips
 * an entity's select flag in place: one-of-many for codes 125 and 126, up to three otherwise. The
 * confirm button sends the whole list, selected and unselected, back through setResult.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.model.mood.CodeMxList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HobbySelectActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Category sent to the server, reused as the result code, and used to choose single or
	 * multiple selection.
	 */
	private int code;
	private String title;
	/**
	 * The same list instance is handed to the adapter, so both onPostHandle and the row clicks
	 * change what the adapter shows.
	 */
	private List<CodeMxEntity> codemxList;
	private HobbyAdapter adapter;
	private HttpManger http;
	private ImageView rightButton;
	private ListView listView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hobby_select);
		http = new HttpManger(this, bHandler, this);
		// getExtras() is dereferenced, so callers must start this screen with a bundle; a missing
		// "code" gives 0, which falls into the multiple-choice mode.
		code = getIntent().getExtras().getInt("code", 0);
		title = getIntent().getExtras().getString("title", "兴趣筛选");
		findViews();
		getData();
	}

	private void findViews() {
		codemxList = new ArrayList<CodeMxEntity>();
		ViewUtil.bindView(findViewById(R.id.top_title), title);
		// The usual right button is hidden and rightButton3 serves as the confirm button handled
		// in onClick.
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		rightButton = (ImageView) findViewById(R.id.rightButton3);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.hobby_select_listview);
		// Codes 125 and 126 make the list single-choice; any other code allows several picks.
		if (code == 125 || code == 126) {
			boolean isRadio = true;
			adapter = new HobbyAdapter(this, codemxList, isRadio);
		} else {
			adapter = new HobbyAdapter(this, codemxList, false);
		}
		listView.setAdapter(adapter);

	}

	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The code is sent as a string; for example, code 125 becomes "125".
		params.put("code", code + "");
		http.httpRequest(10006, params, false,
				CodeMxList.class, true, false);

	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 10006:
				CodeMxList codeMxList = (CodeMxList) response;
				List<CodeMxEntity> codelist = codeMxList.getCodemxList();
				if (codelist != null && codelist.size() > 0) {
					// Items are appended rather than replacing the list; getData runs only once,
					// from onCreate, so there is no earlier reply to clash with.
					codemxList.addAll(codelist);
				}
				// Called even when the reply is empty, so the list view re-reads its count either
				// way.
				adapter.notifyDataSetChanged();
				break;
			}
		} else {
			// A failure with no message shows nothing.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * Draws each entity as a name with a check mark and changes select flags on tap, working on
	 * the activity's list rather than a copy.
	 */
	public class HobbyAdapter extends BaseAdapter {
		Context mcontext;
		private List<CodeMxEntity> codemxList;
		LayoutInflater mLayoutInflater;
		private boolean isRadio = true;
		EditText otherE;

		public HobbyAdapter(Context context, List<CodeMxEntity> codemxList,
				boolean isRadio) {
			this.mcontext = context;
			this.codemxList = codemxList;
			this.isRadio = isRadio;
			this.mLayoutInflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {

			return codemxList == null ? 0 : codemxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return codemxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Captured by the row's click listener so the tap acts on this position.
			final int mPosition = position;
			// A new row is inflated on every call, so each row gets its own listener bound to its
			// own position.
			View view = mLayoutInflater.inflate(R.layout.sport_item_type_pop,
					null);
			TextView name = (TextView) view.findViewById(R.id.name);
			ImageView checkI = (ImageView) view.findViewById(R.id.check);
			name.setText(codemxList.get(position).getCodemxValue());

			if (codemxList.get(position).isSelect()) {
				checkI.setVisibility(View.VISIBLE);
			} else {
				checkI.setVisibility(View.GONE);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single choice: the tapped entry becomes selected and all others are cleared,
					// so tapping an already selected entry keeps it selected.
					if (isRadio) {
						for (int i = 0; i < codemxList.size(); i++) {
							if (i == mPosition) {
								codemxList.get(i).setSelect(true);
							} else {
								codemxList.get(i).setSelect(false);
							}
						}
					} else {
						// tag ends as one more than the number already selected; with three
						// selected it is 4, so tag > 3 means the limit of three is reached.
						int tag = 1;
						for (int i = 0; i < codemxList.size(); i++) {
							if (codemxList.get(i).isSelect()) {
								tag++;
							}
						}
						if (tag > 3) {
							// At the limit only deselecting is allowed; a tap on an unselected
							// entry shows a toast instead.
							if (codemxList.get(mPosition).isSelect()) {
								codemxList.get(mPosition).setSelect(
										!codemxList.get(mPosition).isSelect());
							} else {
								CustomToast.getInstance(mcontext).showToast(
										"不能再选择更多了");
							}
						} else {
							// Below the limit the tap toggles; with two selected, tapping a third
							// brings the count to three.
							codemxList
									.get(mPosition)
									.setSelect(
											codemxList.get(mPosition).isSelect() ? false
													: true);
						}

					}
					// Redraws all rows so the check marks match the new flags.
					notifyDataSetChanged();
				}
			});

			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton3:
			// Confirm needs at least one selected entry; otherwise a toast asks for one.
			boolean tag = false;
			for (int i = 0; i < codemxList.size(); i++) {
				if (codemxList.get(i).isSelect()) {
					tag = true;
				}
			}
			if (tag) {
				Intent aintent = null;
				if (code == 125 || code == 126) {
					aintent = new Intent(this, MySettingActivity.class);
				} else {
					aintent = new Intent(this, HobbySelectActivity.class);
				}
				aintent.putExtra("codemxList", (Serializable) codemxList);
				// The result code is the category code, not RESULT_OK, so the receiving screen
				// tells categories apart by it. The intent carries the full list, and each entry's
				// isSelect shows whether it was picked.
				setResult(code, aintent);
				finish();
			} else {
				CustomToast.getInstance(HobbySelectActivity.this).showToast(
						"请选择一项兴趣");
			}

			break;
		default:
			break;
		}
	}
}
