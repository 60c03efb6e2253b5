/*
 * Lets the user pick exactly one club from a list and, on OK, reports that club's id to a
 * listener. The selection lives in each CzClub's select flag, which the adapter displays. The
 * dialog clears every flag when it is built, sets one flag on each tap, and reads the first
 * flagged index when OK is pressed. Pressing OK with nothing selected shows a toast and keeps the
 * dialog open.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.adapter.match.CzClubSelectAdapter;
import com.welnenex.cloudsport.model.match.CzClub;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class CzClubSelectDialog extends AlertDialog{
	private CzClubSelectAdapter adapter;
	private List<CzClub> list;
	private ClubSelectListener listener;
	private Context context;
	private ListView listView;
	private Button btnOk;
	private View view1,view2;
	
	
	public CzClubSelectDialog(Context context,List<CzClub> list,ClubSelectListener listener) {
		super(context);
		this.context = context;
		// The caller's list object is stored directly, so the select flags set here change the
		// caller's CzClub objects.
		this.list = list;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_club_select);
		initView();
	}

	private void initView() {
		// Clears flags left from an earlier use so the dialog opens with nothing selected.
		for(int i=0;i<list.size();i++){
			list.get(i).setSelect(false);
		}
		listView = (ListView) findViewById(R.id.club_select_listView);
		adapter = new CzClubSelectAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// Every flag is cleared before the tapped one is set, so at most one club is ever
				// selected.
				for(int i=0;i<list.size();i++){
					list.get(i).setSelect(false);
				}
				list.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
			
		});
		view2 = findViewById(R.id.club_select_btnView);
		MetricsUtil.setHeightLayoutParams(view2, 190);
		btnOk = (Button) findViewById(R.id.club_select_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getClubId returns a list position, for example 2 for the third club. A value of
				// -1 means nothing is selected.
				if(getClubId() < 0){
					CustomToast.getInstance(context).showToast("请选择一个需要报名的社团");
				}else{
					listener.refreshPriorityUI(list.get(getClubId()).getClubId());
					CzClubSelectDialog.this.dismiss();
				}
			}
		});
		
		// A two-item list gets the shorter height. Any other size, such as one or three items,
		// gets 1050.
		if(list.size()==2){
			MetricsUtil.setHeightLayoutParams(listView, 700);
		}else{
			MetricsUtil.setHeightLayoutParams(listView, 1050);
		}
	}
	
	/**
	 * 获得用户选中的社团在列表中的位置，未选中时返回-1
	 */
	private int getClubId(){
		List<Integer> selectList = new ArrayList<>();
		for(int i=0;i<list.size();i++){
			if(list.get(i).isSelect()){
				selectList.add(i);
			}
		}
		// Returns the first flagged index. For example, flags [false, true, false] give 1.
		if(selectList!=null&&selectList.size()>0){
			return selectList.get(0);
		}else{
			return -1;
		}
	}
	public interface ClubSelectListener{
		void refreshPriorityUI(String id);
	}
}
