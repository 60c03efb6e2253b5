/*
 * Lists sport projects as rows that show a name and a check mark when the project's visible flag
 * is set. The selection lives in those flags on the caller's SportProjectList objects, so the
 * caller reads the chosen items back from its own list. A row click updates the flags for
 * single-choice mode or for multi-choice mode, which allows up to three. It then redraws all rows.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.List;

public class SportTypeAdapter extends BaseAdapter {
	Context mcontext;
	private List<SportProjectList> codemxList;
	EditText otherE;
	LayoutInflater mLayoutInflater;
	private boolean isShowOther;
	private boolean isRadio = true;

	public SportTypeAdapter(Context context,
			List<SportProjectList> codemxList, boolean isShowOther, boolean isRadio) {
		mcontext = context;
		this.codemxList = codemxList;
		this.isShowOther = isShowOther;
		this.isRadio = isRadio;
		mLayoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view rather than a crash.
		return codemxList == null ? 0 : codemxList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView1, ViewGroup parent) {
		final int mPosition = position;
		// A fresh row is inflated on every call and convertView1 is ignored, so each row gets its
		// own listener with the right index.
		View view = mLayoutInflater.inflate(R.layout.sport_item_type_pop,
				null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(codemxList.get(position).getProsetName());
		ImageView checkI = (ImageView) view.findViewById(R.id.check);
		if (codemxList.get(position).isVisible()) {
			checkI.setVisibility(View.VISIBLE);
		} else {
			checkI.setVisibility(View.GONE);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single choice: the clicked row becomes the only checked one, and clicking a
				// checked row keeps it checked.
				if (isRadio) {
					for (int i = 0; i < codemxList.size(); i++) {
						if (i == mPosition) {
							codemxList.get(i).setVisible(true);
						} else {
							codemxList.get(i).setVisible(false);
						}
					}
				}else {
					// i2 is one more than the number of checked rows, so i2 > 3 means three are
					// already checked.
					int i2 = 1;
					for (int i = 0; i < codemxList.size(); i++) {
						if (codemxList.get(i).isVisible())
							i2 = i2 + 1;
					}
					// At the limit a checked row can still be unchecked, but an unchecked one is
					// refused with a toast. E.g. with two checked, i2 is 3, so a third can be
					// added; after that, a click on an unchecked row is refused.
					if (i2 > 3) {
						if (codemxList.get(mPosition).isVisible()) {
							codemxList.get(mPosition).setVisible(
									!codemxList.get(mPosition).isVisible());
						} else {
							CustomToast.getInstance(mcontext).showToast(
									"不能再选择更多了");
						}
					} else {
						codemxList.get(mPosition).setVisible(
								codemxList.get(mPosition).isVisible() ? false : true);
					}
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}
	
}
