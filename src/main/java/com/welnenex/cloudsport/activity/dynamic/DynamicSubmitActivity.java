/*
 * Lets the user write a post of text and up to nine gallery images, with an optional linked item,
 * a visibility range and a city-district address, and then publishes it. Intent extras set up the
 * starting state: a non-empty noteId marks an edit (operType "1"), and existing photos are split
 * into parallel big and small path lists. When images are attached, each one is uploaded on its
 * own HttpSubmitSportPic thread, and the results arrive on mHandler. Once the number of success
 * messages equals the image list size, createNote sends request 30002 through HttpManger, and
 * onPostHandle closes the screen with result 1001. The picker, relation and range screens report
 * back through onActivityResult, which switches on the result code.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.adapter.dynamic.DynamicImageGVAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.dynamic.PhotoEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpSubmitSportPic;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.util.dynamic.ScreenUtils;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File description:发表新动态
 */

public class DynamicSubmitActivity extends BaseActivity implements View.OnClickListener{

    private EditText content;                   //文字内容
    private TextView showLocation;              //地点
    private ImageView imageAdd;                 //添加图片或拍照
    private ImageView videoAdd;                 //添加视频
    private ImageView contactsAdd;              //添加人员
    private ImageView bqAdd;                    //添加表情
    private ImageView glAdd;                    //添加关联
    private ImageView locationImage;            //定位图标
    private View friendView;                    //关联好友
    private View relationView;                  //选中的关联

    private DynamicImageGVAdapter adapter;
    private HttpManger http;
    private GridView dynamicGV;                 //gridView视图
    private TextView publishBtn;                //发布
    private ImageView previewBtn;               //预览
    private TextView openRangeBtn;

    /**
     * An empty string means no linked item; onCreate replaces it only with a non-empty extra, so
     * the isEmpty check in onCreate runs on a real string.
     */
    private String fkId = "";
    private String noteId;                      //帖子的noteId
    /**
     * "0" marks a new post and "1" an edit of an existing noteId; in the edit case createNote also
     * sends the original photo path lists.
     */
    private String operType;
    /**
     * selectPosition and selectType are passed to AddRelationActivity and read back from its
     * result, so the previous choice travels with it; -1 means nothing has been chosen.
     */
    private int selectPosition = -1;            //关联对象的位置
    private int selectType = -1;
    /**
     * Defaults to "1" unless an extra or the relation screen supplies a non-empty value; "2"
     * changes which intent onPostHandle returns.
     */
    private String noteSource = "1";
    private String relationName2 = "";
    private String noteContent;
    /**
     * Changed only by OpenRangeActivity's result and sent as the "range" field.
     */
    private int rangeType = 1;   //公开范围
    private String reaAddress = "";             //地址
    private String shareFkid = "";
    private String shareType = "";   //发布分享的fkid和类型
    private List<PhotoEntity> photoList;
    private List<String> userIds;    //好友id集合
    /**
     * Capped at 9 entries by onActivityResult and by the picker's imageSize extra; its size is
     * also the success count mHandler waits for before creating the note.
     */
    private ArrayList<String> imagePathList;    //由相册传递过来的图片路径
    private List<String> smallPicPath;
    /**
     * bigPicPath and smallPicPath are filled in onCreate from the photoList extra, index for
     * index, and are sent only when editing.
     */
    private List<String> bigPicPath;
    private int uploadCount = 0;      //上传图片成功的数量
    /**
     * Set from System.nanoTime on the first upload batch and left unchanged by later batches.
     */
    long time;
    /**
     * Cleared when a batch starts, so further taps on publish start no second batch; only an
     * upload failure message (10001) sets it back to true.
     */
    boolean isLoad = true;            //防止重复上传图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_submit);
        ScreenUtils.initScreen(this);
        // The client that createNote uses to send request 30002.
        http = new HttpManger(getApplicationContext(), bHandler, this);

