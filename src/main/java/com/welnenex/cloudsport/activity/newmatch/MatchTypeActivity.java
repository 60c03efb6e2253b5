/*
 * Lets the user pick a competition type from a list loaded with one request (type 80011) when the
 * activity is created. onPostHandle converts each raw map in the reply into a MatchType and
 * appends it to the list the adapter shows. Tapping a row does not start a new screen: it hands
 * the type's name, ctypeId and ctypeCode back to the caller as a result and closes this activity.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.MatchType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事类型选择
 */
public class MatchTypeActivity extends BaseActivity {

	private HttpManger httpManger;
	/**
	 * The same instance is used by the adapter, so rows appended in onPostHandle appear after
	 * notifyDataSetChanged.
	 */
	private List<MatchType> list;
	private MatchTypeAdapter adapter;
	private ListView listView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_type);
		
		httpManger = new HttpManger(this, bHandler, this);
		list = new ArrayList<MatchType>();
		
		findViews();
		// The adapter is built in findViews before the request is sent, so onPostHandle can notify
		// it.
		getData();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "赛事类型");
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new MatchTypeAdapter(this, list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This intent is never started; it only carries the chosen type's extras back to
				// the caller through setResult.
				Intent intent = new Intent(MatchTypeActivity.this, MatchCreateGroupActivity.class);
				intent.putExtra("name", list.get(position).ctypeName);
				intent.putExtra("ctypeId", list.get(position).ctypeId);
				// The type code is returned under the key "code", not "ctypeCode".
				intent.putExtra("code", list.get(position).ctypeCode);
				// The caller receives RESULT_OK and these extras in onActivityResult if it opened
				// this screen for a result; finish closes the picker right away.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	
	
	/**
	 * 获取页面初始数据
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// Same request type and empty parameters as the list in MatchScalaTypeActivity;
		// onPostHandle matches on 80011.
		httpManger.httpRequest(80011, map, false, MatchType.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80011:
				MatchType mt = (MatchType) response;
				// Each raw map is copied into a new MatchType by MapToBeanUtil before it is added.
				List<Map<String, String>> mList = mt.competitionType;
				if(mList != null && mList.size() > 0){
					List<MatchType> tList = new ArrayList<MatchType>();
					for(int i = 0; i < mList.size(); i++){
						MatchType mType = (MatchType) MapToBeanUtil.toJavaBean(new MatchType(), mList.get(i));
						tList.add(mType);
					}
					// Rows are appended once; getData is only called from onCreate.
					list.addAll(tList);
				}
				// Called even when the reply holds no types, so the list stays empty.
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		} else {
			// A failed load shows the message, if there is one, and leaves the list unchanged.
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	
	
	// --------------------------- 《赛事类型适配器》--------------------------
	private class MatchTypeAdapter extends BaseAdapter {

		private Context context;
		private List<MatchType> list;

		public MatchTypeAdapter(Context context, List<MatchType> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MatchType entity = list.get(position);
			HeadViewHolder holder;
			if (convertView == null) {
				holder = new HeadViewHolder();
				// Reuses the row layout named sport_item_type_pop; only its name text and check
				// image are used here.
				convertView = LayoutInflater.from(context).inflate(R.layout.sport_item_type_pop, parent, false);

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.check = (ImageView) convertView.findViewById(R.id.check);

				convertView.setTag(holder);
			} else {
				holder = (HeadViewHolder) convertView.getTag();
			}

			holder.name.setText(entity.ctypeName);
			// The check mark is hidden on every bind, including recycled rows, so no row ever
			// looks selected.
			holder.check.setVisibility(View.GONE);

			return convertView;
		}

		class HeadViewHolder {
			private TextView name;
			private ImageView check;
		}
	}

}
