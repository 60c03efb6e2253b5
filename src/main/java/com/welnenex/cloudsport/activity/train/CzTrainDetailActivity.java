/*
 * Shows the details of one training. onCreate reads the "trainId" extra and wires up the views,
 * and every onResume posts request 20012 through HttpManger, whose result arrives in onPostHandle.
 * That handler stores the training, album, coach and address data in fields. bindView then fills
 * the header, up to three coach slots and up to two album thumbnails, and an AddressAdapter feeds
 * the horizontal address strip. onClick and the address row listener read those same fields, so
 * most taps do nothing until the first successful load sets train, and the launched screens are
 * keyed by trainId.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.train.CzTrain;
import com.welnenex.cloudsport.model.train.CzTrainAddress;
import com.welnenex.cloudsport.model.train.CzTrainDetail;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DampView;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzTrainDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvPrice;
    private Button btnBuy;
    private ImageView topImg;
    private HorizontalListView listView;
    private ImageView enrollmentMore;
    private RoundImageView coachHead1;
    private RoundImageView coachHead2;
    private RoundImageView coachHead3;
    private TextView coachName1;
    private TextView coachName2;
    private TextView coachName3;
    //教练更多
    private ImageView coachMore;
    //分享
    private ImageView rightButton;
    //相册数据
    private View ablumView1, ablumView2, ablumAddView;
    private ImageView ablumAdd, ablumPhoto1, ablumPhoto2, ablumMore;
    //总数据
    private CzTrain train;
    /**
     * These three lists are replaced together on every successful load and can be null if the
     * response leaves them out.
     */
    private List<AlbumEntity> albumList;
    private List<QueryCoach> coachList;
    private List<CzTrainAddress> addList;

    //教练
    private View coachView1, coachView2, coachView3;
    //教程
    private View teachView1, teachView2, teachView3;
    private View back;
    // 上拉形变控件
    private DampView dampview;
    /**
     * Built with bHandler and this activity, so responses come back through onPostHandle.
     */
    private HttpManger http;
    private TextView topTitle;
    private String trainId;
    /**
     * Copied from train in bindView; only the value "2" allows album posting and sets the join
     * flags passed to the photo screens.
     */
    private String relStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_train_detail);
        // Null if the extra is missing; it is sent as cultId in each request and passed on to
        // every screen launched from here.
        trainId = getIntent().getStringExtra("trainId");
        // Called before findViews, whose setMetrics sizes the header image through the same
        // utility.
        MetricsUtil.getCurrentWindowMetrics(this);
        http = new HttpManger(this, bHandler, this);
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate runs the request on first display and again
        // whenever the user returns, so a photo posted from a launched screen shows up on return.
        getData();
    }

    private void findViews() {
        topTitle = (TextView) findViewById(R.id.top_title);
        ((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
        rightButton = (ImageView) findViewById(R.id.rightButton4);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        topImg = (ImageView) findViewById(R.id.cz_train_detail_titleImage);
        dampview = (DampView) findViewById(R.id.cz_train_dampview);
        dampview.setImageView(topImg);
        dampview.setOnClickListener(this);

        tvTime = (TextView) findViewById(R.id.cz_train_detail_time);
        tvAddress = (TextView) findViewById(R.id.cz_train_detail_address);
        tvAddress.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.cz_train_detail_money);
        btnBuy = (Button) findViewById(R.id.cz_train_detail_buy);
        btnBuy.setOnClickListener(this);
        listView = (HorizontalListView) findViewById(R.id.cz_train_detail_addressListView);
        // The row listener reads train and addList, which the adapter only exists after a
        // successful load has set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A cultStatus of "3" shows the ended-training toast instead. Otherwise the tapped
                // address's description goes to CzTrainHtmlActivity as "loadUrl", where it is
                // shown as text, together with the ids and short name that its sign-up button
                // forwards.
                if (!train.getCultStatus().equals("3")) {
                    Intent intent = new Intent(CzTrainDetailActivity.this,
                            CzTrainHtmlActivity.class);
                    intent.putExtra("loadUrl", addList.get(position).getAdd_description());
                    intent.putExtra("name", "地点简介");
                    intent.putExtra("cultId", trainId);
                    intent.putExtra("addId", addList.get(position).getCulAddId());
                    intent.putExtra("addName", addList.get(position).getCul_addressj());
                    startActivity(intent);
                } else {
                    CustomToast.getInstance(CzTrainDetailActivity.this).showToast("培训已经结束~");
                }
            }
        });
        enrollmentMore = (ImageView) findViewById(R.id.cz_train_detail_enrollment_more);
        enrollmentMore.setOnClickListener(this);
        // This view is exempt from onClick's train check because its intent needs only trainId.
        findViewById(R.id.cz_train_detail_member_more).setOnClickListener(this);
        coachHead1 = (RoundImageView) findViewById(R.id.cz_train_detail_coach_head1);
        // Until bindView runs, taps on the coach heads reach onClick, which has no case for them.
        // setClick later replaces these listeners with per-coach ones.
        coachHead1.setOnClickListener(this);
        coachHead2 = (RoundImageView) findViewById(R.id.cz_train_detail_coach_head2);
        coachHead2.setOnClickListener(this);
        coachHead3 = (RoundImageView) findViewById(R.id.cz_train_detail_coach_head3);
        coachHead3.setOnClickListener(this);
        coachName1 = (TextView) findViewById(R.id.cz_train_detail_coach_name1);
        coachName2 = (TextView) findViewById(R.id.cz_train_detail_coach_name2);
        coachName3 = (TextView) findViewById(R.id.cz_train_detail_coach_name3);
        coachMore = (ImageView) findViewById(R.id.cz_train_detail_coach_more);
        coachMore.setOnClickListener(this);

        coachView1 = findViewById(R.id.cz_train_detail_coachView1);
        coachView2 = findViewById(R.id.cz_train_detail_coachView2);
        coachView3 = findViewById(R.id.cz_train_detail_coachView3);

        ablumAddView = findViewById(R.id.cz_train_detail_ablumAddView);
        ablumView1 = findViewById(R.id.cz_train_detail_ablumView1);
        ablumView2 = findViewById(R.id.cz_train_detail_ablumView2);
        ablumAdd = (ImageView) findViewById(R.id.vcz_train_detail_ablumAdd);
        ablumAdd.setOnClickListener(this);
        ablumPhoto1 = (ImageView) findViewById(R.id.cz_train_detail_ablum1);
        ablumPhoto1.setOnClickListener(this);
        ablumPhoto2 = (ImageView) findViewById(R.id.cz_train_detail_ablum2);
        ablumPhoto2.setOnClickListener(this);
        ablumMore = (ImageView) findViewById(R.id.cz_train_detail_ablum_more);
        ablumMore.setOnClickListener(this);

        teachView1 = findViewById(R.id.cz_train_detail_teachView1);
        teachView1.setOnClickListener(this);
        teachView2 = findViewById(R.id.cz_train_detail_teachView2);
        teachView2.setOnClickListener(this);
        teachView3 = findViewById(R.id.cz_train_detail_teachView3);
        teachView3.setOnClickListener(this);
        // Must run after topImg is found, since it sets that view's height.
        setMetrics();

    }

    private void setMetrics() {
        MetricsUtil.setHeightLayoutParams(topImg, 266);
    }

    private void bindView() {
        // Requires train to be non-null; it is only called after a successful 20012 response.
        ViewUtil.bindView(topTitle, train.getCultName());
        ViewUtil.bindView(topImg, train.getCultPicPath());
        ViewUtil.bindView(tvTime, "时间: " + train.getStartDate() + " - " + train.getEndDate());
        ViewUtil.bindView(tvAddress, "地点: " + train.getAddress());
        tvPrice.setText("费用: " + train.getCost() + "元");
        relStatus = train.getRelStatus();
        // All three slots are hidden first so that a reload with fewer coaches leaves no stale
        // slot. For example, going from 3 coaches to 1 hides slots 2 and 3.
        coachView1.setVisibility(View.GONE);
        coachView2.setVisibility(View.GONE);
        coachView3.setVisibility(View.GONE);
        if (coachList != null && coachList.size() > 0) {
            // Indices 3 and up fall to default, so at most the first three coaches are shown; the
            // full list is reached through coach_more.
            for (int i = 0; i < coachList.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtil.bindView(coachHead1, coachList.get(i).getBigPicPath());
                        ViewUtil.bindView(coachName1, coachList.get(i).getCoachName());
                        coachView1.setVisibility(View.VISIBLE);
                        setClick(coachHead1, i);
                        break;
                    case 1:
                        ViewUtil.bindView(coachHead2, coachList.get(i).getBigPicPath());
                        ViewUtil.bindView(coachName2, coachList.get(i).getCoachName());
                        coachView2.setVisibility(View.VISIBLE);
                        setClick(coachHead2, i);
                        break;
                    case 2:
                        ViewUtil.bindView(coachHead3, coachList.get(i).getBigPicPath());
                        ViewUtil.bindView(coachName3, coachList.get(i).getCoachName());
                        coachView3.setVisibility(View.VISIBLE);
                        setClick(coachHead3, i);
                        break;
                    default:
                        break;
                }
            }
        }


        // With 1 album entry only the first thumbnail shows; with 2 or more the first two show;
        // with none or null the training picture fills the first slot. The add view is visible in
        // every case.
        if (albumList != null && albumList.size() > 0) {
            if (albumList.size() == 1) {
                ViewUtil.bindView(ablumPhoto1, albumList.get(0).getBigpicPath());
                ablumAddView.setVisibility(View.VISIBLE);
                ablumView1.setVisibility(View.VISIBLE);
                ablumView2.setVisibility(View.GONE);
            } else {
                ViewUtil.bindView(ablumPhoto1, albumList.get(0).getBigpicPath());
                ViewUtil.bindView(ablumPhoto2, albumList.get(1).getBigpicPath());
                ablumAddView.setVisibility(View.VISIBLE);
                ablumView1.setVisibility(View.VISIBLE);
                ablumView2.setVisibility(View.VISIBLE);
            }
        } else {
            // With this fallback, a tap on ablum1 opens ShowImageDialog with the same picture.
            ViewUtil.bindView(ablumPhoto1, train.getCultPicPath());
            ablumAddView.setVisibility(View.VISIBLE);
            ablumView1.setVisibility(View.VISIBLE);
            ablumView2.setVisibility(View.GONE);
        }

    }

    /**
     * The index is captured, but coachList is read at click time, so after a reload the slot opens
     * whichever coach is now at that position.
     */
    private void setClick(RoundImageView v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CzTrainDetailActivity.this, CoachActivity.class);
                intent.putExtra("coachId", coachList.get(position).getCoachId());
                intent.putExtra("from", "");
                intent.putExtra("type", "2");
                intent.putExtra("cultId", trainId);
                startActivity(intent);
            }
        });
    }

    /**
     * The response is parsed as CzTrainDetail and delivered to onPostHandle under request type
     * 20012.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cultId", trainId);
        http.httpRequest(20012, map, false,
                CzTrainDetail.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        // On success, type 20012 replaces all four data fields before bindView reads them, and
        // type 211 only triggers a fresh getData.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // On failure, the errorMsg text (when present) is shown as a toast, and the previously bound
        // data stays on screen.
        if (isSuccess) {
            switch (requestType) {
                case 20012:
                    CzTrainDetail detail = (CzTrainDetail) response;
                    train = detail.getQueryCultivateInfo();
                    albumList = detail.getAlbumList();
                    coachList = detail.getQueryCultivateCoachList();
                    addList = detail.getAddList();
                    bindView();
                    // A new adapter is created on each load, so the strip always reflects the
                    // latest addList.
                    AddressAdapter adapter = new AddressAdapter(this, addList);
                    listView.setAdapter(adapter);
                    break;
                case 211:
                    getData();
                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Before the first load only back and member_more work, because every other case reads
        // train or fields filled with it.
        if (train == null && v.getId() != R.id.back
                && v.getId() != R.id.cz_train_detail_member_more) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cz_train_detail_enrollment_more:
                Intent intent = new Intent(this, ShowHtmlActivity.class);
                intent.putExtra("loadUrl", train.getStudentRuleUrl());
                intent.putExtra("name", "招生简章");
                startActivity(intent);
                break;
            case R.id.cz_train_detail_member_more:
                Intent memberIntent = new Intent(this, CzTrainMembersActivity.class);
                memberIntent.putExtra("train", trainId);
                startActivity(memberIntent);
                break;
            case R.id.vcz_train_detail_ablumAdd:
                // Only relStatus "2" opens the photo upload; any other value shows a toast that
                // only participants can post.
                if (relStatus.equals("2")) {
                    Intent mAddPhoto = new Intent(CzTrainDetailActivity.this,
                            ReleaseImageActivity.class);
                    mAddPhoto.putExtra("fkId", trainId);
                    mAddPhoto.putExtra("albuType", "7");
                    mAddPhoto.putExtra("modulename", "train");
                    startActivity(mAddPhoto);
                } else {
                    CustomToast.getInstance(this).showToast("只有参加培训才能发布相册哦~");
                }
                break;
            case R.id.cz_train_detail_ablum1:
                if (albumList != null && albumList.size() > 0) {
                    // ismyPhoto is true only when the first album's createUser equals the
                    // logged-in user's id, and isMySport is true only when relStatus is "2".
                    String userid = BodyBuildingUtil.mLoginEntity.getUserId();
                    boolean ismyPhoto = false;
                    if (albumList.get(0).getCreateUser().equals(userid)) {
                        ismyPhoto = true;
                    }
                    Intent intent1 = new Intent(CzTrainDetailActivity.this,
                            PhotoActivity.class);
                    intent1.putExtra("albuType", "7");
                    intent1.putExtra("fkId", trainId);
                    intent1.putExtra("albumId", albumList.get(0).getAlbumId());
                    intent1.putExtra("AlbumEntity", albumList.get(0));
                    intent1.putExtra("isMySport", relStatus.equals("2") ? true : false);
                    intent1.putExtra("ismyPhoto", ismyPhoto);
                    startActivity(intent1);
                } else {
                    // With no albums this matches the thumbnail bindView showed, the training's
                    // cover picture.
                    new ShowImageDialog(this, train.getCultPicPath());
                }

                break;
            // bindView only makes this thumbnail visible when there are at least two album
            // entries, which is why index 1 is read directly.
            case R.id.cz_train_detail_ablum2:
                String userid = BodyBuildingUtil.mLoginEntity.getUserId();
                boolean ismyPhoto = false;
                if (albumList.get(1).getCreateUser().equals(userid)) {
                    ismyPhoto = true;
                }
                Intent intent2 = new Intent(CzTrainDetailActivity.this,
                        PhotoActivity.class);
                intent2.putExtra("albuType", "7");
                intent2.putExtra("fkId", trainId);
                intent2.putExtra("albumId", albumList.get(1).getAlbumId());
                intent2.putExtra("AlbumEntity", albumList.get(1));
                intent2.putExtra("isMySport", relStatus.equals("2") ? true : false);
                intent2.putExtra("ismyPhoto", ismyPhoto);
                startActivity(intent2);
                break;
            // isJoin follows relStatus, while isMySport is always false from this entry point.
            case R.id.cz_train_detail_ablum_more:
                Intent intent3 = new Intent(CzTrainDetailActivity.this,
                        WaterFallActivity.class);
                intent3.putExtra("albuType", "7");
                intent3.putExtra("fkId", trainId);
                intent3.putExtra("isJoin", relStatus.equals("2") ? true : false);
                intent3.putExtra("isMySport", false);
                startActivity(intent3);
                break;
            case R.id.cz_train_detail_coach_more:
                Intent intent4 = new Intent(this, CzTrainCoachListActivity.class);
                intent4.putExtra("cultId", trainId);
                intent4.putExtra("trainName", train.getCultName());
                startActivity(intent4);
                break;
            // The three teach views open different training URLs in ShowHtmlActivity, each with
            // its own fixed title.
            case R.id.cz_train_detail_teachView1:
                Intent intent5 = new Intent(this, ShowHtmlActivity.class);
                intent5.putExtra("loadUrl", train.getCulInfoURL());
                intent5.putExtra("name", "培训实况");
                startActivity(intent5);
                break;
            case R.id.cz_train_detail_teachView2:
                Intent intent6 = new Intent(this, ShowHtmlActivity.class);
                intent6.putExtra("loadUrl", train.getTuwenListURL());
                intent6.putExtra("name", "温故知新");
                startActivity(intent6);
                break;
            case R.id.cz_train_detail_teachView3:
                Intent intent7 = new Intent(this, ShowHtmlActivity.class);
                intent7.putExtra("loadUrl", train.getVideoListURL());
                intent7.putExtra("name", "真人示范");
                startActivity(intent7);
                break;
            case R.id.rightButton4:
                // The share URL fills the title, site and page URL fields, and the cover picture
                // and training name supply the image and text.
                ShareModel model = new ShareModel();
                model.setTitleUrl(train.getShareUrl());
                model.setSiteUrl(train.getShareUrl());
                model.setUrl(train.getShareUrl());
                model.setImageUrl(train.getCultPicPath());
                model.setTitle(train.getCultName());
                model.setText(train.getCultName());
                model.setType(0);
                model.setSite("觅动");
                Intent shareIntent = new Intent(
                        this,
                        MoodShareActivity.class);
                shareIntent.putExtra("shareModel", model);
                startActivity(shareIntent);
                break;
            case R.id.cz_train_detail_buy:
                // Unlike the other intents, this one passes train's own cultId rather than
                // trainId.
                if (!train.getCultStatus().equals("3")) {
                    Intent address = new Intent(CzTrainDetailActivity.this, CzTrainAddressActivity.class);
                    address.putExtra("cultId", train.getCultId());
                    startActivity(address);
                } else {
                    CustomToast.getInstance(this).showToast("培训已经结束~");
                }
                break;

            default:
                break;
        }
    }


    /**
     * Holds each address row's TextView in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView addName;
    }

    /**
     * Wraps the list it is given and reads it on every call; item ids are simply positions.
     */
    private class AddressAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater;
        private Context context;
        private List<CzTrainAddress> list;

        private AddressAdapter(Context context, List<CzTrainAddress> list) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            CzTrainDetailActivity.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CzTrainDetailActivity.ViewHolder();
                // Inflated with a null parent, so the row is not attached to the list during
                // inflation.
                convertView = mLayoutInflater.inflate(
                        R.layout.item_cz_train_address, null);
                viewHolder.addName = (TextView) convertView
                        .findViewById(R.id.item_cztrain_address);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CzTrainDetailActivity.ViewHolder) convertView.getTag();
            }
            // Address text is split over two lines, two characters per line, at most four characters
            String address = list.get(position).getCul_addressj();
            // For example, "ABC" becomes "AB\nC", "ABCDEF" becomes "AB\nCD" with the rest dropped,
            // and "AB" or an empty string is shown unchanged.
            if (address.length() > 2 && address.length() <= 4) {
                viewHolder.addName.setText(address.substring(0, 2) + "\n" + address.substring(2));
            } else if (address.length() <= 2) {
                viewHolder.addName.setText(address);
            } else {
                viewHolder.addName.setText(address.substring(0, 2) + "\n" + address.substring(2, 4));
            }

            return convertView;
        }

    }


}
