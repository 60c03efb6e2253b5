/*
 * Lets the user choose the identity under which a new activity is published. The identity entries
 * are personal, venue admin, club admin and public page, and each shows only when its flag in the
 * "role" extra equals "0". Personal and public page open SelectSportTypeActivity at once with
 * identity codes "1" and "4". Venue and club use the lists passed in: an empty list shows a toast,
 * one entry goes straight on with its id, and two or more open SelectVenuesActivity for a result.
 * onActivityResult maps the returned row back into the same list. Each forward path passes on both
 * admin flags and finishes this screen.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newsport.ClubRole;
import com.welnenex.cloudsport.model.newsport.RoleEntity;
import com.welnenex.cloudsport.model.newsport.VenueRole;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.List;

/**
 * 请选择发布活动的身份
 */
public class SelectIdentityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the permission flags. Only the value "0" counts as granted, so any other value,
     * including null, hides the matching entry.
     */
    private RoleEntity role;
    /**
     * Kept after the picker is launched, because the picker returns only a row index, and
     * onActivityResult looks that index up in this list, whose order matches the rows shown.
     */
    private List<VenueRole> venueList;
    private List<ClubRole> clubList;

    private View personalView;
    private View venuesView;
    private View clubView;
    private View homePageView;
    private TextView personalLine;
    private TextView venuesLine;
    private TextView clubLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_identity_new);
        MetricsUtil.getCurrentWindowMetrics(this);
        // All three extras are read before findViews, because setViewShow dereferences role as
        // soon as the views are bound.
        role = (RoleEntity)getIntent().getExtras().getSerializable("role");
        venueList = (List<VenueRole>) getIntent().getSerializableExtra("venueList");
        clubList = (List<ClubRole>) getIntent().getSerializableExtra("clubList");
        findViews();
    }

    /**
     * Every identity entry routes clicks to this activity's onClick. setViewShow runs last because
     * it needs all four view fields assigned.
     */
    private void findViews(){
        ViewUtil.bindView(findViewById(R.id.top_title),"请选择以何种身份发布活动");
        personalView = findViewById(R.id.personalView);
        personalView.setOnClickListener(this);
        venuesView = findViewById(R.id.venuesView);
        venuesView.setOnClickListener(this);
        clubView = findViewById(R.id.clubView);
        clubView.setOnClickListener(this);
        homePageView = findViewById(R.id.homePageView);
        homePageView.setOnClickListener(this);
        personalLine = (TextView)findViewById(R.id.personal_line);
        venuesLine = (TextView)findViewById(R.id.venues_line);
        clubLine = (TextView)findViewById(R.id.club_line);

        setViewShow();
    }

    private void setViewShow(){
        // Putting the literal first makes a null flag compare as false, so a missing flag hides
        // the entry.
        if("0".equals(role.isPersonal)){
            personalView.setVisibility(View.VISIBLE);
        }else{
            personalView.setVisibility(View.GONE);
        }
        if("0".equals(role.isVenueAdmin)){
            venuesView.setVisibility(View.VISIBLE);
        }else{
            venuesView.setVisibility(View.GONE);
        }
        if("0".equals(role.isClubAdmin)){
            clubView.setVisibility(View.VISIBLE);
        }else{
            clubView.setVisibility(View.GONE);
        }
        if("0".equals(role.isPublicAdmin)){
            homePageView.setVisibility(View.VISIBLE);
        }else{
            homePageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.personalView:
                intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                intent.putExtra("type","1");
                // Both admin flags are forwarded unchanged, and the next screen uses them to show
                // or hide its match and train entries.
                intent.putExtra("isEventAdmin",role.isEventAdmin);
                intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                startActivity(intent);
                finish();
                break;
            case R.id.venuesView:
                // With a null or empty list nothing is started and this screen stays open.
                if(null == venueList || venueList.size() <=0){
                    CustomToast.getInstance(SelectIdentityActivity.this).showToast("暂无可选场地~");
                    return;
                }
                // For example, 3 venues open the picker with request code 11. Exactly 1 venue
                // skips the picker and sends venueList.get(0).venueId with identity code "2".
                if(venueList.size() >= 2){
                    intent = new Intent(SelectIdentityActivity.this,SelectVenuesActivity.class);
                    // "0" makes SelectVenuesActivity read venueList and use venue titles. The club
                    // branch below sends "1" so that it reads clubList.
                    intent.putExtra("type","0");
                    intent.putExtra("venueList",(Serializable)venueList);
                    // This screen is not finished here, so it is still around to receive the
                    // chosen position in onActivityResult.
                    startActivityForResult(intent,11);
                }else{
                    intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("venueId",venueList.get(0).venueId);
                    intent.putExtra("isEventAdmin",role.isEventAdmin);
                    intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.clubView:
                if(null == clubList || clubList.size() <=0){
                    CustomToast.getInstance(SelectIdentityActivity.this).showToast("暂无可选社团~");
                    return;
                }
                // Same rule as for venues: two or more clubs open the picker with request code 12,
                // and one club goes straight on with identity code "3" and its clubId.
                if(clubList.size() >= 2){
                    intent = new Intent(SelectIdentityActivity.this,SelectVenuesActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("clubList",(Serializable)clubList);
                    startActivityForResult(intent,12);
                }else{
                    intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                    intent.putExtra("type","3");
                    intent.putExtra("clubId",clubList.get(0).clubId);
                    intent.putExtra("isEventAdmin",role.isEventAdmin);
                    intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.homePageView:
                intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                intent.putExtra("type","4");
                intent.putExtra("isEventAdmin",role.isEventAdmin);
                intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives a result other than RESULT_OK, so nothing happens and
        // the user can choose again.
        if (RESULT_OK == resultCode){
            int position;
            Intent intent;
            switch(requestCode){
                case 11:
                    // Falls back to row 0 if the extra is missing. The index refers to venueList,
                    // the list that was sent to the picker.
                    position = data.getIntExtra("position",0);
                    intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("venueId",venueList.get(position).venueId);
                    intent.putExtra("isEventAdmin",role.isEventAdmin);
                    intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                    startActivity(intent);
                    finish();
                    break;
                case 12:
                    // The same lookup as case 11, but against clubList, and with identity code "3"
                    // and the clubId.
                    position = data.getIntExtra("position",0);
                    intent = new Intent(SelectIdentityActivity.this,SelectSportTypeActivity.class);
                    intent.putExtra("type","3");
                    intent.putExtra("clubId",clubList.get(position).clubId);
                    intent.putExtra("isEventAdmin",role.isEventAdmin);
                    intent.putExtra("isTrainAdmin",role.isTrainAdmin);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }
}
