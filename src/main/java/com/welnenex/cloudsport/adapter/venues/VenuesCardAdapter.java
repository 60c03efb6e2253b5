/*
 * Feeds a list view with one row per venue card, showing a picture, a name, a sale price, a
 * struck-through original price and an optional validity date. The constructor keeps the caller's
 * list by reference and calls MetricsUtil once, before any row is bound. getView inflates a row or
 * reuses a recycled one, keeping its child views in a ViewHolder set as the view's tag. It then
 * rebinds every field on each call, so a reused row never keeps another card's values.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VenuesCardAdapter extends BaseAdapter {
    private List<VenuesCard> list;
    private Context mContext;
    private LayoutInflater inflater;

    public VenuesCardAdapter(Activity context, List<VenuesCard> lists) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = lists;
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
        // The id is just the position, so it does not follow a card if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final VenuesCard venCard = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_venues_card, parent, false);
            holder = new ViewHolder();
            holder.cardIcon = (ImageView) convertView.findViewById(R.id.item_venues_card_pic);
            holder.cardName = (TextView) convertView.findViewById(R.id.item_venues_card_name);
            holder.cardNewPrice = (TextView) convertView.findViewById(R.id.item_venues_card_new_price);
            holder.cardOldPrice = (TextView) convertView.findViewById(R.id.item_venues_card_old_price);
            holder.cardTime = (TextView) convertView.findViewById(R.id.item_venues_card_time);
            holder.viewItem = convertView.findViewById(R.id.item_venues_card_view);
            convertView.setTag(holder);
        } else {
            holder = (VenuesCardAdapter.ViewHolder) convertView.getTag();
        }
        // These sizing calls run on every bind, whether the row is fresh or recycled, with the
        // fixed numbers 260, 400 and 329 by 202.
        MetricsUtil.setHeightLayoutParams(holder.viewItem, 260);
        MetricsUtil.setWidthLayoutParams(holder.cardOldPrice, 400);
        MetricsUtil.setLayoutParams(holder.cardIcon, 329, 202);
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags, and
        // it does nothing more when a recycled row already has it.
        holder.cardOldPrice.getPaint().setFlags(holder.cardOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Universal Image Loader loads the picture path into the icon asynchronously, using the
        // shared default display options.
        ImageLoader.getInstance().displayImage(venCard.getCardPicpath(), holder.cardIcon, MyValueFix.optionsDefault);
        holder.cardName.setText(venCard.getCardName());
        // The fullwidth yen sign, then the value, then 元, so a sell price of "88" shows as ￥88元; a
        // null price prints as the word null.
        holder.cardNewPrice.setText("\uffe5" + venCard.getCardSellPrice()+"元");
        holder.cardOldPrice.setText("原价 \uffe5" + venCard.getCardPrice()+"元");
        // A null or empty date hides the line with INVISIBLE, which keeps its space in the layout,
        // unlike GONE.
        if (venCard.getValidateDate() != null && !venCard.getValidateDate().equals("")) {
            holder.cardTime.setText("有效期 : " + venCard.getValidateDate());
            holder.cardTime.setVisibility(View.VISIBLE);
        } else {
            holder.cardTime.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView cardIcon;
        private TextView cardName;
        private TextView cardNewPrice;
        private TextView cardOldPrice;
        private TextView cardTime;
        private View viewItem;
    }
}
