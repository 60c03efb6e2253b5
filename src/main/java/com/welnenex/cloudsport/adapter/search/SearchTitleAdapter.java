/*
 * Shows search results as groups. Each row has a title TextView and a nested ListView, and each
 * nested list is driven by its own SearchBeanAdapter made from the group's beans. setSearchTitle
 * swaps in a new result set and keyword, and getView passes that keyword and the shared HttpManger
 * down to every nested adapter.
 */
package com.welnenex.cloudsport.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.SearchTitle;
import com.welnenex.cloudsport.net.HttpManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果分组：每组一个标题，组内结果由 SearchBeanAdapter 显示
 */
public class SearchTitleAdapter extends BaseAdapter {
	private Context context;
	private HttpManger http;
	/**
	 * This is the adapter's own list, kept separate from the caller's, so it is never null and
	 * getCount needs no null check.
	 */
	private List<SearchTitle> titles = new ArrayList<SearchTitle>();
	private String search;

	public SearchTitleAdapter(Context context, HttpManger http) {
		this.context = context;
		this.http = http;
	}

	/** 换成本次搜索的分组和关键字 */
	public void setSearchTitle(List<SearchTitle> titles, String search) {
		// The groups are copied instead of keeping the caller's reference, so later changes to the
		// caller's list do not reach this adapter. A null argument would fail at addAll.
		this.titles.clear();
		this.titles.addAll(titles);
		this.search = search;
		// The keyword is stored before the refresh, so rows rebuilt after this call get the new
		// keyword.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_title, parent, false);
		}
		SearchTitle st = titles.get(position);
		((TextView) convertView.findViewById(R.id.search_title)).setText(st.getTitle());
		// A new SearchBeanAdapter is made on every bind, including for recycled rows. Each nested
		// list therefore always shows the beans of the group at this position, never those of an
		// earlier one.
		SearchBeanAdapter adapter = new SearchBeanAdapter(context);
		adapter.setSearchBean(st.getSbs(), st.getTitle(), search, http);
		((ListView) convertView.findViewById(R.id.search_bean_list)).setAdapter(adapter);
		return convertView;
	}
}
