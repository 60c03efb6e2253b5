/*
 * Binds a list of MyItemBean entries into my_fragment_item rows, each showing the bean's image
 * resource as the background and the bean's text. A holder kept in each view's tag lets recycled
 * rows skip the findViewById lookups. The visibility of the add icon is worked out from the row
 * position and the list size.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.my.MyItemBean;

import java.util.List;

public class MyAdapter extends BaseAdapter {

	Context mcontext;
	private List<MyItemBean> list;
	LayoutInflater mLayoutInflater;
	private ViewHold hold;

	public MyAdapter(Context context, List<MyItemBean> list) {
		mcontext = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// hold is an instance field, not a local, so it is reassigned on every call and only ever
		// refers to the row being bound.
		hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.my_fragment_item,
					null);
			hold.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			hold.textView = (TextView) convertView.findViewById(R.id.textView);
			hold.add = (ImageView) convertView.findViewById(R.id.add);
			hold.xdd = (ImageView) convertView.findViewById(R.id.xdd);
			// Records the add icon's visibility as inflated from the layout, so a row that should
			// not show it can go back to that state after a recycled view was made VISIBLE.
			hold.addHidden = hold.add.getVisibility();
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.imageView.setBackgroundResource(list.get(position).getImageId());
		hold.textView.setText(list.get(position).getText());
		// add shows only when position+1 is not a multiple of three and the row is before the last
		// three. With 9 items, positions 0, 1, 3 and 4 show it, 2 and 5 fail the modulo test, and
		// 6 to 8 fail the range test.
		if((position+1)%3 !=0 && (position <getCount()-3)){
			hold.add.setVisibility(View.VISIBLE);
		} else {
			hold.add.setVisibility(hold.addHidden);
		}
		if (list.get(position).getText().equals("我的好友")) {
		}
		return convertView;
	}

	class ViewHold {
		ImageView imageView;
		TextView textView;
		ImageView add;
		ImageView xdd;
		int addHidden;
	}

}
