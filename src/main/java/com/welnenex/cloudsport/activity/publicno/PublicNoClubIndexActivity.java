/*
 * Shows a paged, pull-to-refresh list of clubs for the id passed in the launching intent's
 * "pubUserId" extra, and opens a club's detail screen when a row is tapped. Each page request goes
 * out through the HTTP helper with code 41006, and its reply comes back in onPostHandle. The
 * reply's maps are turned into entities and appended to the one list that the adapter also reads.
 * The createDate field is the shared paging cursor: refresh clears it, and load-more sets it from
 * the last loaded item.
 */
package com.welnenex.cloudsport.activity.publicno;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.adapter.publicno.PublicNoClubAdapter;
import com.welnenex.cloudsport.model.publicno.PublicNoClubEntity;
import com.welnenex.cloudsport.model.publicno.PublicNoClubListEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Discription:隶属社团
 */
public class PublicNoClubIndexActivity extends BaseActivity {

    private XListView listView;
    private List<PublicNoClubEntity> publicNoClubEntities;
    private PublicNoClubAdapter publicNoClubAdapter;

    private HttpManger httpManger;
    private String pubUserId;
    private String createDate ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_no_club_index);
        // The helper must exist before getListData runs below; findViews must also come first,
        // because the reply handler writes into the list, list view and adapter it creates.
        httpManger = new HttpManger(this, bHandler, this);
        pubUserId = getIntent().getExtras().getString("pubUserId","");
        findViews();
        getListData();
    }

    private void findViews() {
        // The adapter gets this same list instance, so later clear/addAll calls plus
        // notifyDataSetChanged are how the rows change.
        publicNoClubEntities = new ArrayList<PublicNoClubEntity>();
        ViewUtil.bindView(findViewById(R.id.top_title),"隶属社团");
        listView = (XListView)findViewById(R.id.club_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        publicNoClubAdapter = new PublicNoClubAdapter(this,publicNoClubEntities);
        listView.setAdapter(publicNoClubAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is shifted down by one before indexing, so the first data row
                // is expected at position 1.
                PublicNoClubEntity publicNoClubEntity = publicNoClubEntities.get(i - 1);
                Intent intent = new Intent(PublicNoClubIndexActivity.this,ClubDetailActivity.class);
                intent.putExtra("COMMUNITYID", publicNoClubEntity.getClubId());
                intent.putExtra("isShowHtml",false);
                startActivity(intent);
            }
        });
    }
    /**
     * Requests a page of up to 10 clubs starting after createDate; an empty cursor asks for the
     * first page.
     */
    private void getListData() {
        Map<String,String> body = new HashMap<String, String>();
        body.put("pubId",pubUserId);
        body.put("psize","10");
        body.put("createDate",createDate);
        // The request code 41006 is the key that onPostHandle switches on to recognise this reply.
        httpManger.httpRequest(41006,body,false,PublicNoClubListEntity.class,true,false);
    }

    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh drops everything loaded so far and restarts from an empty cursor, so the new
            // first page is not appended after stale rows.
            publicNoClubEntities.clear();
            publicNoClubAdapter.notifyDataSetChanged();
            createDate ="";
            // Load-more is turned back on because an earlier short or empty page may have switched
            // it off.
            listView.setPullLoadEnable(true);
            getListData();
        }

        @Override
        public void onLoadMore() {
            // Cursor paging: the last loaded item's createDate marks where the next page starts;
            // with nothing loaded yet the first page is asked for.
            createDate = publicNoClubEntities.isEmpty() ? "" : publicNoClubEntities.get(publicNoClubEntities.size()-1).getCreateDate();
            getListData();
        }
    };




    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType){
                case 41006:
                    PublicNoClubListEntity publicNoClubListEntity = (PublicNoClubListEntity) response;
                    List<Map<String,String>> clubList = publicNoClubListEntity.getClubList();
                    // A null or empty page means nothing is left, so load-more is disabled in the
                    // else branch.
                    if (clubList!=null && clubList.size()>0){
                        List<PublicNoClubEntity> mList = new ArrayList<PublicNoClubEntity>();
                        for (int i = 0;i<clubList.size();i++){
                            PublicNoClubEntity publicNoClubEntity = (PublicNoClubEntity) MapToBeanUtil.toJavaBean(new PublicNoClubEntity(),clubList.get(i));
                            mList.add(publicNoClubEntity);
                        }
                        publicNoClubEntities.addAll(mList);
                        // A page smaller than the requested size of 10 is taken as the last one;
                        // for example, 7 returned rows are appended and further loading stops.
                        if (clubList.size()<10){
                            listView.setPullLoadEnable(false);
                        }
                    }else {
                        listView.setPullLoadEnable(false);
                    }
                    // Both indicators are stopped whatever triggered the request, since the
                    // handler cannot tell a refresh from a load-more.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    publicNoClubAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            // On failure, the rows already loaded are kept; only the spinners stop, and the
            // message is shown when one is provided.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
            listView.stopRefresh();
            listView.stopLoadMore();
            publicNoClubAdapter.notifyDataSetChanged();
        }
    }
}
