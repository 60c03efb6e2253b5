/*
 * Grid adapter for picked photos. It shows each Bitmap in its own cell and then one extra cell
 * with a fixed add icon. Bitmaps come in through addData and are dropped by index, either through
 * removeData or through a cell's remove button. The remove button also deletes the same index from
 * the caller's imageList, so the caller must keep imageList and the bitmap list in the same order
 * and size.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends BaseAdapter {
    Activity mcontext;
    private List<Bitmap> list;
    LayoutInflater mLayoutInflater;
    private List<String> imageList;

    public AddImageAdapter(Activity context, List<String> imageList) {
        mcontext = context;
        list = new ArrayList<Bitmap>();
        mLayoutInflater = LayoutInflater.from(mcontext);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // The extra add cell makes the count one more than the bitmaps, e.g. 2 bitmaps give 3
        // cells. list is private and set in the constructor, so the null branch is not reached
        // from this class.
        return list == null ? 1 : list.size() + 1;
    }

    public void addData(Bitmap btmp) {
        list.add(btmp);
        notifyDataSetChanged();
    }

    /**
     * Removes only the bitmap; imageList is left as it is.
     */
    public void removeData(int listItem) {
        list.remove(listItem);
        notifyDataSetChanged();
    }

    public List<Bitmap> getList() {
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater
                    .inflate(R.layout.addimage_item, null);
        }


        ImageView imageViewI = (ImageView) convertView.findViewById(R.id.imageView);
        ImageView remove = (ImageView) convertView.findViewById(R.id.remove);

        // A position equal to list.size() is the trailing add cell, which has no bitmap to remove.
        if (position == list.size()) {
            remove.setVisibility(View.GONE);
        } else {
            remove.setVisibility(View.VISIBLE);
        }
        final int listItem = position;
        // The listener is replaced on every bind, so a recycled view always removes the index of
        // the cell it now shows.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageList.remove(listItem);
                list.remove(listItem);
                notifyDataSetChanged();
                CustomToast.getInstance(mcontext).showToast("删除成功");
            }
        });
        // getCount() - 1 equals list.size(), so this picks the same add cell as the visibility
        // check above; e.g. with 2 bitmaps it is position 2.
        if (position == getCount() - 1) {
            imageViewI.setImageResource(R.drawable.hongdong_54);
        } else {
            imageViewI.setImageBitmap(list.get(position));
        }
        return convertView;
    }

}
