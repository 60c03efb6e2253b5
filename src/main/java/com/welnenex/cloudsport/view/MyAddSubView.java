/*
 * A counter with decrement and add buttons around a numeric field, reporting the value to an
 * AddSubViewListener. num mirrors the field. The buttons change num and write it back as text, and
 * the text watcher reads any edit into num and forwards it. The field starts at 1, and the buttons
 * never take num below 0.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

/**
 * 增加减少显示组件
 */
public class MyAddSubView extends LinearLayout {
	LayoutInflater inflater;
	private Button btnAdd, btnDel;
	private View view;
	Context mycontext;
	private EditText edt;
	private AddSubViewListener listener;

	public interface AddSubViewListener{
		public void returnEdtNumber(int number);
	}

	int num = 0;

	public MyAddSubView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mycontext = context;
		init();
	}

	public MyAddSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mycontext = context;
		init();
	}

	public MyAddSubView(Context context) {
		super(context);
		this.mycontext = context;
		init();
	}

	public void init() {
		MetricsUtil.getCurrentWindowMetrics(mycontext);
		inflater = (LayoutInflater) mycontext.getSystemService(mycontext.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.add_sub_view, this);
		btnDel = (Button) view.findViewById(R.id.btn_addsubview_del);
		btnAdd = (Button) view.findViewById(R.id.btn_addsubview_add);
		edt = (EditText) view.findViewById(R.id.edt_addsubview);
		MetricsUtil.setLayoutParams(btnDel, 81, 75);
		MetricsUtil.setLayoutParams(btnAdd, 81, 75);
		MetricsUtil.setLayoutParams(edt, 81, 75);
		// This runs before the watcher is attached, so it does not reach the listener; num is set
		// to match the field.
		setEDTtext("1");
		num = 1;
		// The click handler increments on the tag "-", which the add button carries, and
		// decrements on "+", which the delete button carries.
		btnDel.setTag("+");
		btnAdd.setTag("-");
		setViewListener();
	}
	
	public void hideAddButton(){
		btnAdd.setVisibility(View.INVISIBLE);
	}

	public void setEDTtext(String str) {
		edt.setText(str);
	}

	public String getEDTtext() {
		return edt.getText().toString();
	}

	private void setViewListener() {
		btnDel.setOnClickListener(new OnButtonClickListener());
		btnAdd.setOnClickListener(new OnButtonClickListener());
		edt.addTextChangedListener(new OnTextChangeListener());
	}

	public void setAddSubViewListener(AddSubViewListener listen){
		this.listener = listen;
	}

	class OnButtonClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View clickedView) {
			// With an empty field, any click resets num and the text to 0. Example: at 0, delete
			// takes num to -1, the check restores 0, and the text is left alone. On the add path
			// the check only fires on wrap-around past Integer.MAX_VALUE, which it undoes.
			String str = edt.getText().toString();
			if (str != null && !str.equals("")) {
				if (clickedView.getTag().equals("-")) {
					num++;
					if (num < 0) {
						num--;
					} else {
						edt.setText(String.valueOf(num));
					}
				} else if (clickedView.getTag().equals("+")) {
					num--;
					if (num < 0) {
						num++;
					} else {
						edt.setText(String.valueOf(num));
					}
				}
			} else {
				num = 0;
				edt.setText("0");
			}
		}

	}

	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (str != null && !str.equals("")) {
				int number = Integer.parseInt(str);
				if (number >= 0) {
					edt.setSelection(edt.getText().toString().length());
					num = number;
				}
				listener.returnEdtNumber(Integer.parseInt(edt.getText().toString()));
			} else {
				num = 0;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
		}
	}

}
