/*
 * Binds each image name in a grid cell to the file at the folder path plus that name, showing a
 * placeholder first. Selection is kept as full paths in one static list that every instance
 * shares, so picks stay in place when another folder is shown. A cell is darkened whenever its
 * path is in that list. Only mode 1104 lets taps add or remove paths.
 */
package com.welnenex.cloudsport.activity.images;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.images.CommonAdapter;
import com.welnenex.cloudsport.util.images.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class ImagesMainAdapter extends CommonAdapter<String> {
	
    /**
     * Holds full paths (folder + "/" + name), not bare names; the contains check before each add
     * keeps entries unique.
     */
    public static List<String> mSelectedImage = new LinkedList<String>();  
    
    /**
     * 文件夹路径
     */
    private String mDirPath;
	private Context mContext;
	private int type;  // 1104为多图

    public ImagesMainAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, int type)
    {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder helper, final String item)
    {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        //设置图片
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
        
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        // Clears any earlier tint, so a cell ends up dark only if the check at the end finds its
        // path selected.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        
        // 图片多选只有在type==1104的时候实现
        if(type == 1104)
        {
	        mImageView.setOnClickListener(new View.OnClickListener()
	        {
	            //选择，则将图片变暗，反之则反之
	            @Override
	            public void onClick(View v)
	            {
	               // A tap toggles the path: a selected path is removed and its tint cleared,
	               // otherwise it is appended and the cell darkened.
	               if (mSelectedImage.contains(mDirPath + "/" + item ))
		            {
		                mSelectedImage.remove(mDirPath + "/" + item);
		                mImageView.setColorFilter(null);
		            }
		            else
		            {
		                mSelectedImage.add(mDirPath + "/" + item);
		                // The 0x77 alpha over black gives a half-transparent dark overlay, the
		                // same value used below for cells already selected.
		                mImageView.setColorFilter(Color.parseColor("#77000000"));
		            }
	            }
	        });
        }

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(mDirPath + "/" + item) )
        {
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    	
    }

}
