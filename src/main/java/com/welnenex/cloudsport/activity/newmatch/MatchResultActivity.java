/*
 * Shows the results of one competition type on one date and, under them, a paged feed of posts
 * linked to that date and type. onCreate reads the date, type id and type name from the intent
 * extras, then requests the results (request 80018) and the first page of posts (request 30007).
 * Each reply comes back through onPostHandle, which switches on the request code. Results fill a
 * header list built from three nested adapters (place, then a date row, then winner, score and
 * loser rows), and posts fill the XListView through DynamicAdapter. The paging cursor createDate
 * and the flag isRefresh are shared between the request methods and onPostHandle, and
 * praisePosition carries the tapped row from the like callbacks to the reply handler.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.newsport.DynamicAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.model.dynamic.NoteEntityList;
import com.welnenex.cloudsport.model.newmatch.GroupResult;
import com.welnenex.cloudsport.model.newmatch.MatchResult;
import com.welnenex.cloudsport.model.newmatch.Result;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：赛事结果记录
 */
public class MatchResultActivity extends BaseActivity implements View.OnClickListener {
    private DynamicAdapter dynamicAdapter;
    private ResultAdapter headAdapter;
    private HttpManger httpManger;
    private String ctypeName;
    private String ctypeId;
    private String date;
    private List<NoteEntity> noteEntityList = new ArrayList<>();
    /**
     * Index into noteEntityList of the row last liked or unliked; the adapter callbacks set it
     * before sending the request, and the 40003 and 70005 replies update that row.
     */
    private int praisePosition = 0;
    /**
     * Paging cursor for request 30007. Empty asks for the first page; after a full page it holds
     * the last post's createDate, so the next request continues from there.
     */
    private String createDate = "";
    /**
     * When true, the next 30007 reply replaces noteEntityList; when false, the reply is appended
     * to it.
     */
    private boolean isRefresh = true;
    private View headView;
    private XListView listView;
    private ListView headListView;
    private RoundImageView head;
    private View createPostView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);
        httpManger = new HttpManger(this, bHandler, this);
        // Missing extras fall back to empty strings, which then flow into the title, the results
        // query and the feed key.
        ctypeId = getIntent().getExtras().getString("ctypeId", "");
        ctypeName = getIntent().getExtras().getString("ctypeName", "");
        date = getIntent().getExtras().getString("date", "");
        findViews();
        getResultData();
        // The first page is loaded in append mode; the list is still empty, so this gives the same
        // result as a refresh.
        isRefresh = false;
        // The feed key is date followed directly by ctypeName, the same key that onClick passes as
        // fkId when a post is created. This is how posts written from this screen show up in this
        // feed.
        getActivityNoteListInfo(createDate, "10", date + ctypeName, "");
    }

    private void findViews() {
        // The title joins the date, the type name and a fixed suffix; the leading empty string
        // makes the expression a string concatenation.
        ViewUtil.bindView(findViewById(R.id.top_title), "" + date + ctypeName + "比赛记录");
        // The header is inflated without a parent and added to the post list below, so the results
        // scroll together with the posts.
        headView = LayoutInflater.from(this).inflate(R.layout.match_result_head, null);
        headListView = (ListView) headView.findViewById(R.id.head_listView);
        createPostView = headView.findViewById(R.id.createPostView);
        createPostView.setOnClickListener(this);
        head = (RoundImageView) headView.findViewById(R.id.postHead);
        // Reads the logged-in user's picture path, so BodyBuildingUtil.mLoginEntity must already
        // be set when this screen opens.
        ViewUtil.bindView(head, BodyBuildingUtil.mLoginEntity.getBigpicPath());
        listView = (XListView) findViewById(R.id.result_listView);
        // Only loading more is enabled; with pull-to-refresh off, the listener's onRefresh is left
        // empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        // The adapter shares the noteEntityList instance, so the clear and addAll calls in
        // onPostHandle, followed by notifyDataSetChanged, are what update the rows.
        dynamicAdapter = new DynamicAdapter(this, noteEntityList, new DynamicAdapter.DynamicOperationListener() {

            @Override
            public void createPraise(String noteId, int position) {
                praisePosition = position;
                // The praise type "2" and isReturnValue "1" are passed to the server as they are.
                praise("2", noteId, "1");
            }

            @Override
            public void cancelPraise(String noteId, int position) {
                praisePosition = position;
                cancel("2", noteId);
            }

            @Override
            public void createComment(String noteId) {
                Intent intent = new Intent(MatchResultActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("noteId", noteId);
                startActivity(intent);
            }

            @Override
            public void share(NoteEntity noteEntity) {
                // The share dialog is pinned to the bottom of the window; its layout params are
                // read and written back unchanged, and only the gravity is changed.
                DynamicShareDialog dialog = new DynamicShareDialog(MatchResultActivity.this, R.style.dialog_exit, noteEntity, shareListener);
                Window dialogWindow2 = dialog.getWindow();
                WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                dialogWindow2.setGravity(Gravity.BOTTOM);
                dialogWindow2.setAttributes(lp2);
                dialog.show();
            }
        });
        listView.setAdapter(dynamicAdapter);
    }

    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Appends the next page, using the createDate cursor left behind by the previous full
            // page.
            isRefresh = false;
            getActivityNoteListInfo(createDate, "10", date + ctypeName, "");
        }
    };

    /**
     * 获取动态列表
     */
    private void getActivityNoteListInfo(String createDate, String psize, String fkId, String relUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("createDate", createDate);
        map.put("psize", psize);
        map.put("fkid", fkId);
        map.put("relUserId", relUserId);
        // The NoteEntityList reply is handled in onPostHandle under case 30007, where paging and
        // the load-more indicator are also managed.
        httpManger.httpRequest(30007, map, false, NoteEntityList.class, false, false);
    }

    /**
     * 点赞
     */
    private void praise(String praiseType, String fkId, String isReturnValue) {
        Map<String, String> map = new HashMap<>();
        map.put("praiseType", praiseType);
        map.put("fkId", fkId);
        map.put("isReturnValue", isReturnValue);
        // No response class is given; on success, onPostHandle only marks the row at
        // praisePosition as liked.
        httpManger.httpRequest(40003, map, false, null, true, false);
    }

    /**
     * 取消点赞
     */
    private void cancel(String praiseType, String fkId) {
        Map<String, String> body = new HashMap<>();
        body.put("praiseType", praiseType);
        body.put("fkId", fkId);
        // On success, onPostHandle marks the row at praisePosition as not liked.
        httpManger.httpRequest(70005, body, false, null, false, false);
    }

    /**
     * 分享弹框监听
     */
    DynamicShareDialog.DynamicShareListener shareListener = new DynamicShareDialog.DynamicShareListener() {
        @Override
        public void refreshPriorityUI(String clickBtn, NoteEntity noteEntity) {
            // One model is built for every button; its type 12 passes the guard in share().
            ShareModel model = new ShareModel();
            model.setTitle("动态");
            model.setSite("动态");
            model.setType(12);
            model.setText(noteEntity.getNoteContent());
            model.setWeChatTitle("动态");
            model.setWeChatText(noteEntity.getNoteContent());
            // "medong_share" reposts inside the app by opening DynamicSubmitActivity with the note
            // id. The other three buttons pass their platform codes to ShareUtil, and any other
            // value does nothing.
            if ("medong_share".equals(clickBtn)) {
                Intent intent = new Intent(MatchResultActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", noteEntity.getNoteId());
                intent.putExtra("shareType", "1");
                startActivity(intent);
            } else if ("qq_share".equals(clickBtn)) {
                share(model, 2);
            } else if ("wechat_share".equals(clickBtn)) {
                share(model, 3);
            } else if ("sina_share".equals(clickBtn)) {
                share(model, 1);
            }
        }
    };

    /**
     * 分享
     */
    private void share(ShareModel model, int type) {
        // A null model or a negative type returns without sharing.
        if (model == null || model.getType() <= -1) {
            return;
        }
        ShareUtil.share(this, type, model, model.getType());
    }

    /**
     * 获取比赛结果
     */
    private void getResultData() {
        Map<String, String> map = new HashMap<>();
        map.put("searchDate", date);
        map.put("ctypeId", ctypeId);
        // The MatchResult reply goes to case 80018 in onPostHandle, which builds the header
        // adapters.
        httpManger.httpRequest(80018, map, false, MatchResult.class, true, false);
    }

    /**
     * Activity返回时执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 (returning from post creation) is handled. The result code is not
        // checked, so any return from that screen reloads the feed from the first page.
        switch (requestCode) {
            case 1001://发帖返回
                isRefresh = true;
                // 刷新时从第一页重新加载
                createDate = "";
                getActivityNoteListInfo(createDate, "10", date + ctypeName, "");
                break;
        }
    }

    /**
     * 请求结果接口
     */
    @Override
    protected void onPostHandle(
            int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // Successful replies are routed by request code. Failures with a payload show it as a
        // toast, and a failed 30007 also ends the load-more indicator.
        if (isSuccess) {
            switch (requestType) {
                case 80018:
                    MatchResult matchResult = (MatchResult) response;
                    // The top-level reply carries its rows as a list of MatchResult objects; each
                    // one is a place with its own nested results.
                    List<MatchResult> matchResultList = matchResult.competitionResultList;
                    headAdapter = new ResultAdapter(this, matchResultList);
                    headListView.setAdapter(headAdapter);
                    // A ListView inside a list header cannot measure its own full height, so the
                    // height is set from the sum of its children.
                    Utils.setListViewHeightBasedOnChildren(headListView);
                    break;
                case 30007:
                    NoteEntityList noteList = (NoteEntityList) response;
                    // A refresh drops the old rows before the new page is added; load-more keeps
                    // them.
                    if (isRefresh) {
                        noteEntityList.clear();
                    }
                    if (noteList.getNoteList() != null) {
                        noteEntityList.addAll(noteList.getNoteList());
                        dynamicAdapter.notifyDataSetChanged();
                        // A page shorter than the page size of 10 is treated as the last one. For
                        // example, 7 posts turn load-more off, while 10 posts keep it on and move
                        // createDate to the 10th post's createDate.
                        if (noteList.getNoteList().size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                            int size = noteList.getNoteList().size();
                            createDate = noteList.getNoteList().get(size - 1).getCreateDate();
                        }
                    } else {
                        // A reply with no list also ends paging.
                        listView.setPullLoadEnable(false);
                    }
                    // Ends the loading footer on every successful 30007 reply, whichever branch
                    // ran above.
                    listView.stopLoadMore();
                    break;
                case 40003:
                    // Sets only the flag on the cached entity, without a new fetch, then redraws
                    // and resizes the list.
                    noteEntityList.get(praisePosition).setIsPraise("1");
                    dynamicAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(listView);
                    break;
                case 70005:
                    noteEntityList.get(praisePosition).setIsPraise("0");
                    dynamicAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(listView);
                    break;
            }
        } else if (obj1 != null) {
            // A failed request with a message payload shows that message; failures without a
            // payload show nothing.
            CustomToast.getInstance(this).showToast(obj1.toString());
        }
        if (!isSuccess && requestType == 30007) {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createPostView:
                Intent intent = new Intent(MatchResultActivity.this, DynamicSubmitActivity.class);
                // The post is linked to the same date-plus-type key this feed loads. Starting it
                // with request code 1001 makes onActivityResult reload the feed afterwards.
                intent.putExtra("fkId", date + ctypeName);
                intent.putExtra("relationName", date);
                intent.putExtra("noteSource", "6");
                startActivityForResult(intent, 1001);
                break;
        }
    }

    //比赛结果-外层
    private class ResultAdapter extends BaseAdapter {
        /**
         * Outer level of the results header: one row per place, each holding a ListView of
         * ResultSubAdapter rows.
         */
        private Context context;
        private List<MatchResult> list;

        public ResultAdapter(Context context, List<MatchResult> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MatchResult entity = list.get(i);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_result_match_list, viewGroup, false);
                holder.address = (TextView) view.findViewById(R.id.address);
                holder.listView = (ListView) view.findViewById(R.id.listview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.address.setText(entity.thePlace);
            // A new child adapter is built on every bind, including for recycled views, because
            // each row's child list differs; the child ListView is then resized to fit.
            ResultSubAdapter adapter = new ResultSubAdapter(context, entity.competitionResultBList);
            holder.listView.setAdapter(adapter);
            Utils.setListViewHeightBasedOnChildren(holder.listView);
            return view;
        }

        class ViewHolder {
            private TextView address;
            private ListView listView;
        }
    }

    //比赛结果-中间层
    private class ResultSubAdapter extends BaseAdapter {
        /**
         * Middle level: each row shows the activity's date field, not a value from the item, and
         * nests a ResultGrandsonAdapter for the item's resultList.
         */
        private Context context;
        private List<Result> list;

        public ResultSubAdapter(Context context, List<Result> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Result entity = list.get(i);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_result_match_sub_list, viewGroup, false);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.listView = (ListView) view.findViewById(R.id.listview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every middle row shows the same date that was passed in the intent.
            holder.time.setText(date);
            ResultGrandsonAdapter adapter = new ResultGrandsonAdapter(context, entity.resultList);
            holder.listView.setAdapter(adapter);
            // Sized from its children for the same reason as the outer list, because it sits
            // inside another list row.
            Utils.setListViewHeightBasedOnChildren(holder.listView);
            return view;
        }

        class ViewHolder {
            private TextView time;
            private ListView listView;
        }
    }

    //比赛结果-里层
    private class ResultGrandsonAdapter extends BaseAdapter {
        /**
         * Inner level: one row per pairing, showing the winner's name, the score and the loser's
         * name; tapping a name opens that side's group details.
         */
        private Context context;
        private List<GroupResult> list;

        public ResultGrandsonAdapter(Context context, List<GroupResult> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final GroupResult entity = list.get(i);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_result_match_grandson_list, viewGroup, false);
                holder.group1 = (TextView) view.findViewById(R.id.group1);
                holder.score = (TextView) view.findViewById(R.id.score);
                holder.group2 = (TextView) view.findViewById(R.id.group2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.group1.setText(entity.winName);
            // winScore is passed to setText, which treats a String as display text.
            holder.score.setText(entity.winScore);
            holder.group2.setText(entity.failureName);
            // The listeners are set again on every bind, so a recycled row opens the entity it
            // currently shows rather than an earlier one.
            holder.group1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is the activity passed down from onPostHandle, so it can start
                    // another activity directly; winContinId is sent under the key "continId".
                    Intent intent = new Intent(context, MatchGroupDetailActivity.class);
                    intent.putExtra("continId", entity.winContinId);
                    context.startActivity(intent);
                }
            });
            holder.group2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MatchGroupDetailActivity.class);
                    // The loser side uses the same key, "continId", with failureContinId, so
                    // MatchGroupDetailActivity reads one key for both sides.
                    intent.putExtra("continId", entity.failureContinId);
                    context.startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView group1;
            private TextView score;
            private TextView group2;
        }
    }
}
