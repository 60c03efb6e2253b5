/*
 * Builds a card for home-page adverts. Once the inner layout is set up, it finds the advert pager
 * and inflates one image view per advert entry, loading each image from that entry's homepage
 * picture path. If the advert list is null, no images are built.
 */
package com.welnenex.cloudsport.cardlibs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.HomeFocusEntity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdvertCard extends Card {
	
	private Activity context;
	private MyViewPager advertViewPager;
	private List<HomeFocusEntity> advertList;
	
	public AdvertCard(final Activity context, List<HomeFocusEntity> advertList) {
		// The delegated constructor runs the superclass constructor and init before context and
		// advertList are assigned here, so neither field is set during that chain.
		this(context, R.layout.main_dynamic_advert);
		this.context = context;
		this.advertList = advertList;
	}

	/**
	 * Constructs a card with the given inner layout.
	 * 
	 * @param context
	 * @param innerLayout
	 */
	public AdvertCard(Context context, int innerLayout) {
		super(context, innerLayout);
		init();
	}
	
	private void init(){
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		if (view != null) {
			advertViewPager = (MyViewPager) view.findViewById(R.id.advert_pager);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if(advertList != null ){
				List<ImageView> views = new ArrayList<ImageView>();
				for(int i=0;i<advertList.size();i++){
				    final int thisPositon=i;
					//加载广告图片			
					ImageView myPageViewImg = (ImageView) inflater.inflate(R.layout.main_adapter_viewpage_img, null);
					ViewUtil.bindView(myPageViewImg, advertList.get(thisPositon).getHomepicPath());
					myPageViewImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					views.add(myPageViewImg);
				}
			}
		}
	}
}