        noteId = getIntent().getStringExtra("noteId");
        // Each optional string extra overwrites its default only when it is present and non-empty,
        // so fkId and noteSource keep "" and "1" otherwise.
        if(getIntent().getStringExtra("fkId") != null && !getIntent().getStringExtra("fkId").isEmpty()){
            fkId = getIntent().getStringExtra("fkId");                                 //关联id
        }
        if(getIntent().getStringExtra("noteSource") != null && !getIntent().getStringExtra("noteSource").isEmpty()){
            noteSource = getIntent().getStringExtra("noteSource");                     //帖子类型
        }
        if(getIntent().getStringExtra("noteContent") != null && !getIntent().getStringExtra("noteContent").isEmpty()) {
            noteContent = getIntent().getStringExtra("noteContent");                   //帖子内容
        }
        relationName2 = getIntent().getStringExtra("relationName");      //关联名称
        shareFkid = getIntent().getStringExtra("shareFkid");
        shareType = getIntent().getStringExtra("shareType");
        // photoList holds the existing images of a post being edited; each entry's big and small
        // paths are appended in the same order, which keeps the two lists aligned.
        photoList = (ArrayList<PhotoEntity>) getIntent().getSerializableExtra("photoList");
        bigPicPath = new ArrayList<>();
        smallPicPath = new ArrayList<>();
        if(photoList != null && photoList.size() > 0){
            for(int i = 0; i < photoList.size(); i++){
                bigPicPath.add(photoList.get(i).getBigPath());
                smallPicPath.add(photoList.get(i).getSmallPath());
            }
        }
        // A present noteId means editing: for example, an extra of any non-empty id gives operType
        // "1", and the same id is reused by uploadImages and createNote.
        if(noteId != null && !noteId.isEmpty()) {
            operType = "1";
        }else{
            operType = "0";
        }
        userIds = new ArrayList<>();

        // Must run after noteContent is read, because initView puts that text in the editor and
        // sets the publish button state from it.
        initView();

        TextView relationText = (TextView) findViewById(R.id.relation_name);
        // The relation row is shown only when both a linked id and its name came in.
        if(!fkId.isEmpty() && !relationName2.isEmpty()){
            relationView.setVisibility(View.VISIBLE);
            relationText.setText(relationName2);
        }else{
            relationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the picker and option screens
        // close.
        content.requestFocus(); //获取焦点
        showSoftInputFromWindow(content);
    }

