/*
 * Shows a list of bank-card rows with an add-card link. Tapping a row opens WithdrawalsActivity
 * with the text of that row's name and number views. SelectCardAdapter reports a fixed count and
 * only inflates the item layout, caching its views in a ViewHolder, so each row shows what the
 * layout itself holds.
 */
package com.welnenex.cloudsport.activity.my.wallet;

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
import com.welnenex.cloudsport.util.ViewUtil;

public class SelectBankCardActivity extends BaseActivity {
	private ListView cardListView;
	private TextView addCard;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bankcard);
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "选择银行卡");
		addCard				= (TextView) findViewById(R.id.select_bankcard_add);
		// Opens AddBankCardActivity with no extras and without finishing, so this screen stays
		// behind it.
		addCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SelectBankCardActivity.this,AddBankCardActivity.class);
				startActivity(intent);
			}
		});
		cardListView		= (ListView) findViewById(R.id.select_bankcard_listview);
		SelectCardAdapter adapter=new SelectCardAdapter();
		cardListView.setAdapter(adapter);
		cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent=new Intent(SelectBankCardActivity.this,WithdrawalsActivity.class);
				// The withdraw screen reads the card from its extras: the tapped row's name and number.
				intent.putExtra("name", ((TextView) arg1.findViewById(R.id.item_select_bankcard_name)).getText().toString());
				intent.putExtra("card", ((TextView) arg1.findViewById(R.id.item_select_bankcard_number)).getText().toString());
				startActivity(intent);
			}
		});
	}
	/**
	 * getCount is fixed at 3, so the list always has three rows. getItem and getItemId return null
	 * and 0 for every position, so the item click reads the tapped row's views instead of an item.
	 */
	private class SelectCardAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 3;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its holder in the tag, so the layout is inflated only for new
			// views.
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SelectBankCardActivity.this).inflate(R.layout.item_select_bankcard,parent,false);
				holder.name = (TextView)convertView.findViewById(R.id.item_select_bankcard_name);
				holder.number = (TextView)convertView.findViewById(R.id.item_select_bankcard_number);
				holder.bankIcon = (ImageView)convertView.findViewById(R.id.item_select_bankcard_img);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			return convertView;
		}
		class ViewHolder{
			private TextView name;
			private TextView number;
			private ImageView bankIcon;
		}
	}
}
