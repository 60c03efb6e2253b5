/*
 * Lists voice entries by name and shows a check mark on each entry whose name is in a set loaded
 * from the local FinalDb table of selected rows. Tapping a row runs select, which clears the flag
 * on every other stored row, marks the tapped entry (saving it when no stored row has its name),
 * asks the activity to hide its default choice, then reloads the set and redraws. Names are the
 * key throughout, so entries sharing a name are checked and unchecked together.
 */
package com.obdeno.meetwalk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.StepVoiceSettingActivity;
import com.obdeno.meetwalk.model.VoiceEntity;
import com.welnenex.cloudsport.R;

import net.tsz.afinal.FinalDb;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 播报语音列表：选中的语音存入 FinalDb（同一时间只选中一个），勾选标记按本地库显示
 */
public class StepVoiceListAdapter extends BaseAdapter {
	private StepVoiceSettingActivity activity;
	private List<VoiceEntity> list;
	private FinalDb db;
	/**
	 * Names, not positions, of stored rows flagged selected; rebuilt from the whole table on every
	 * refresh.
	 */
	private Set<String> selected = new HashSet<String>();

	public StepVoiceListAdapter(StepVoiceSettingActivity activity, List<VoiceEntity> list) {
		this.activity = activity;
		this.list = list;
		this.db = FinalDb.create(activity);
		loadSelect();
	}

	private void loadSelect() {
		selected.clear();
		for (VoiceEntity v : db.findAll(VoiceEntity.class)) {
			if (v.isSelect()) {
				selected.add(v.getVoiceName());
			}
		}
	}

	/** 本地库的选中状态变了（如选了默认语音）后刷新 */
	public void updateSelect() {
		loadSelect();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_step_voice, parent, false);
		}
		final VoiceEntity voice = list.get(position);
		((TextView) convertView.findViewById(R.id.voice_name)).setText(voice.getVoiceName());
		convertView.findViewById(R.id.voice_check)
				.setVisibility(selected.contains(voice.getVoiceName()) ? View.VISIBLE : View.GONE);
		// The listener is set on every bind because a recycled row may now show a different entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(voice);
			}
		});
		return convertView;
	}

	private void select(VoiceEntity voice) {
		VoiceEntity stored = null;
		// One pass over all stored rows both finds the row matching by name and unflags every
		// other selected one.
		for (VoiceEntity v : db.findAll(VoiceEntity.class)) {
			if (v.getVoiceName() != null && v.getVoiceName().equals(voice.getVoiceName())) {
				stored = v;
			} else if (v.isSelect()) {
				v.setIsSelect(false);
				db.update(v);
			}
		}
		// No stored row has this name yet, so the list entry itself is saved as a new selected
		// row.
		if (stored == null) {
			voice.setIsSelect(true);
			db.save(voice);
		} else {
			stored.setIsSelect(true);
			db.update(stored);
		}
		activity.hideDefaultSelect();
		updateSelect();
	}
}
