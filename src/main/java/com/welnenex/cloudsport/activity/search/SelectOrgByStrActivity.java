/*
 * Searches organizations by a keyword the user types and lists the matches with the keyword
 * highlighted. A text watcher switches the single button between a cancel label when the box is
 * empty and a search label otherwise. Pressing the button either closes the screen or sends
 * request type 1036 with the text as orgName. onPostHandle stores the reply in the shared list
 * field, which MoodListAdapter and the row click both read, and a tapped row passes its
 * HotOrgCodes entry on to AuthenticationSystemActivity.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.HotOrgCodes;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.SearchConversionUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SelectOrgByStrActivity extends BaseActivity {

    private EditText search_edt;
    private TextView search_btn;

    /**
     * Replaced on each successful search reply and null until the first one. The adapter and the
     * row click both read it.
     */
    private List<HotOrgCodes> list;


    private HttpManger httpManager;
    private ListView listView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setContentView(R.layout.select_org_bystr);

        ViewUtil.bindView(findViewById(R.id.top_title), "找组织");

        search_edt = (EditText) findViewById(R.id.search_edt);
        search_edt.setHint("请输入组织关键字");
        search_btn = (TextView) findViewById(R.id.search_btn);

        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text means there is nothing to search, so the button becomes a cancel
                // action. Any non-empty text, even a single space, turns it into a search action.
                if (search_edt.getText().toString().equals("")) {
                    search_btn.setText("取消");
                    search_btn.setVisibility(View.VISIBLE);
                } else {
                    search_btn.setText("搜索");
                    search_btn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label set by the watcher decides the action. The strings here and in the
                // watcher must therefore stay identical, or a press would search instead of
                // closing.
                if (search_btn.getText().equals("取消")) {
                    finish();
                } else {
                    // A new HttpManger is built on each search press, and bHandler routes its
                    // reply to onPostHandle.
                    httpManager = new HttpManger(SelectOrgByStrActivity.this, bHandler, SelectOrgByStrActivity.this);
                    HashMap<String, String> map = new HashMap<>();
                    // The raw box text is sent under orgName with no trimming.
                    map.put("orgName", search_edt.getText().toString());


                    httpManager.httpRequest(
                            1036, map, false,
                            HotOrgCodes.class, true, false);
                }


            }
        });
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectOrgByStrActivity.this, AuthenticationSystemActivity.class);
                intent.putExtra("HotOrgCodes", (Serializable) list.get(position));
                startActivity(intent);
            }
        });


    }

    class MoodListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext = SelectOrgByStrActivity.this;

        public MoodListAdapter() {
            inflater = LayoutInflater.from(mContext);
            MetricsUtil.getCurrentWindowMetrics(mContext);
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
            ViewHolder holder = null;
            // When a recycled row is passed in, its cached ViewHolder is reused. Otherwise the
            // second item layout is inflated and its TextView is cached in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.select_org_item2, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // highlight the search keyword inside the organization name
            holder.text.setText(SearchConversionUtil.getInstace(mContext).
                    getExpressionString(list.get(position).getOrgName(),
                            search_edt.getText().toString()));
            // The highlight uses the box text at the moment a row is drawn, not the text that was
            // searched. Editing the box after a reply therefore changes the highlighting of rows
            // drawn later.
            return convertView;
        }

        class ViewHolder {
            private TextView text;

        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

        if (isSuccess) {
            switch (requestType) {
                case 1036:
                    try {
                        // A null list or a response of another type throws here and lands in the
                        // catch below.
                        list = ((HotOrgCodes) response).getHotOrgList();
                        if (list.size() > 0) {
                            listView.setAdapter(new MoodListAdapter());
                        } else {
                            // After an empty reply, the old adapter still reads the list field,
                            // which now holds the empty list, so notifying it clears the previous
                            // results. On the first search there is no adapter yet, and this step
                            // is skipped.
                            if (listView.getAdapter() != null) {
                                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                            }
                            CustomToast.getInstance(SelectOrgByStrActivity.this).showToast("暂无热门组织");
                        }
                    } catch (Exception e) {

                        CustomToast.getInstance(SelectOrgByStrActivity.this).showToast("信息获取失败");
                    }


                    break;
            }
        } else {
            CustomToast.getInstance(SelectOrgByStrActivity.this).showToast("信息获取失败");

            // Clearing the box fires the text watcher, which turns the button back into the cancel
            // action.
            search_edt.setText("");


        }
    }


}