    private void initView(){
        //本地自定义顶部标题
        TextView mTitle = (TextView) findViewById(R.id.top_title);
        mTitle.setText("发布新动态");

        publishBtn = (TextView)findViewById(R.id.rightButton2);
        publishBtn.setText("发布");
        publishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
        publishBtn.setVisibility(View.VISIBLE);
        publishBtn.setOnClickListener(this);
        // Publish starts disabled; setClickable swaps both its background and its clickability,
        // and the text watcher, the adapter callback and onActivityResult enable it again.
        publishBtn.setClickable(false);

        ImageView headImage = (ImageView) findViewById(R.id.head_image);
        ViewUtil.bindView(headImage, BodyBuildingUtil.mLoginEntity.getBigpicPath());

        content = (EditText) findViewById(R.id.content);
        content.setText(noteContent);
        // When editing with prefilled text, publishing is enabled at once.
        if(content.getText().length() > 0){
            setClickable(true);
        }else{
            setClickable(false);
        }
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Publish stays enabled while there is text or at least one attached image.
                if(content.getText().length() > 0 || imagePathList.size() > 0){
                    setClickable(true);
                }else{
                    setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locationImage = (ImageView) findViewById(R.id.location_image);
        showLocation = (TextView)findViewById(R.id.show_location);
        showLocation.setOnClickListener(this);

        imageAdd = (ImageView)findViewById(R.id.imageAdd);
        imageAdd.setOnClickListener(this);
        videoAdd = (ImageView)findViewById(R.id.videoAdd);
        videoAdd.setOnClickListener(this);
        contactsAdd = (ImageView)findViewById(R.id.contactsAdd);
        contactsAdd.setOnClickListener(this);
        bqAdd = (ImageView)findViewById(R.id.bqAdd);
        bqAdd.setOnClickListener(this);
        glAdd = (ImageView)findViewById(R.id.glAdd);
        glAdd.setOnClickListener(this);
        previewBtn = (ImageView)findViewById(R.id.preview_btn);
        previewBtn.setOnClickListener(this);


        friendView = findViewById(R.id.friend_view);
        friendView.setOnClickListener(this);

        relationView = findViewById(R.id.relation_view);
        relationView.setOnClickListener(this);

        //选中的图片，显示的gridView
        dynamicGV = (GridView)findViewById(R.id.dynamic_gridView);
        // The grid stays hidden until the picker returns images; INVISIBLE keeps its layout space.
        dynamicGV.setVisibility(View.INVISIBLE);
        imagePathList = new ArrayList<>();
        adapter = new DynamicImageGVAdapter(this, imagePathList, new DynamicImageGVAdapter.RefreshListener() {
            @Override
            public void refreshUI(ArrayList<String> imagePathList) {   //在adapter里点击删除时判断
                // Called by the adapter after a delete: when the last image goes, the icon resets,
                // the grid hides, and publish stays enabled only if there is text.
                if(imagePathList != null && imagePathList.size() > 0){
                    imageAdd.setImageResource(R.drawable.dynamic_sub_image2);
                    setClickable(true);
                }else{
                    imageAdd.setImageResource(R.drawable.dynamic_sub_image1);
                    if(DynamicSubmitActivity.this.content.getText().toString().isEmpty()){
                        setClickable(false);
                    }
                    dynamicGV.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void uploadImage(ArrayList<String> imagePathList) {

            }
        });

        dynamicGV.setAdapter(adapter);

        openRangeBtn = (TextView) findViewById(R.id.open_range);
        openRangeBtn.setOnClickListener(this);
    }

    /****************************************
     * 功能描述:上传图片
     */
    private void uploadImages(List<String> pathList) {
        // Runs only for a non-empty list while no batch is in flight; the success counter restarts
        // at zero for each batch.
        if (pathList.size() > 0 && isLoad) {
            isLoad = false;
            uploadCount = 0;
            if (time == 0) {
                time = System.nanoTime();
            }
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = sdf.format(date);

            // A new post gets a yyyyMMddHHmmss timestamp as its noteId before upload, so every
            // image is filed under that id and createNote reuses it instead of making a new one.
            if(noteId == null || noteId.isEmpty()) {
                noteId = timestamp;
            }

            // Each image runs on its own thread, so results reach mHandler in any order; only the
            // count of successes matters, not which path finished.
            for(int i = 0; i < pathList.size(); i++) {
                //每张图片单独发起一个上传请求
                new HttpSubmitSportPic(mHandler, Constants.UP_LOAD_PHOTO, pathList.get(i), noteId,
                        BodyBuildingUtil.mLoginEntity.getUserId(), "note", "1", "", "2", "0", true, this)
                        .start();
            }
        }
    }

    /***************************************
     * 功能描述:处理动态图片上传后的结果
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is closed on the first result message of either kind, so with
            // several images it goes away before the others report.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 10000://图片上传成功的消息
                    uploadCount++;
                    // uploadCount is reset when a batch starts. The note is sent when the success count equals
                    // the list size: with 3 images, createNote runs on the third 10000.
                    if(uploadCount == imagePathList.size()){       //图片已经全部上传完成
                        createNote();
                    }
                    break;
                // 10001 is the failure message: isLoad is reset, so the next publish tap uploads
                // the whole list again. For example, with 3 images where 1 succeeded and 1 failed,
                // all 3 are sent again and the counter restarts at zero.
                case 10001:
                    isLoad = true;
                    CustomToast.getInstance(getApplicationContext()).showToast(getApplicationContext().getResources().getString(R.string.txscsb));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //设置发布按钮是否可点击
    private void setClickable(boolean isClickable){
        // Keeps the button's look and its clickability in step, so a gray button never accepts
        // taps.
        if(isClickable){
            publishBtn.setBackgroundResource(R.drawable.selector_btn_publish_dynamic);
            publishBtn.setClickable(true);
        }else{
            publishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
            publishBtn.setClickable(false);
        }
    }

    //创建帖子
    private void createNote(){
        // Builds the form for request 30002 from the current screen state; the coordinates come
        // from the stored geoLng and geoLat values, not from the address text.
        Configuration mConfiguration = new Configuration(this);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(date);
        Map<String,Object> map = new HashMap<>();
        // Same fallback id as in uploadImages; it is needed when a text-only post skips the upload
        // step.
        if(noteId == null || noteId.isEmpty()){
            noteId = timestamp;
        }

        map.put("noteId", noteId);                           //帖子的noteId，也用于上传图片
        map.put("fkid", fkId);                               //帖子关联的fkid
        map.put("noteSource", noteSource);                   //动态的帖子类型
        map.put("noteContent", content.getText().toString());//帖子内容
        map.put("range", rangeType + "");                    //帖子的公开范围：1全部可见，2部分可见，默认是全部可见
        map.put("reaAddress", reaAddress);                   //地址
        map.put("longiTude", mConfiguration.getString("geoLng"));
        map.put("latiTude", mConfiguration.getString("geoLat"));
        map.put("shareFkid", shareFkid);              //分享的详情id
        map.put("shareType", shareType);                                       //分享的动态类型
        map.put("userIds", userIds);                          //跟好友相关的发布
        map.put("nickName", BodyBuildingUtil.mLoginEntity.getNickname());
        map.put("operType", operType);
        // Only edits send the original big and small path lists, along with an empty upFkId.
        if("1".equals(operType)){
            map.put("upFkId", "");
            map.put("bigPicPath", bigPicPath);
            map.put("smallPicPath", smallPicPath);
        }
        // The reply is handled under request type 30002 in onPostHandle.
        http.httpRequest(30002, map, false, null, true, false);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.preview_btn:   //预览
                // Preview is refused only when the text and the image list are both empty.
                if((content.getText().toString().length() == 0) && imagePathList.size() == 0){
                    CustomToast.getInstance(getApplicationContext()).showToast("内容为空时无法预览");
                    break;
                }
                intent = new Intent(this, DynamicPreviewActivity.class);
                intent.putExtra("title", BodyBuildingUtil.mLoginEntity.getNickname());
                intent.putExtra("content", content.getText().toString());
                intent.putExtra("relationName", relationName2);
                intent.putExtra("userHead", BodyBuildingUtil.mLoginEntity.getSmallpicPath());
                intent.putStringArrayListExtra("imagePathList", imagePathList);
                startActivity(intent);
                break;
            case R.id.imageAdd:     //跳转到相册。传递一个返回值
                intent = new Intent(getApplicationContext(), PhotoWallActivity.class);
                // imageSize is the number of free slots: with 4 images attached, the picker is
                // told 5.
                intent.putExtra("imageSize", 9 - imagePathList.size());
                startActivityForResult(intent, 1012);
                break;
            // Both the relation icon and the relation row open the relation picker with the
            // current id, source, name, position and type.
            case R.id.glAdd:
            case R.id.relation_view:     //跳转到关联视图
                intent = new Intent(this, AddRelationActivity.class);
                intent.putExtra("fkId", fkId);
                intent.putExtra("noteSource", noteSource);
                intent.putExtra("relationName", relationName2);
                intent.putExtra("selectPosition", selectPosition);
                intent.putExtra("selectType", selectType);
                startActivityForResult(intent, 1015);
                break;
            case R.id.open_range:     //公开范围
                intent = new Intent(this, OpenRangeActivity.class);
                intent.putExtra("rangeType", rangeType);
                startActivityForResult(intent, 1016);
                break;
            case R.id.show_location:    //定位地点
                Configuration configuration = new Configuration(getApplicationContext());
                String cityName = configuration.getCityName();
                String districtName = configuration.getString("DISTRICTNAME");
                // The address is built from stored city and district values, not from a fresh
                // location fix: city A and district B give "A市B".
                reaAddress = cityName + "市" + districtName;
                showLocation.setText(reaAddress);
                locationImage.setBackgroundResource(R.drawable.dynamic_public_showl_2);
                break;
            case R.id.rightButton2:     //发布
                // With images, the upload comes first and mHandler creates the note later; without
                // images, text is required and the note is created at once.
                if (imagePathList != null && imagePathList.size() > 0) {// 将图片上传服务器
                    uploadImages(imagePathList);
                } else {// 直接创建帖子
                    if (content.getText().toString().length() > 0) {
                        createNote();
                    }else{
                        CustomToast.getInstance(getApplicationContext()).showToast("帖子内容不能为空");
                    }
                }
                break;
            default: break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, so each branch depends on the code the child screen passes
        // to setResult; OpenRangeActivity passes 1016.
        switch (resultCode){
            case 1012:      //返回通过相册上传的图片(可批量上传)
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                boolean isRefresh = false;
                // Paths are appended until the list holds 9, and the rest are dropped after a
                // single toast: 7 attached plus 4 picked keeps 2 and drops 2.
                for(String path : paths){
                    if(imagePathList.size() == 9){
                        CustomToast.getInstance(getApplicationContext()).showToast("最多可添加9张图片");
                        break;
                    }
                    imagePathList.add(path);
                    isRefresh = true;
                }
                if(imagePathList != null && imagePathList.size() > 0){
                    imageAdd.setImageResource(R.drawable.dynamic_sub_image2);
                    setClickable(true);
                    dynamicGV.setVisibility(View.VISIBLE);
                }else{       //imagePathList.size() == 0
                    imageAdd.setImageResource(R.drawable.dynamic_sub_image1);
                    if(content.getText().toString().isEmpty()){
                        setClickable(false);
                    }
                    dynamicGV.setVisibility(View.INVISIBLE);
                }
                // The grid is redrawn only if at least one path was added.
                if(isRefresh){
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1015:
                TextView relationName = (TextView) findViewById(R.id.relation_name);
                fkId = data.getStringExtra("fkId");
                selectType = data.getIntExtra("selectType", -1);
                selectPosition = data.getIntExtra("selectPosition", -1);
                // noteSource keeps its previous value when the returned one is empty, while fkId,
                // the name, the type and the position are replaced with whatever came back.
                if(!data.getStringExtra("noteSource").isEmpty()){
                    noteSource = data.getStringExtra("noteSource");
                }
                relationName2 = data.getStringExtra("relationName");  //关联名称
                // The row is shown only when the id, source and name are all non-empty; otherwise
                // it is hidden and the icon reset, which also covers a cancelled choice.
                if(!fkId.isEmpty() && !noteSource.isEmpty() && !relationName2.isEmpty()){  //在空值的情况，不正确传递fkId值
                    glAdd.setImageResource(R.drawable.dynamic_sub_gl2);
                    relationView.setVisibility(View.VISIBLE);
                    relationName.setText(relationName2);
                }else{      //取消返回
                    relationView.setVisibility(View.GONE);
                    glAdd.setImageResource(R.drawable.dynamic_sub_gl1);
                }
                break;
            case 1016:
                // A missing extra falls back to 1 (all visible); any value other than 1 or 2
                // leaves the button background unchanged.
                rangeType = data.getIntExtra("rangeType", 1);
                if(rangeType == 1){
                    openRangeBtn.setBackgroundResource(R.drawable.dynamic_public_on);
                }else if(rangeType == 2){
                    openRangeBtn.setBackgroundResource(R.drawable.dynamic_public_off);
                }
                break;
            default: break;
        }
        content.requestFocus(); //获取焦点
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,boolean isSuccess,int errorCode,Object obj1,Object errorMsg) {
        if (isSuccess) {
            switch (requestType){
                case 30002://发表动态
                    CustomToast.getInstance(DynamicSubmitActivity.this).showToast("发布成功");
                    // Both branches finish with result 1001: for noteSource "2" a new intent is
                    // returned, otherwise the launching intent with refresh set to "0".
                    if("2".equals(noteSource)){
                        Intent intent = new Intent(DynamicSubmitActivity.this, SportDetailNewActivity.class);
                        setResult(1001, intent);
                        finish();
                    }else{
                        Intent mainIntent = getIntent();
                        mainIntent.putExtra("refresh", "0");
                        setResult(1001, mainIntent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On failure, the text of errorMsg is shown as the message.
            if (errorMsg.toString() != null) {
                CustomToast.getInstance(DynamicSubmitActivity.this).showToast(errorMsg.toString());
            }
        }
    }
}
