/*
 * Shows the detail screen for one venue. It reads a venue id and org code from the launching
 * intent, requests the venue detail each time the screen resumes, and fills the header, star
 * rating, contact fields, member cards, sub-venues and album from the reply. The reply's parts are
 * kept in fields so that onClick later opens card purchase, sub-venue, album, map, share and phone
 * screens using the same entries bindView displayed. Calls run onCreate, then initView to find and
 * wire views, then onResume to getData, then onPostHandle to bindView. Until the first reply
 * arrives, the lists and venue are still null when clicks are handled.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.model.venues.VenuesDetail;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DampView;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆详情界面
 */
public class VenuesDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in onCreate and reused by every getData call.
     */
    private HttpManger http;

    /**
     * Taken from the "VenuesId" extra; sent as venueId in the detail request, passed as fkId to
     * the album and upload screens, and passed as VenuesId to the card list.
     */
    private String venuesId;

    /**
     * Taken from the "orgCode" extra; sent with the detail request and forwarded to the card list
     * and the sub-venue list screens.
     */
    private String orgCode;

    private DampView dampview;

    private TextView topTitle;
    private ImageView shareButton;
    /**
     * Header picture, handed to the DampView in initView and loaded with the venue's big picture
     * in bindView.
     */
    private ImageView topBigImage;
    private View topBlackView;

    private TextView venuesName, address, sportType,
            phone,// 联系方式
            venuesIntroduce;// 介绍
    private ImageView star;// 星级
    /**
     * firstCard shows the first entry of venueCardsList, secondCard the first entry of
     * otherVenueCardsList, and cardMore opens the full card list.
     */
    private ImageView firstCard, secondCard, cardMore;
    private TextView firstOldprice, secondOldprice;// 旧价
    private TextView firstNewPrice, secondtNewPrice;// 新价
    private View cardView;  // 会员卡区域的大布局
    
    /**
     * ablum1 is the upload entry; ablum2 and ablum3 show the first two album pictures, or ablum2
     * alone shows the venue picture when the album is empty.
     */
    private ImageView ablum1, ablum2, ablum3, ablumMore;
    /**
     * Containers whose visibility bindView sets by album size, which also decides which album
     * clicks can happen.
     */
    private View ablumView1, ablumView2, ablumView3;
    
    

    /**
     * Containers for at most three sub-venues; bindView hides the unused ones so their photos
     * cannot be tapped.
     */
    private View subVenView1, subVenView2, subVenView3;
    private ImageView subVenPhoto1, subVenPhoto2, subVenPhoto3,
            subVenMore;// 分馆缩略图

    private RadioGroup groupRadio;

    private TextView subVenName1, subVenName2, subVenName3;// 分馆名称


    /**
     * These four lists and venue are null until the first 504 reply and are replaced together on
     * every reload.
     */
    private List<VenuesCard> venueCardsList;// 场馆会员卡

    private List<VenuesCard> otherVenueCardsList;// 联合商家会员卡

    private List<AlbumEntity> albumList;// 相册

    private List<Venues> otherVenueList;// 分馆

    /**
     * Checked for null by the share and phone clicks because it is only set once a reply arrives.
     */
    private Venues venue;// 场馆信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView and bindView, which size views through MetricsUtil.
        MetricsUtil.getCurrentWindowMetrics(VenuesDetailsActivity.this);
        setContentView(R.layout.activity_venues_details);
        http = new HttpManger(this, bHandler, this);
        // getExtras() must return a bundle, so the caller has to pass extras; a missing key only
        // leaves the id null, and that null is sent in the request.
        venuesId = getIntent().getExtras().getString("VenuesId");
        orgCode = getIntent().getExtras().getString("orgCode");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the screen on every return to the
        // foreground, for example after buying a card or uploading a photo; onResume always
        // follows onCreate, so the first load happens here too.
        getData();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        dampview = (DampView) findViewById(R.id.dampview);
        topBigImage = (ImageView) findViewById(R.id.venues_detail_titleImage);
        dampview.setImageView(topBigImage);
        dampview.setOnClickListener(this);
        topTitle.setText("场馆详情");
        
        shareButton = (ImageView) findViewById(R.id.rightButton);
        // Reuses the top bar's right button as the share button, which onClick handles as
        // rightButton.
        shareButton.setImageResource(R.drawable.mood_right_bg4);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        topBlackView = findViewById(R.id.venues_detail_black_view);
        // Sets the dark header overlay to a fixed height of 150 through MetricsUtil.
        MetricsUtil.setHeightLayoutParams(topBlackView, 150);

        venuesName = (TextView) findViewById(R.id.venues_detail_venues_name);
        star = (ImageView) findViewById(R.id.venues_detail_venues_star);
        address = (TextView) findViewById(R.id.venues_detail_venues_location);
        address.setOnClickListener(this);
        sportType = (TextView) findViewById(R.id.venues_detail_venues_time);
        phone = (TextView) findViewById(R.id.venues_detail_venues_phone);
        phone.setOnClickListener(this);
        venuesIntroduce = (TextView) findViewById(R.id.venues_detail_info);

        firstCard = (ImageView) findViewById(R.id.venues_detail_first_huika_img);
        firstCard.setOnClickListener(this);
        firstNewPrice = (TextView) findViewById(R.id.venues_detail_first_huika_newPrice);
        firstOldprice = (TextView) findViewById(R.id.venues_detail_firstOldPrice);
        secondCard = (ImageView) findViewById(R.id.venues_detail_second_huika_img);
        secondCard.setOnClickListener(this);
        secondtNewPrice = (TextView) findViewById(R.id.venues_detail_second_huika_newPrice);
        secondOldprice = (TextView) findViewById(R.id.venues_detail_secondOldPrice);
        cardMore = (ImageView) findViewById(R.id.venues_detail_huika_more);
        cardMore.setOnClickListener(this);
        cardView = findViewById(R.id.venue_detail_huika_view);

        // ORs the strike-through flag into the existing paint flags, so the old prices appear
        // crossed out while the other flags stay set.
        firstOldprice.getPaint().setFlags(firstOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        secondOldprice.getPaint().setFlags(secondOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Gives both card images the same 329 by 202 size through MetricsUtil.
        MetricsUtil.setLayoutParams(firstCard, 329, 202);
        MetricsUtil.setLayoutParams(secondCard, 329, 202);

        ablum1 = (ImageView) findViewById(R.id.venues_detail_album1);
        ablum2 = (ImageView) findViewById(R.id.venues_detail_album2);
        ablum3 = (ImageView) findViewById(R.id.venues_detail_album3);
        ablumMore = (ImageView) findViewById(R.id.venues_detail_album_more);
        ablumView1 = findViewById(R.id.venues_detail_albumView1);
        ablumView2 = findViewById(R.id.venues_detail_albumView2);
        ablumView3 = findViewById(R.id.venues_detail_albumView3);
        // The first album slot leads to the upload screen; the other two open photos.
        ablum1.setOnClickListener(this);
        ablum2.setOnClickListener(this);
        ablum3.setOnClickListener(this);
        ablumMore.setOnClickListener(this);

        subVenView1 = findViewById(R.id.venues_detail_fenguanView1);
        subVenPhoto1 = (ImageView) findViewById(R.id.venues_detail_fenguanPhoto1);
        subVenName1 = (TextView) findViewById(R.id.venues_detail_fenguanName1);
        subVenView2 = findViewById(R.id.venues_detail_fenguanView2);
        subVenPhoto2 = (ImageView) findViewById(R.id.venues_detail_fenguanPhoto2);
        subVenName2 = (TextView) findViewById(R.id.venues_detail_fenguanName2);
        subVenView3 = findViewById(R.id.venues_detail_fenguanView3);
        subVenPhoto3 = (ImageView) findViewById(R.id.venues_detail_fenguanPhoto3);
        subVenName3 = (TextView) findViewById(R.id.venues_detail_fenguanName3);
        subVenMore = (ImageView) findViewById(R.id.venues_detail_fenguan_more);
        subVenPhoto1.setOnClickListener(this);
        subVenPhoto2.setOnClickListener(this);
        subVenPhoto3.setOnClickListener(this);
        subVenMore.setOnClickListener(this);
    }

    private void getData() {
        // The keys venueId and orgCode are the request fields; a null value is stored as is.
        Map<String, String> body = new HashMap<String, String>();
        body.put("venueId", venuesId);
        body.put("orgCode", orgCode);
        // Request type 504 is the case onPostHandle matches, and the reply is parsed into
        // VenuesDetail.
        http.httpRequest(504, body, false, VenuesDetail.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
            Object obj1, Object errorMsg) {
        // Base class handling runs first, before this screen reacts to the result.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if(isSuccess){
            switch (requestType) {
                case 504:
                    // The cast holds because request 504 is made with VenuesDetail.class.
                    VenuesDetail venuesDetail = (VenuesDetail) response;
                    // All five fields are replaced before bindView, so the views and later clicks
                    // use the same reply.
                    venue = venuesDetail.getVenue();
                    venueCardsList = venuesDetail.getVenueCardsList();
                    otherVenueCardsList = venuesDetail.getOtherVenueCardsList();
                    albumList = venuesDetail.getAlbumList();
                    otherVenueList = venuesDetail.getOtherVenueList();
                    bindView();
                    break;
                // Replies to request types 502 and 503 trigger a fresh detail request.
                case 502: {
                    getData();
                    break;
                }
                case 503: {
                    getData();
                    break;
                }
            }
        } else if (errorMsg != null) {
            CustomToast.getInstance(VenuesDetailsActivity.this).showToast(errorMsg.toString());
        }
    }

    private void bindView() {
        // Assumes the reply carried a venue; a null venue throws here.
        venuesName.setText(venue.getVenName());
        // Star is compared as a string: "2" to "5" pick the matching image, and any other value,
        // such as "1" or "0", falls through to one star; a null star throws on equals.
        if (venue.getStar().equals("2")) {
            star.setBackgroundResource(R.drawable.light_grade_two);
        } else if (venue.getStar().equals("3")) {
            star.setBackgroundResource(R.drawable.light_grade_three);
        } else if (venue.getStar().equals("4")) {
            star.setBackgroundResource(R.drawable.light_grade_four);
        } else if (venue.getStar().equals("5")) {
            star.setBackgroundResource(R.drawable.light_grade_five);
        } else {
            star.setBackgroundResource(R.drawable.light_grade_one);
        }
        ViewUtil.bindView(topBigImage, venue.getVenueBigPicPath());
        phone.setText(venue.getMobile());
        sportType.setText(venue.getSportType());
        address.setText(venue.getVenuAddress());
        // The width is getCurrentWidthSize(630) times density over 160, truncated to an int; for
        // example, a size of 630 with density 240 gives 630 * 240 / 160 = 945.
        address.setMaxWidth((int) (MetricsUtil.getCurrentWidthSize(630)
                * MetricsUtil.CURRENT_DENSITY / 160.0));

        // Only the first card of each list is shown, and more cards are reached through cardMore;
        // an empty list leaves that card's image and prices unchanged.
        if (venueCardsList != null && venueCardsList.size() > 0) {
            ImageLoader.getInstance().displayImage(venueCardsList.get(0).getCardPicpath(),
                    firstCard, MyValueFix.optionsDefault);
            firstNewPrice.setText("￥" + venueCardsList.get(0).getCardSellPrice());
            firstOldprice.setText("原价 ￥" + venueCardsList.get(0).getCardPrice());
        }
        if (otherVenueCardsList != null && otherVenueCardsList.size() > 0) {
            ImageLoader.getInstance().displayImage(otherVenueCardsList.get(0).getCardPicpath(),
                    secondCard, MyValueFix.optionsDefault);
            secondtNewPrice.setText("￥" + otherVenueCardsList.get(0).getCardSellPrice());
            secondOldprice.setText("原价 ￥" + otherVenueCardsList.get(0).getCardPrice());
        }
        // The region shows when either list has cards. For example, no venue cards but two partner
        // cards makes it visible while the first slot stays unfilled, which is why onClick checks
        // each list again.
        if((venueCardsList != null && venueCardsList.size() != 0) || (otherVenueCardsList != null && otherVenueCardsList.size() != 0)){
            cardView.setVisibility(View.VISIBLE);
        }else{
            cardView.setVisibility(View.GONE);
        }


        // Shows as many slots as there are sub-venues, capped at three. With five sub-venues, the
        // first three are shown and the rest are reached through subVenMore.
        if (otherVenueList != null && otherVenueList.size() > 0) {
            if (otherVenueList.size() == 1) {
                subVenView1.setVisibility(View.VISIBLE);
                subVenView2.setVisibility(View.GONE);
                subVenView3.setVisibility(View.GONE);
                ViewUtil.bindView(subVenPhoto1, otherVenueList.get(0).getVenueBigPicPath());
                subVenName1.setText(otherVenueList.get(0).getVenName());

            } else if (otherVenueList.size() == 2) {
                subVenView1.setVisibility(View.VISIBLE);
                subVenView2.setVisibility(View.VISIBLE);
                subVenView3.setVisibility(View.GONE);
                ViewUtil.bindView(subVenPhoto1, otherVenueList.get(0).getVenueBigPicPath());
                subVenName1.setText(otherVenueList.get(0).getVenName());

                ViewUtil.bindView(subVenPhoto2, otherVenueList.get(1).getVenueBigPicPath());
                subVenName2.setText(otherVenueList.get(1).getVenName());
            } else {
                subVenView1.setVisibility(View.VISIBLE);
                subVenView2.setVisibility(View.VISIBLE);
                subVenView3.setVisibility(View.VISIBLE);
                ViewUtil.bindView(subVenPhoto1, otherVenueList.get(0).getVenueBigPicPath());
                subVenName1.setText(otherVenueList.get(0).getVenName());

                ViewUtil.bindView(subVenPhoto2, otherVenueList.get(1).getVenueBigPicPath());
                subVenName2.setText(otherVenueList.get(1).getVenName());

                ViewUtil.bindView(subVenPhoto3, otherVenueList.get(2).getVenueBigPicPath());
                subVenName3.setText(otherVenueList.get(2).getVenName());
            }

        } else {
            subVenView1.setVisibility(View.GONE);
            subVenView2.setVisibility(View.GONE);
            subVenView3.setVisibility(View.GONE);
        }

        // Slot 1, the upload entry, is always shown. One picture goes into slot 2 with slot 3
        // hidden; two or more fill slots 2 and 3 with the first two pictures.
        if (albumList != null && albumList.size() > 0) {
            if (albumList.size() == 1) {
                ablumView1.setVisibility(View.VISIBLE);
                ablumView2.setVisibility(View.VISIBLE);
                ablumView3.setVisibility(View.GONE);
                ViewUtil.bindView(ablum2, albumList.get(0).getBigpicPath());
                
            } else if (albumList.size() >= 2) {
                ablumView1.setVisibility(View.VISIBLE);
                ablumView2.setVisibility(View.VISIBLE);
                ablumView3.setVisibility(View.VISIBLE);
                ViewUtil.bindView(ablum2, albumList.get(0).getBigpicPath());
                ViewUtil.bindView(ablum3, albumList.get(1).getBigpicPath());
            }
        }else{
            // With no album, slot 2 shows the venue's own big picture, and tapping it opens that
            // picture in a dialog instead of a photo screen.
            ViewUtil.bindView(ablum2, venue.getVenueBigPicPath());
            ablumView1.setVisibility(View.VISIBLE);
            ablumView2.setVisibility(View.VISIBLE);
            ablumView3.setVisibility(View.GONE);
        }

        // The introduction is set last, after the card, sub-venue and album sections.
        venuesIntroduce.setText(venue.getIntroduce());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.venues_detail_first_huika_img:
                // 卡区域可见时另一张卡可能不存在
                if (venueCardsList != null && venueCardsList.size() > 0) {
                    Intent firstCardIntent = new Intent(this, VenuesBuyCardActivity.class);
                    firstCardIntent.putExtra("card",venueCardsList.get(0));
                    startActivity(firstCardIntent);
                }
                break;
            case R.id.venues_detail_second_huika_img:
                if (otherVenueCardsList != null && otherVenueCardsList.size() > 0) {
                    Intent secondCardIntent = new Intent(this, VenuesBuyCardActivity.class);
                    secondCardIntent.putExtra("card",otherVenueCardsList.get(0));
                    startActivity(secondCardIntent);
                }
                break;
            case R.id.venues_detail_huika_more:
                // Opens the venue's full card list with type "1", using the same venue id and org
                // code as the detail request.
                Intent intent4 = new Intent(this, VenuesCardActivity.class);
                intent4.putExtra("VenuesId", venuesId);
                intent4.putExtra("orgCode", orgCode);
                intent4.putExtra("type", "1");
                startActivity(intent4);
                break;

            case R.id.venues_detail_fenguanPhoto1:
                // Each sub-venue photo indexes otherVenueList directly; bindView only shows slot n
                // when the list has at least n entries, and that keeps these lookups in range.
                Intent intent = new Intent(this, VenuesSubDetailsActivity.class);
                intent.putExtra("subVenuesId", otherVenueList.get(0).getVenueId());
                intent.putExtra("subOrgCode", otherVenueList.get(0).getOrgCode());
                startActivity(intent);
                break;

            case R.id.venues_detail_fenguanPhoto2:
                Intent intent1 = new Intent(this, VenuesSubDetailsActivity.class);
                intent1.putExtra("subVenuesId", otherVenueList.get(1).getVenueId());
                intent1.putExtra("subOrgCode", otherVenueList.get(1).getOrgCode());
                startActivity(intent1);
                break;

            case R.id.venues_detail_fenguanPhoto3:
                Intent intent2 = new Intent(this, VenuesSubDetailsActivity.class);
                intent2.putExtra("subVenuesId", otherVenueList.get(2).getVenueId());
                intent2.putExtra("subOrgCode", otherVenueList.get(2).getOrgCode());
                startActivity(intent2);
                break;
            case R.id.venues_detail_fenguan_more:
                // The full sub-venue list is found by org code alone.
                Intent intent3 = new Intent(this, ChildVenuesActivity.class);
                intent3.putExtra("orgCode", orgCode);
                startActivity(intent3);
                break;

            case R.id.venues_detail_album1://上传照片
                // The upload is tied to this venue through fkId, with album type "2" and module
                // name "venue", the same type the album screens use.
                Intent intentRelease = new Intent(this, ReleaseImageActivity.class);
                intentRelease.putExtra("fkId", venuesId);
                intentRelease.putExtra("albuType", "2");
                intentRelease.putExtra("modulename", "venue");
                startActivity(intentRelease);
                break;

            case R.id.venues_detail_album2://第一张相册
                if(albumList != null && albumList.size()>0){
                    // Needs a logged-in user; ismyPhoto is true only when the photo's creator
                    // equals that user id, and a null creator would throw on equals.
                    String userid1 = BodyBuildingUtil.mLoginEntity.getUserId();
                    boolean ismyPhoto = albumList.get(0).getCreateUser().equals(userid1);
                    Intent it = new Intent(this, PhotoActivity.class);
                    it.putExtra("albuType", "2");
                    it.putExtra("fkId", venuesId);
                    it.putExtra("albumId", albumList.get(0).getAlbumId());
                    it.putExtra("AlbumEntity", albumList.get(0));
                    it.putExtra("isMySport", false);
                    it.putExtra("ismyPhoto", ismyPhoto);
                    startActivity(it);
                } else {
                    // Matches bindView, which puts the venue picture in slot 2 when the album is
                    // empty.
                    new ShowImageDialog(VenuesDetailsActivity.this, venue.getVenueBigPicPath());
                }
                
                break;

            case R.id.venues_detail_album3://第二张相册
                // Has no size check; slot 3 is only visible when albumList has at least two
                // entries, so get(1) stays in range.
                String userid2 = BodyBuildingUtil.mLoginEntity.getUserId();
                boolean ismyPhoto = albumList.get(1).getCreateUser().equals(userid2);
                Intent it2 = new Intent(this, PhotoActivity.class);
                it2.putExtra("albuType", "2");
                it2.putExtra("fkId", venuesId);
                it2.putExtra("albumId", albumList.get(1).getAlbumId());
                it2.putExtra("AlbumEntity", albumList.get(1));
                it2.putExtra("isMySport", false);
                it2.putExtra("ismyPhoto", ismyPhoto);
                startActivity(it2);
                break;

            case R.id.venues_detail_album_more:
                // Opens the whole album for this venue, with album type "2" and flags marking it
                // as coming from a venue and not the user's own sport.
                Intent it3 = new Intent(this, WaterFallActivity.class);
                it3.putExtra("albuType", "2");
                it3.putExtra("fkId", venuesId);
                it3.putExtra("isJoin",true);
                it3.putExtra("isMySport", false);
                it3.putExtra("isFromVenue",1);
                startActivity(it3);

                break;
            case R.id.rightButton:
                // Before the first reply there is nothing to share, so the tap is ignored.
                if (venue == null) {
                    break;
                }
                ShareModel shareModel = new ShareModel();
                // The title is the city and the venue name joined by one space, for example "CityA
                // VenueB".
                shareModel.setTitle(venue.getCity() + " " + venue.getVenName());
                shareModel.setTitleUrl(venue.getShareUrl());
                shareModel.setSiteUrl(venue.getShareUrl());
                
                // The same share URL is used for the title link, the site link and the target.
                shareModel.setUrl(venue.getShareUrl());
                shareModel.setText(venue.getVenName());
                shareModel.setImageUrl(venue.getVenueBigPicPath());
                shareModel.setType(0);
                
                shareModel.setWeChatTitle(venue.getVenName());
                // The WeChat text is a fixed prefix, then the venue name, a comma and the
                // introduction.
                shareModel.setWeChatText("快来在线预订  " + venue.getVenName() + "," + venue.getIntroduce());
                
                Intent intent5 = new Intent(this, MoodShareActivity.class);
                intent5.putExtra("shareModel",shareModel);
                startActivity(intent5);
                break;
            case R.id.venues_detail_venues_phone:
                // No call is placed until the venue is loaded and has a mobile number; ACTION_CALL
                // dials directly and needs the CALL_PHONE permission.
                if (venue != null && venue.getMobile() != null) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + venue.getMobile()));
                    startActivity(phoneIntent);
                }

                break;
            case R.id.venues_detail_venues_location:
                Intent intentMap = new Intent(this, BasicMapActivity.class);
                // The map screen receives type 55 and the whole venue object under "data".
                intentMap.putExtra("type", 55);
                intentMap.putExtra("data", venue);
                startActivity(intentMap);
                break;
               
            default:
                break;
        }

    }

}
