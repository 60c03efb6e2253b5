/*
 * Shows a list of devices. Each row binds an image, name, service phone and count through ViewUtil
 * from the DeviceModel at that position. Tapping the count opens the device's HTML page in
 * PrivateRules, and tapping the phone starts a call to the number on screen. Row views are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.welnenex.cloudsport.adapter.facility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.PrivateRules;
import com.welnenex.cloudsport.model.facility.DeviceModel;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter{

    private Context context;
    private List<DeviceModel> deviceList;


    public DeviceListAdapter(Context context, List<DeviceModel> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is fetched once and captured as final, so both click listeners use the entry
        // this row currently shows.
        final DeviceModel entity = deviceList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated only when there is nothing to recycle; otherwise the cached
            // holder is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent,false);
            holder.deviceImg = (ImageView) convertView.findViewById(R.id.device_img);
            holder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
            holder.servicePhone = (TextView)convertView.findViewById(R.id.service_phone);
            holder.equipCount = (TextView)convertView.findViewById(R.id.equip_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        ViewUtil.bindView(holder.deviceImg,entity.getPicPath());
        ViewUtil.bindView(holder.deviceName,entity.getEquipName());
        ViewUtil.bindView(holder.servicePhone,entity.getServicePhone());
        // The count is joined with a unit suffix, so a count of 3 shows as 3台.
        ViewUtil.bindView(holder.equipCount,entity.getEquipCount()+"台");


        holder.equipCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PrivateRules receives the device name as the title, the fixed type value 6 and
                // the entity's HTML url.
                Intent intent=new Intent(context, PrivateRules.class);
                intent.putExtra("title",entity.getEquipName());
                intent.putExtra("type",6);
                intent.putExtra("url",entity.getHtmlUrl());
                context.startActivity(intent);
            }
        });

        final ViewHolder holder1 = holder;
        holder.servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text on screen rather than the entity, and does nothing when it is
                // missing or empty instead of dialing a bare tel: URI.
                if (holder1.servicePhone.getText()==null||holder1.servicePhone.getText().toString().isEmpty()){
                    return;
                }
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission. For example, the text 12345 becomes
                // tel:12345.
                Intent phoneIntent = new Intent(
                        "android.intent.action.CALL", Uri.parse("tel:"
                        + holder1.servicePhone.getText()));
                context.startActivity(phoneIntent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView deviceImg;
        private TextView deviceName;
        private TextView servicePhone;
        private TextView equipCount;
    }


}
