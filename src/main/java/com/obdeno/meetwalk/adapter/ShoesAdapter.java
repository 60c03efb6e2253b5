/*
 * ListView adapter that shows ShoesEntity items as step_add_shoes_item rows, each with an image
 * bound through ViewUtil.bindView and a name text. Rows are recycled through a static ViewHolder
 * kept in the view tag. setShoesEntityList only swaps the backing list reference and does not
 * redraw, so callers need notifyDataSetChanged afterwards for the change to show.
 */
package com.obdeno.meetwalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.ShoesEntity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class ShoesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShoesEntity> shoesEntityList;
    
    public ShoesAdapter(Context context,List<ShoesEntity> shoesEntityList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.shoesEntityList = shoesEntityList;
    }

    public List<ShoesEntity> getShoesEntityList() {
        return shoesEntityList;
    }

    public void setShoesEntityList(List<ShoesEntity> shoesEntityList) {
        this.shoesEntityList = shoesEntityList;
    }

    @Override
    public int getCount() {
        return shoesEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoesEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        // Child views are inflated and looked up only when no recycled row is given; a recycled
        // row supplies its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.step_add_shoes_item,parent, false); 
            holder.shoesImage = (ImageView) convertView.findViewById(R.id.shoes_image);
            holder.shoesText = (TextView) convertView.findViewById(R.id.shoes_text);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Both values are read from the list at draw time, so whichever reference
        // setShoesEntityList last set is the one used.
        ViewUtil.bindView(holder.shoesImage, shoesEntityList.get(position).getPicPath());
        holder.shoesText.setText(shoesEntityList.get(position).getShoesName());
        
        return convertView;
    }

    private static class ViewHolder {
        private ImageView shoesImage;
        private TextView shoesText;
    }
}
