/*
 * Shows the members of one competition, chosen by the competId and signType extras of the
 * launching Intent. onCreate sets up the HTTP helper and an empty member list, and initView binds
 * that list to the adapter. getData then requests the members. onPostHandle appends the returned
 * members to that same list and redraws the list. A successful request of type 211 clears the list
 * and requests it again. Pull-to-refresh is disabled, so the list changes only through these
 * responses.
 */
package com.welnenex.cloudsport.activity.match;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.match.CzMatchMembersAdapter;
import com.welnenex.cloudsport.model.match.CompetitionMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 参赛队员列表<br/>
 */
public class CzMatchMembersActivity extends BaseActivity {

    private HttpManger http;
    private List<CompetitionMember> mList;
    private CzMatchMembersAdapter adapter;
    private PullToRefreshListView listView;
    private static final int PSIZE = 10;
    private String competId;    //赛事Id
    private String signType;    //赛事类型
    private String createDate = "";
    private TextView top_title,line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members_list);

        // Results of this helper's requests are handled in onPostHandle below, by their request
        // type.
        http = new HttpManger(this, bHandler, this);
        mList = new ArrayList<CompetitionMember>();
        // A missing extra gives null, which goes into the request body unchanged.
        competId = getIntent().getStringExtra("competId");
        signType = getIntent().getStringExtra("signType");

        // initView binds mList to the adapter, so it must run before any response is appended to
        // mList.
        initView();
        createDate = "";
        getData();
    }

    // 获取数据
    private void getData() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("competId", competId);
        body.put("signType", signType);
        // The request type 20007 is the case that onPostHandle matches, and the response is parsed
        // as CompetitionMember.
        http.httpRequest(20007, body, false, CompetitionMember.class, true, false);
    }

    /**
     * 描述: 初始化页面<br/>
     */
    void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(R.string.sport_cylb);
        line = (TextView) findViewById(R.id.line);
        line.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // With DISABLED mode neither pull gesture fires, so there is no paging here.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter is given the same mList reference, so addAll and clear on mList are what it
        // shows after notifyDataSetChanged.
        adapter = new CzMatchMembersAdapter(this, mList, signType);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 20007:
                    CompetitionMember competitionMember = (CompetitionMember) response;
                    List<CompetitionMember> tList = competitionMember.getCompetitionMemberList();
                    // A null or empty member list adds nothing, but the adapter is still notified
                    // and the refresh state is still closed.
                    if (tList != null && tList.size() > 0) {
                        // Appends rather than replaces, so a second 20007 response without a clear
                        // first would list every member twice.
                        mList.addAll(tList);
                    }
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    break;
                // Clearing before getData means the next 20007 response refills the list from
                // empty instead of adding to the old rows.
                case 211://清空列表后重新请求
                    if (mList != null) {
                        mList.clear();
                    }
                    getData();
                    break;
            }
        }
    }
}
