/*
 * Builds selectable rows for a list of site types backed by shared SportProjectList items, whose
 * visible flags hold the checked state. The check icon's background shows that state. getView
 * inflates a new row per call, and clicks update the flags and rebuild every row through
 * notifyDataSetChanged. Multi-select is capped by counting the checked items before each toggle.
 * For the editable row, a TextWatcher writes the typed text back into that item's name, which the
 * getters later read together with the field.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class SportTypeSiteAdapter extends BaseAdapter {

    private Context mContext;
    private List<SportProjectList> codemxList;
    private LayoutInflater mLayoutInflater;

    /**
     * The constructor always overwrites this default; true means each click leaves one item
     * checked.
     */
    private boolean isRadio=true;
    public SportTypeSiteAdapter(Context context, List<SportProjectList> codemxList,boolean isRadio) {
        this.mContext = context;
        this.codemxList=codemxList;
        this.isRadio=isRadio;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Set only when a row named exactly "其它222" is built; while null, the getters skip the field
     * text.
     */
    EditText otherE;

    @Override
    public int getCount() {
        return codemxList == null ? 0 : codemxList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        View v;
        // Only this exact name gets the editable layout. Every other name, "其它" included, uses the
        // site layout.
        if (codemxList.get(position).getProsetName().equals("其它222")) {
            v = mLayoutInflater.inflate(R.layout.sport_item_type_pop_other, null);
            v.setTag("other");
            otherE = (EditText) v.findViewById(R.id.content);
            // The field starts empty when the item's name is "其它", otherwise it shows the name.
            otherE.setText(codemxList.get(mPosition).getProsetName().equals("其它") ? "" : codemxList.get(mPosition).getProsetName());
            otherE.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is never written back, so the name keeps the last non-empty
                    // value. Example: deleting "ab" one character at a time leaves the name "a".
                    if (!AbStrUtil.isEmpty(s + "")) {
                        codemxList.get(mPosition).setProsetName(s + "");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText("其它");
        } else {
            v = mLayoutInflater.inflate(R.layout.sport_item_type_site, null);

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(codemxList.get(position).getProsetName());
        }
        // The checked state is drawn by swapping the icon's background rather than its visibility.
        final ImageView checkI = (ImageView) v.findViewById(R.id.check);
        if (codemxList.get(position).isVisible()) {
            checkI.setBackgroundResource(R.drawable.sport_type_site_check);
        } else {
            checkI.setBackgroundResource(R.drawable.sport_type_site);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRadio){
                    for (int i = 0; i < codemxList.size(); i++) {
                        if (i == mPosition){
                            codemxList.get(i).setVisible(true);
                        }else{
                            codemxList.get(i).setVisible(false);
                        }
                    }
                }else{
                    // sum ends up as the checked count plus one, so sum > 3 means three or more
                    // items are already checked. Example: with three checked, a checked row can
                    // still be unchecked, but an unchecked row shows a toast and stays off. At
                    // most three items can be checked through clicks.
                    int sum=1;
                    for (int i=0;i<codemxList.size();i++){
                        if (codemxList.get(i).isVisible()){
                            sum++;
                        }
                    }
                    if (sum>3){
                        if (codemxList.get(mPosition).isVisible()){
                            codemxList.get(mPosition).setVisible(!codemxList.get(mPosition).isVisible());
                        }else{
                            CustomToast.getInstance(mContext).showToast("不能再选择更多了");
                        }
                    }else {
                        codemxList.get(mPosition).setVisible(codemxList.get(mPosition).isVisible() ? false : true);
                    }
                }
                // Rebuilds every row so all icons match the updated flags.
                SportTypeSiteAdapter.this.notifyDataSetChanged();
            }
        });


        return v;
    }

    public List<String> getCheckedId() {
        List<String> codelist = null;
        if (codemxList != null) {
            codelist = new ArrayList<String>();
            for (SportProjectList codemxEntity : codemxList) {
                if (codemxEntity.isVisible()) {
                    if (codemxEntity.getProsetCode() != null && !TextUtils.isEmpty(codemxEntity.getProsetCode())){
                        codelist.add("'" + codemxEntity.getProsetCode() + "'");
                    }
                }
            }
            // This step does not look at the last item's flag, so a checked last item with field
            // text adds its code twice.
            if (otherE != null && !TextUtils.isEmpty(otherE.getText().toString())) {
                codelist.add("'" + codemxList.get(codemxList.size() - 1).getProsetCode() + "'");
            }
        }

        return codelist;
    }
    /**
     * Scans in order and keeps the last checked non-empty code, giving null for a null list and ""
     * when none is checked. Example: "2" and "5" checked gives "5".
     */
    public String getNewCheckedId() {
        String id=null;
        if (codemxList != null) {
            id="";
            for (SportProjectList codemxEntity : codemxList) {
                if (codemxEntity.isVisible()) {
                    if (codemxEntity.getProsetCode() != null && !TextUtils.isEmpty(codemxEntity.getProsetCode())){
                        id=codemxEntity.getProsetCode();
                    }
                }
            }
        }

        return id;
    }
    /**
     * Gives comma-joined checked names, skipping "其它", followed by the field text. The watcher
     * copies that text into the item's name, so a checked edited row can add the same text twice,
     * e.g. "Pool,Pool".
     */
    public String getCheckName(){
        String name=null;
        if (codemxList!=null){
            StringBuffer sb=new StringBuffer();
            for (SportProjectList codemxEntity : codemxList){
                if (codemxEntity.isVisible()){
                    if (codemxEntity.getProsetCode() != null && !TextUtils.isEmpty(codemxEntity.getProsetCode())){
                        if (!codemxEntity.getProsetName().equals("其它")){
                            if (sb.length()==0){
                                sb.append(codemxEntity.getProsetName());
                            }else{
                                sb.append(","+codemxEntity.getProsetName());
                            }
                        }

                    }
                }
            }
            if (otherE != null && !TextUtils.isEmpty(otherE.getText().toString())) {
                if (sb.length()==0){
                    sb.append(otherE.getText().toString());
                }else{
                    sb.append(","+otherE.getText().toString());
                }
            }

            name=sb.toString();
        }
        return name;
    }

}
