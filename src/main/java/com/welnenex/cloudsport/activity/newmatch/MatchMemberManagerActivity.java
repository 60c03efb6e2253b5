/*
 * Lists the people applying to team continId and lets the user agree to or ignore each one.
 * onCreate attaches an adapter over memberList, then getData sends request 80009. Its reply is
 * converted into GroupMember entries and appended to that list. Each row's buttons send request
 * 80010 with auditStatus "1" or "2" and store the row index in mPosition. onPostHandle removes
 * that row when the reply succeeds and resets mPosition in either case. ManagerMemberAdapter reads
 * the activity's list directly, so every change to memberList must be followed by
 * notifyDataSetChanged.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.GroupMember;
import com.welnenex.cloudsport.model.newmatch.GroupMemberManager;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 赛事人员审批
public class MatchMemberManagerActivity extends BaseActivity{

    private ListView listView;
    private ManagerMemberAdapter adapter;
    /**
     * -1 means no decision has been sent yet. Each approve or ignore click stores its row here,
     * and the 80010 reply clears it, removing that row on success. Only one row is held, so
     * further clicks wait while that reply is awaited (the loading dialog shows).
     */
    private int mPosition = -1;
    /**
     * The same list object the adapter holds. 80009 replies append to it, and successful 80010
     * replies remove from it.
     */
    private List<GroupMember> memberList;
    private String continId;
    private HttpManger httpManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_member_manager);
        // Requires intent extras; a missing "continId" becomes an empty string.
        continId = getIntent().getExtras().getString("continId","");
        httpManger = new HttpManger(this,bHandler,this);
        memberList = new ArrayList<GroupMember>();
        findViews();
        getData();
    }

    private void findViews(){
        ViewUtil.bindView(findViewById(R.id.top_title),"申请人员审批");
        listView = (ListView) findViewById(R.id.manager_listview);
        // The adapter is attached while the list is still empty and fills once the 80009 reply
        // arrives.
        adapter = new ManagerMemberAdapter(this, memberList);
        listView.setAdapter(adapter);
    }

    private void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("continId",continId);
        httpManger.httpRequest(80009, map, false, GroupMemberManager.class,true,false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 80009:
                    GroupMemberManager groupMemberManager = (GroupMemberManager) response;
                    List<Map<String, String>> contingentMembers = groupMemberManager.contingentMembers;
                    // A null or empty result leaves the list unchanged, but the adapter is still
                    // notified below.
                    if (null != contingentMembers && contingentMembers.size() > 0) {
                        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
                        for (int i = 0; i < contingentMembers.size(); i++) {
                            GroupMember entity = (GroupMember) MapToBeanUtil.toJavaBean(new GroupMember(), contingentMembers.get(i));
                            groupMembers.add(entity);
                        }
                        memberList.addAll(groupMembers);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 80010:
                    // A value of -1 means no row is waiting, so an 80010 reply with no stored row
                    // removes nothing.
                    if (mPosition != -1){
                        try{
                            // Any exception from remove, such as an index no longer in the list,
                            // is swallowed so that the reset below still runs.
                            memberList.remove(mPosition);
                        }catch (Exception e){}
                        mPosition = -1;
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else {
            // A failed decision clears the pending row so the next click can send again. The row
            // itself stays in the list.
            if (requestType == 80010) {
                mPosition = -1;
            }
            if (null != errorMsg) {
                CustomToast.getInstance(this)
                        .showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Adapter over the shared applicant list. getItemId returns the position, so ids shift
     * whenever a row is removed.
     */
    private class ManagerMemberAdapter extends BaseAdapter {
        private Context context;
        private List<GroupMember> list;
        public ManagerMemberAdapter(Context context, List<GroupMember> list) {
            this.context = context;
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

        class ViewHolder {
            private RoundImageView head;
            private TextView name;
            private TextView type;
            private TextView count;
            private Button agree;
            private Button ignore;
            private View rootView;
        }

        @Override
         public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up once per inflated row and kept in the tag; recycled rows reuse
            // the stored holder.
            ViewHolder holder = null;
            final GroupMember entity = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_match_member_manager, parent, false);
                holder.rootView = convertView.findViewById(R.id.root_view);
                holder.head = (RoundImageView) convertView.findViewById(R.id.head);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.agree = (Button) convertView.findViewById(R.id.agree);
                holder.ignore = (Button) convertView.findViewById(R.id.ignore);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewUtil.bindView(holder.head,entity.bigPicPath);
            ViewUtil.bindView(holder.name,entity.nickName);
            ViewUtil.bindView(holder.type,entity.ctypeName);
            ViewUtil.bindView(holder.count,entity.memberNum+"/"+entity.maxNum);
            // Backgrounds alternate: even positions are white and odd ones use new_sport_bg. After
            // a removal, the rows below shift and swap colour on the next redraw.
            if (position%2 == 0){
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else {
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.new_sport_bg));
            }
            // Listeners are set again on every bind, so a recycled row acts on its current
            // position and entity.
            holder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is dropped only while a decision is pending and the inherited
                    // loadingDialog is showing. Otherwise it overwrites mPosition with this row.
                    if (mPosition != -1 && loadingDialog.isShowing()) {
                        return;
                    }
                    mPosition = position;
                    Map<String, String> map = new HashMap<>();
                    map.put("continId",continId);
                    map.put("signUserId",entity.signUserId);
                    // The agree button sends auditStatus "1". The ignore button below differs only
                    // in sending "2".
                    map.put("auditStatus","1");
                    httpManger.httpRequest(80010, map, false,null,true,false);
                }
            });
            holder.ignore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPosition != -1 && loadingDialog.isShowing()) {
                        return;
                    }
                    mPosition = position;
                    Map<String, String> map = new HashMap<>();
                    map.put("continId",continId);
                    map.put("signUserId",entity.signUserId);
                    map.put("auditStatus","2");
                    httpManger.httpRequest(80010, map, false,null,true,false);
                }
            });
            return convertView;
        }
    }

}
