/*
 * Lets the user review up to nine chosen pictures and upload them against the fkId and photoSource
 * passed in the launching intent. The list starts from ImagesMainAdapter.mSelectedImage and is
 * shown and trimmed through CreateSportPicAdapter, which shares the same list instance. release
 * validates it when the publish button is tapped. uploadImages starts one HttpSubmitSportPic
 * thread per picture not yet stored, and each thread's result passes through a per-picture handler
 * into mHandler. mHandler counts outstanding and successful uploads, closes the loading dialog,
 * and finishes with RESULT_OK once every picture in the list has succeeded.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpSubmitSportPic;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.MGridView;
import com.welnenex.cloudsport.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传照片页面
 */
public class SportPictureCreateActivity extends BaseActivity implements OnClickListener {
    /**
     * 标题名称
     */
    private TextView top_title;
    /**
     * Both values are read from the launching intent with "" as default, so a missing key never
     * leaves them null; fkId goes with every upload, and photoSource chooses the module name.
     */
    private String fkId;
    private String photoSource;
    /**
     * 内容显示
     */
    private MGridView gridView;
    private String path;
    private CreateSportPicAdapter adapter;

    private RoundImageView head;
    private List<String> imageList;

    LoadingDialog loadingDialog;
    long time;
    public HttpManger http;
    private TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_picture_create);
        MetricsUtil.getCurrentWindowMetrics(this);
        http = new HttpManger(this, bHandler, this);
        fkId= getIntent().getExtras().getString("fkId","");
        photoSource=getIntent().getExtras().getString("photoSource","");
        imageList = new ArrayList<String>();
        // initData runs before initView so the grid first lays out with the selected pictures
        // already in the list.
        initData();
        initView();
    }

    /**
     * 界面初始数据
     */
    private void initData() {
            // The list is new and empty here, so this checks the selection alone. With 3 selected,
            // 0 + 3 <= 9, and the three distinct paths are copied with duplicates skipped. With 10
            // selected, nothing is copied and the toast reports 9 - 0 = 9 remaining.
            if (imageList.size() + ImagesMainAdapter.mSelectedImage.size() <= 9) {
                for (int i = 0; i < ImagesMainAdapter.mSelectedImage.size(); i++) {
                    path = ImagesMainAdapter.mSelectedImage.get(i);
                    if (!imageList.contains(path)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        imageList.add(path);
                    }
                }
            } else {
                CustomToast.getInstance(this).showToast(
                        "您最多还可以上传" + (9 - imageList.size()) + "张照片");
            }

    }

    /**
     * Counts successful uploads across all submits; it is compared with the list size to decide
     * when to finish.
     */
    private int uploadCount = 0;
    /**
     * Uploads started by the last submit that have not yet reported success or failure.
     */
    private int pendingCount = 0;
    /**
     * Paths already stored on the server, skipped when the user submits again.
     */
    private List<String> uploadedList = new ArrayList<String>();
    /**
     * 页面控件定义
     */
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("添加新照片");
        rightButton = (TextView) findViewById(R.id.rightButton2);
        rightButton.setText("发布");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        head = (RoundImageView)findViewById(R.id.head);
        ViewUtil.bindView(head, BodyBuildingUtil.mLoginEntity.getBigpicPath());
        gridView = (MGridView) findViewById(R.id.gridView);
        adapter = new CreateSportPicAdapter(imageList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Created on the main thread, so every result, counter update and finish runs on that thread
     * even though the uploads run on their own threads.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is dismissed once every started upload has reported.
            if (msg.what == 10000 || msg.what == 10001) {
                // Only the two result codes count against the uploads started; any other code
                // leaves pendingCount unchanged.
                pendingCount--;
            }
            if (pendingCount <= 0 && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 10000:// 单张上传成功

                    // Because retries skip stored pictures, uploadCount reaches the list size
                    // across submits. Example with three pictures: two succeed and one fails on
                    // the first submit (uploadCount 2). A second submit uploads only the failed
                    // one, and its success makes 3 == 3, so the screen returns RESULT_OK.
                    uploadCount++;
                    if(uploadCount == imageList.size()){
                        Intent intent=new Intent(SportPictureCreateActivity.this,SportPictureListActivity.class);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
                case 10001:// 上传失败
                    // Re-enables uploadImages so the user can submit again; the dialog still
                    // closes only after the remaining uploads of this submit report.
                    isLoad = true;
                    CustomToast.getInstance(SportPictureCreateActivity.this).showToast(
                            getResources().getString(R.string.txscsb));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    public void release() {
        // Validation order is empty list first, then more than nine; only a list of one to nine
        // pictures is uploaded.
        if (imageList.size() == 0) {
            CustomToast.getInstance(this).showToast("请添加图片!");
        } else if (imageList.size() > 9) {
            CustomToast.getInstance(this).showToast("最多上传9张图片");
        } else {
            uploadImages();
        }

    }

    @Override
    public String getPath(Uri uri) {
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            }
        }
        return path;
    }
    /**
     * onClick
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightButton2:
                release();
                break;
            default:
                break;
        }
    }

    /**
     * Holder for one grid cell, stored in the cell's tag.
     */
    class ViewHolder {
        private ImageView imageViewI; /* 中间图片 */
        private ImageView remove;/* 移除 */
        private ImageView jiao1;/* 图片四个角 */
        private ImageView jiao2;/* 图片四个角 */
        private ImageView jiao3;/* 图片四个角 */
        private ImageView jiao4;/* 图片四个角 */

    }

    /**
     * Grid adapter over the very list the activity uploads, so removing a picture here also
     * removes it from the next submit and from the finish check.
     */
    public class CreateSportPicAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater = LayoutInflater
                .from(SportPictureCreateActivity.this);
        private List<String> imageList;

        public CreateSportPicAdapter(List<String> imageList) {
            this.imageList = imageList;
        }

        public int getCount() {
            return imageList.size();
        }

        /**
         * remove Data
         *
         * @param listItem
         */
        public void removeData(int listItem) {
            // The index must be within the list; notifyDataSetChanged redraws the grid after the
            // list shrinks.
            imageList.remove(listItem);
            notifyDataSetChanged();
        }

        public Object getItem(int position) {
            return imageList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(
                        R.layout.item_create_sport_picture, null );
                holder.imageViewI = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.remove = (ImageView) convertView
                        .findViewById(R.id.remove);
                holder.jiao1 = (ImageView) convertView.findViewById(R.id.jiao1);
                holder.jiao2 = (ImageView) convertView.findViewById(R.id.jiao2);
                holder.jiao3 = (ImageView) convertView.findViewById(R.id.jiao3);
                holder.jiao4 = (ImageView) convertView.findViewById(R.id.jiao4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == imageList.size()) {
                holder.remove.setVisibility(View.GONE);
                holder.jiao1.setVisibility(View.GONE);
                holder.jiao2.setVisibility(View.GONE);
                holder.jiao3.setVisibility(View.GONE);
                holder.jiao4.setVisibility(View.GONE);
            } else {
                holder.remove.setVisibility(View.VISIBLE);
                holder.jiao1.setVisibility(View.VISIBLE);
                holder.jiao2.setVisibility(View.VISIBLE);
                holder.jiao3.setVisibility(View.VISIBLE);
                holder.jiao4.setVisibility(View.VISIBLE);
            }
            // Each bind decodes the file with default options, so the picture is read at full
            // size; a path that cannot be decoded gives a null bitmap and an empty image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bm = BitmapFactory.decodeFile(imageList.get(position), options);
            holder.imageViewI.setImageBitmap(bm);
            // The position is captured at bind time, and notifyDataSetChanged rebinds every cell,
            // so later removals use fresh positions.
            final int listItem = position;
            holder.remove.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    imageList.remove(listItem);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * True while no submit is in progress. It is set false when uploads start and back to true
     * only when one fails, so taps during or after a fully successful submit start nothing.
     */
    boolean isLoad=true;
    private void uploadImages() {
        String modulename = "";
        // "6" uploads under the venue module; "5" and every other value use activity.
        if (photoSource.equals("5")) {
            modulename = "activity";
        }else if(photoSource.equals("6")){
            modulename = "venue";
        }else{
            modulename = "activity";
        }

        // The guard needs a nonempty list and no submit in progress; each accepted submit creates
        // a new loading dialog.
        if (imageList.size() > 0&&isLoad) {
            isLoad = false;
            if (time == 0) {
                time = System.nanoTime();
            }
            loadingDialog = new LoadingDialog(SportPictureCreateActivity.this);
            loadingDialog.show();
            // One thread per image not yet stored, all started at once; each reports to mHandler
            // on its own, in no fixed order.
            pendingCount = 0;
            for(int i=0;i<imageList.size();i++) {
                final String imagePath = imageList.get(i);
                // Pictures stored by an earlier submit are skipped and not counted, so
                // pendingCount covers only the uploads started now.
                if (uploadedList.contains(imagePath)) {
                    continue;
                }
                pendingCount++;
                // One handler per picture, created on the main thread, keeps the path so a success
                // is recorded in uploadedList before mHandler sees it. A copy of the message is
                // forwarded because the one being handled is still in use by its own dispatch.
                Handler resultHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 10000) {
                            uploadedList.add(imagePath);
                        }
                        mHandler.sendMessage(Message.obtain(msg));
                    }
                };
                HttpSubmitSportPic httpSubmitForm = new HttpSubmitSportPic(resultHandler, Constants.UP_LOAD_PHOTO, imagePath,fkId,
                        BodyBuildingUtil.mLoginEntity.getUserId(), modulename, "1", "",
                        photoSource, "0", true, SportPictureCreateActivity.this);

                httpSubmitForm.start();
            }
        }
    }

}
