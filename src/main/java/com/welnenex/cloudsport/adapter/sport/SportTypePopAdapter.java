/*
 * Builds the rows of a popup list of sport project choices from a shared list of SportProjectList
 * items, using each item's visible flag as its checked state. getView inflates a fresh row on
 * every call and picks an editable layout for the "其它" item. Row clicks rewrite the flags and call
 * notifyDataSetChanged, which rebuilds every row from them. In radio mode one item ends up
 * checked; otherwise "类型不限" and the other rows clear each other. The getters read the flags
 * together with the text typed into otherE.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.SportProjectList;

import java.util.ArrayList;
import java.util.List;

public class SportTypePopAdapter extends BaseAdapter {

    Context mcontext;
    LayoutInflater mLayoutInflater;
    private List<SportProjectList> codemxList;

    /**
     * Picks single-select (true) or multi-select handling in the click listener; the constructor
     * always overwrites this default.
     */
    private boolean isRadio=true;
    public SportTypePopAdapter(Context context, List<SportProjectList> codemxList,boolean isShowOther,boolean isRadio) {
        this.mcontext = context;
        this.codemxList=codemxList;
        this.isShowOther=isShowOther;
        this.isRadio=isRadio;
        mLayoutInflater = LayoutInflater.from(this.mcontext);
    }


    private boolean isShowOther;
    /**
     * Null until a "其它" row has been built, and every getter treats null as an empty field.
     */
    EditText otherE;

    @Override
    public int getCount() {
        return codemxList == null ? 0 : codemxList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Items are not exposed through the adapter: every position gives null here and 0 from
        // getItemId.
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
        // getCount returns 0 for a null list, so the list is non-null here, but every item needs a
        // non-null name or this throws.
        if (codemxList.get(position).getProsetName().equals("其它")) {
            // convertView is ignored and a new row is inflated on each call, which is why otherE
            // is replaced on every rebuild.
            v = mLayoutInflater.inflate(R.layout.sport_item_type_pop_other, null);
            v.setTag("other");
            // otherE points at the most recently built "其它" row. Its text is carried over on
            // every rebuild, and each notifyDataSetChanged triggers one.
            String otherText = otherE == null ? "" : otherE.getText().toString();
            otherE = (EditText) v.findViewById(R.id.content);
            otherE.setText(otherText);

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText("其它");
        } else {
            v = mLayoutInflater.inflate(R.layout.sport_item_type_pop, null);

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(codemxList.get(position).getProsetName());
            // The tag set here picks the branch the multi-select click handler takes.
            if (codemxList.get(position).getProsetName().equals("类型不限")){
                v.setTag("all");
            }else{
                v.setTag("normal");
            }
        }
        // The toggle at the end of the click handler reads this icon's visibility rather than the
        // item's flag.
        final ImageView checkI = (ImageView) v.findViewById(R.id.check);
        if (codemxList.get(position).isVisible()) {
            checkI.setVisibility(View.VISIBLE);
        } else {
            checkI.setVisibility(View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with four items, a click on position 2 leaves the flags false, false,
                // true, false.
                if (isRadio){
                    for (int i = 0; i < codemxList.size(); i++) {
                        if (i == mPosition){
                            codemxList.get(i).setVisible(true);
                        }else{
                            codemxList.get(i).setVisible(false);
                        }
                    }
                }else{
                    // Clicking "类型不限" resets the "1011" names, empties the field and clears every
                    // flag before toggling that row, so it ends up checked only if its icon was
                    // hidden. Any other row first unchecks "类型不限".
                    if (v.getTag().equals("all")){
                        cleanText();
                        cleanOtherCheck();
                    }else{
                        cleanTypeAll();
                    }
                    codemxList.get(mPosition).setVisible((checkI.getVisibility() == View.VISIBLE) ? false : true);
                }
               notifyDataSetChanged();
            }
        });


        return v;
    }


    /**
     * This also clears the clicked item, so the toggle that follows sets its final state.
     */
    private void cleanOtherCheck(){
        for (SportProjectList dto : codemxList) {
            dto.setVisible(false);
        }
    }
    private void cleanTypeAll(){
        for (SportProjectList dto : codemxList) {
            if (dto.getProsetName().equals("类型不限")){
                dto.setVisible(false);
            }
        }
    }

    //取消其它字段的文本显示
    private void cleanText(){
        for (SportProjectList dto : codemxList) {
            // Throws if any item has a null code.
            if (dto.getProsetCode().equals("1011")){
                dto.setProsetName("其它");
            }
        }
        if (otherE != null) {
            otherE.setText("");
        }
    }

    /**
     * Gives null for a null list, otherwise the quoted codes of checked items with non-empty
     * codes. Example: "3" and "7" checked gives ['3', '7'].
     */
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
            if (otherE != null && !TextUtils.isEmpty(otherE.getText().toString())
                    && !codemxList.get(codemxList.size() - 1).isVisible()) {
                // Adds the last item's code whenever the field has text and that item is not
                // already checked, so the "其它" row is expected to be the last item.
                codelist.add("'" + codemxList.get(codemxList.size() - 1).getProsetCode() + "'");
            }
        }

        return codelist;
    }
    /**
     * Joins checked names with commas, leaves out "其它" and appends the field text even when no row
     * is checked. Example: "A" and "B" checked with field "X" gives "A,B,X"; with nothing checked
     * and an empty field it gives "".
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
    public String getOtherName(){
        return otherE==null?"":otherE.getText().toString();
    }
}
