/*
 * Inflates R.layout.show_mood into this LinearLayout and binds a model's focus picture to its
 * image view. init runs from every constructor and caches the content text, the image and the
 * nickname views. bindMoodView only loads the picture path through Universal Image Loader's shared
 * instance, so the text views keep whatever the layout gives them.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.MainFindShowMood;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowMood extends LinearLayout {
	private TextView nickname;
	private TextView tvContent;
	private ImageView image;
	LayoutInflater inflater;
	private View view;

	private Context mContext;

	public ShowMood(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ShowMood(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ShowMood(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public void init() {

		MetricsUtil.getCurrentWindowMetrics(mContext);
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view as root, inflate attaches the layout and returns this view, so the
		// lookups below search the inflated children.
		view = inflater.inflate(R.layout.show_mood, this);

		tvContent = (TextView) view.findViewById(R.id.show_mood_content);
		image = (ImageView) view.findViewById(R.id.show_mood_img);
		nickname = (TextView) view.findViewById(R.id.nickname);
	}

	public void bindMoodView(MainFindShowMood showMood) {
		// The shared ImageLoader must have been configured through init before this call. It loads
		// the path asynchronously into the image view.
		ImageLoader.getInstance().displayImage(showMood.getFocusPicPath(), image);
	}

}
