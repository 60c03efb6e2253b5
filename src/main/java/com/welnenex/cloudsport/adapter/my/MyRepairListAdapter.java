/*
 * Lists the user's devices for repair, one row each with area name and picture, device name, a
 * time and a colored status label. The label depends on both the device's equipStatus and the role
 * type held in the shared static login entity BodyBuildingUtil.mLoginEntity, which is read on
 * every bind. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.facility.DeviceModel;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 我的--我的维修ListView适配器
 */

public class MyRepairListAdapter extends BaseAdapter {
	private Context context;
	private List<DeviceModel> list;

	public MyRepairListAdapter(final Context context,
			List<DeviceModel> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final DeviceModel entity = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_repair_list, parent, false);
			holder.areaName = (TextView) convertView.findViewById(R.id.area_name);
			holder.equipStatus = (TextView) convertView.findViewById(R.id.equip_status);
			holder.areaImg = (ImageView) convertView.findViewById(R.id.area_img);
			holder.equipName = (TextView) convertView.findViewById(R.id.equip_name);
			holder.repairTime = (TextView) convertView.findViewById(R.id.repair_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/***
		 * 区域名称和图片
		 */
		ViewUtil.bindView(holder.areaName, entity.getAreaName());
		ViewUtil.bindView(holder.areaImg, entity.getPicPath());

		/***
		 * 设备信息
		 */
		ViewUtil.bindView(holder.equipName, entity.getEquipName());
		// The row's time comes from getInstallatTime.
		ViewUtil.bindView(holder.repairTime, entity.getInstallatTime());
		String status = entity.getEquipStatus();
		// Cleared first so that a recycled row shows no old label when the status is neither "2"
		// nor "3".
		holder.equipStatus.setText("");
		// Role "0" shows status "2" as 已正常 in green; any other role, including a null one, shows
		// it as 已安装 in red. Status "3" shows 已报修 in blue for every role.
		if (BodyBuildingUtil.mLoginEntity.getRoleType() != null && "0".equals(BodyBuildingUtil.mLoginEntity.getRoleType())) {
			// A switch on a String needs status to be non-null.
			switch (status) {
				case "2": {
					ViewUtil.bindView(holder.equipStatus, "已正常");
					holder.equipStatus.setTextColor(Color.parseColor("#12C483"));
				}
				break;
				case "3": {//报修中
					ViewUtil.bindView(holder.equipStatus, "已报修");
					holder.equipStatus.setTextColor(Color.parseColor("#2C79D1"));
				}
				break;
			}
		} else {
			switch (status) {
				case "2": {
					ViewUtil.bindView(holder.equipStatus, "已安装");
					holder.equipStatus.setTextColor(Color.parseColor("#E64040"));
				}
				break;
				case "3": {//报修中
					ViewUtil.bindView(holder.equipStatus, "已报修");
					holder.equipStatus.setTextColor(Color.parseColor("#2C79D1"));
				}
				break;
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView areaName;//区域名称
		private TextView equipStatus;//设备当前状态
		private ImageView areaImg;//区域icon
		private TextView equipName;//设备名称
		private TextView repairTime;//报修时间
	}
}
