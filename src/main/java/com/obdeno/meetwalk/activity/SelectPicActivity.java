/*
 * Lets the user pick pictures to share from a route's photos, up to a total of four that includes
 * the count already chosen, which arrives in the intent. onCreate decodes each RouteLinePhoto from
 * the photoLocPaths extra into a downsampled bitmap, keeping images and sharephotos aligned by
 * index. Tapping a cell toggles its check mark and marks the matching photo by setting its urlPath
 * to "1" or "". The finish button returns the whole sharephotos array with RESULT_OK, while back
 * returns RESULT_CANCELED.
 */
package com.obdeno.meetwalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdeno.meetwalk.model.ChooseImageMolde;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分享图片路线时选择图片
 */

public class SelectPicActivity extends Activity implements View.OnClickListener {
    private LinearLayout mIv_back;
    private Button  mTv_finish;
    private GridView gv_pics;
    /**
     * One grid model per photo, at the same index as its entry in sharephotos.
     */
    private List<ChooseImageMolde> images;
    /**
     * Pictures already chosen before this screen opened; they count toward the limit of four.
     */
    private int hasChooseNum = 0;
    private Myadapter adapter;
    /**
     * Pictures checked on this screen; the count is shown on the finish button.
     */
    private int checkedPicNum = 0;
    private List<RouteLinePhoto> sharephotos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_pic);
        hasChooseNum = getIntent().getIntExtra("picNums",0);
        mIv_back = (LinearLayout) findViewById(R.id.iv_back);
        mIv_back.setOnClickListener(this);
        mTv_finish = (Button) findViewById(R.id.tv_finish);
        mTv_finish.setOnClickListener(this);
        images = new ArrayList<ChooseImageMolde>();
        sharephotos = new ArrayList<RouteLinePhoto>();
        // The choosePic extra, defaulting to 0, sets the already-chosen count used by the limit
        // check.
        hasChooseNum=getIntent().getIntExtra("choosePic",0);
        Object[] photoInfos =(Object[])getIntent().getSerializableExtra("photoLocPaths");
        if (photoInfos != null) {
            for (int i = 0; i < photoInfos.length; i++) {
                RouteLinePhoto photoInfo = (RouteLinePhoto)photoInfos[i];
                ChooseImageMolde LocalImageBean = new ChooseImageMolde();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, a sixteenth of the pixels, so the
                // grid thumbnails stay small.
                options.inSampleSize = 4;
                // decodeFile returns null for an unreadable path, which leaves that cell without a
                // bitmap.
                Bitmap bm = BitmapFactory.decodeFile(photoInfo.getLocPath(), options);
                LocalImageBean.setBitmap(bm);
                LocalImageBean.setIschecked(false);
                images.add(LocalImageBean);
                sharephotos.add(photoInfo);
            }
        }
        gv_pics = (GridView) findViewById(R.id.gv_pics);
        adapter = new Myadapter();
        gv_pics.setAdapter(adapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check box on the tapped view is updated along with the model, so the cell
                // changes without a redraw.
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_choose);
                if (images.get(position).isIschecked()) {
                    images.get(position).setIschecked(false);
                    // An empty urlPath marks the photo as unselected in the returned array, and
                    // "1" marks it as selected.
                    sharephotos.get(position).setUrlPath("");
                    cb.setChecked(false);
                    -- checkedPicNum;
                    mTv_finish.setText("确定(" + checkedPicNum + ")");
                } else{
                    // Example: with 1 picture passed in and 3 checked here, the sum is 4, so a new
                    // pick is refused and the toast says at most 3.
                    if (checkedPicNum+ hasChooseNum == 4) {
                        CustomToast.getInstance(SelectPicActivity.this).showToast("最多只能选择"+(4-hasChooseNum)+"张图片！");
                    } else {
                        images.get(position).setIschecked(true);
                        ++checkedPicNum;
                        mTv_finish.setText("确定(" + checkedPicNum + ")");
                        sharephotos.get(position).setUrlPath("1");
                        cb.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Binds each cell from images, so the check state follows the model when views are recycled.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(SelectPicActivity.this, R.layout.activity_select_pic_item, null);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.image.setBackgroundDrawable(new BitmapDrawable(images.get(position).getBitmap()));
            holder.cb_choose.setChecked(images.get(position).isIschecked());
            return view;
        }
    }


    static class ViewHolder {
        private ImageView image;
        private CheckBox cb_choose;
    }

    /**
     * The back key sets RESULT_CANCELED before the default handling closes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, backIntent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_finish:
                Intent intent = new Intent();
                // Returns every photo, checked or not; the receiver tells them apart by urlPath.
                intent.putExtra("choosePhotoLocPaths", sharephotos.toArray());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                Intent backIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, backIntent);
                finish();
                break;
        }
    }
}
