/*
 * Shows a swipe-to-reveal list of bank card rows and puts an add icon in the title bar that opens
 * AddBankCardActivity. onCreate sets the layout, then findViews binds the title, swaps the title
 * bar's right button for the add icon, sets up the swipe menu through setListViewMenu and attaches
 * MyCardAdapter. The swipe menu gives each row a single item 70 dp wide, converted to pixels by
 * dp2px, and tapping that item shows a toast. Rows are inflated from item_select_bankcard, and
 * each row keeps a ViewHolder in its tag.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;

public class MyBankCardActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_my_bankcard);
		findViews();
	}
	
	private ImageView imgAdd;
	private SwipeMenuListView cardListView;
	private void findViews() {		
		ViewUtil.bindView(findViewById(R.id.top_title),"\u9009\u62e9\u94f6\u884c\u5361");
		// The default right button is hidden so only the add icon occupies that slot.
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		imgAdd=(ImageView) findViewById(R.id.rightButton5);
		imgAdd.setVisibility(View.VISIBLE);
		imgAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyBankCardActivity.this, AddBankCardActivity.class);
				startActivity(intent);
			}
		});
		
		// The list must be found before setListViewMenu runs, because that method reads and writes
		// cardListView.
		cardListView=(SwipeMenuListView) findViewById(R.id.select_bankcard_listview);
		
		//设置关于左滑菜单项的一些属性
	    setListViewMenu();
		
		MyCardAdapter adapter=new MyCardAdapter();
		cardListView.setAdapter(adapter);
		cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	//关于左滑菜单项的一些属性设置方法
	private void setListViewMenu()
	{	
	    // Clears the list's public touch state, with position -1 and no view, before the menu
	    // creator is attached.
	    cardListView.mTouchPosition = -1;
	    cardListView.mTouchView = null;
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				menu.removeMenuItem();
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(R.color.delete_bank);
				// set item width
				openItem.setWidth(dp2px(70));
				// set item title
				openItem.setTitle("\u5220\u9664");
				// set item title fontsize
				openItem.setTitleSize(15);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		
		cardListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {					
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The creator adds exactly one item, so index 0 is the only case handled.
				switch(index)
				{
					case 0:
						CustomToast.getInstance(MyBankCardActivity.this).showToast("\u5220\u9664");
						break;						
				}
				return false;
			}
		});
		// set creator
		cardListView.setMenuCreator(creator);
	}
	
	/**
	 * applyDimension multiplies dp by the display density, and the int cast then truncates the
	 * result; for example, 70 dp at density 2.625 gives 183.75, stored as 183.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	private class MyCardAdapter extends BaseAdapter{
		class ViewHolder {
	        private ImageView bankIcon;
	        private TextView name;
	        private TextView number;
	         
	    }

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row gets its child views looked up once and stored in its tag. A recycled
			// convertView reads the holder back from the tag, so findViewById is not called again.
			ViewHolder holder = null;
			if(convertView == null){
				 holder = new ViewHolder();
				 // Passing parent with false applies the parent's layout params without attaching
				 // the row, because the ListView adds the row itself.
				 convertView = LayoutInflater.from(MyBankCardActivity.this).inflate(
	                       R.layout.item_select_bankcard, parent, false);
				 holder.name=(TextView) convertView.findViewById(R.id.item_select_bankcard_name);
				 holder.number=(TextView) convertView.findViewById(R.id.item_select_bankcard_number);
				 holder.bankIcon=(ImageView) convertView.findViewById(R.id.item_select_bankcard_img);
				 convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			return convertView;
		}
		
	}

}
