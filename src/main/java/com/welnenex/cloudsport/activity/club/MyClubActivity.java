/*
 * Shows the signed-in user's clubs in a paged, pull-to-refresh list split across three tabs, and
 * lets the user leave or unfollow a club from each row. Each tab sets actRelType, which is sent
 * with request 427 to choose which set of clubs comes back. Tab switches, pull-to-refresh and
 * successful leave or unfollow calls all follow the same reset: clear clubList, clear the
 * createDate cursor, re-enable load-more and request the first page. onPostHandle appends each
 * page to clubList and advances the cursor. The adapter holds the same clubList object, so the
 * list changes only by mutating that field and calling notifyDataSetChanged.
 */
package com.welnenex.cloudsport.activity.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.club.MyClubEntity;
import com.welnenex.cloudsport.model.club.MyClubEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.CommonDialog;
import com.welnenex.cloudsport.view.dialog.CommonExitDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的社团
 */
public class MyClubActivity extends BaseActivity implements OnClickListener {

    /**
     * Tab ids for setCurrentTag. None of them is 0, the default of currentTag, so the first
     * selection is never skipped.
     */
    public static final int TAG_TEXT1 = 1; // 加入
    public static final int TAG_TEXT2 = 2; // 关注
    public static final int TAG_TEXT3 = 3; // 创建

    private int currentTag;
    /**
     * Paging cursor. Empty asks for the first page. After each page it holds the createDate of the
     * last received item, and every reset path sets it back to "".
     */
    private String createDate = "";
    private HttpManger httpManger;

    /**
     * Server value for the selected tab, set in onClick: tab 1 sends "2", tab 2 sends "3", tab 3
     * sends "1". The default "2" matches TAG_TEXT1, which findViews selects. The row popup also
     * reads it to decide what its action does.
     */
    private String actRelType = "2";

    private View view1, view2, view3;
    private TextView text1, text2, text3;

    private MyClubAdapter adapter;
    /**
     * This object is shared with the adapter by reference. Reassigning the field instead of
     * clearing or appending would leave the adapter showing a stale list.
     */
    private List<MyClubEntity> clubList;
    private XListView listView;
    /**
     * Created only in showExitClubDialog and dismissed in the 411 success branch of onPostHandle.
     */
    private CommonExitDialog exitDialog;
    private CommonDialog commonDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_club);
        // Results of requests sent through httpManger are handled in onPostHandle, keyed by
        // request type.
        httpManger = new HttpManger(this, bHandler, this);
        clubList = new ArrayList<MyClubEntity>();
        // Must run after clubList exists, because the adapter is built around it and setCurrentTag
        // starts the first request.
        findViews();
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "我的社团");
        view1 = findViewById(R.id.rlView1);
        view1.setOnClickListener(this);

        view2 = findViewById(R.id.rlView2);
        view2.setOnClickListener(this);

        view3 = findViewById(R.id.rlView3);
        view3.setOnClickListener(this);

        text1 = (TextView)findViewById(R.id.text1);
        text2 = (TextView)findViewById(R.id.text2);
        text3 = (TextView)findViewById(R.id.text3);

        listView = (XListView)findViewById(R.id.club_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(listener);

        adapter = new MyClubAdapter(this, clubList);
        listView.setAdapter(adapter);

        // Because currentTag is still 0, this highlights tab 1 and starts loading the first page.
        setCurrentTag(TAG_TEXT1);
    }

    /**
     * Builds one page request from the stored location, the user id, the tab type, a page size of
     * 10 and the createDate cursor. The 10 must match the short-page check in onPostHandle.
     */
    private void getData(String actRelType) {
        Configuration mConfiguration = new Configuration(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("longitude", mConfiguration.getString("geoLng"));
        map.put("latitude", mConfiguration.getString("geoLat"));
        map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        map.put("actRelType", actRelType);
        map.put("psize",  "10");
        map.put("createDate", createDate);
        // 427 is the request type onPostHandle switches on, and MyClubEntityList is the class the
        // response is read into.
        httpManger.httpRequest(427, map, false, MyClubEntityList.class, true, false);
    }

    @Override protected void onPostHandle(int requestType, Object response,
                                          boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 427:
                    MyClubEntityList myClubEntityList = (MyClubEntityList) response;
                    if (null != myClubEntityList) {
                        // Clubs arrive as string maps and are turned into MyClubEntity objects by
                        // MapToBeanUtil before being appended.
                        List<Map<String, String>> mClubList = myClubEntityList.getClubEntityList();
                        if (null != mClubList && mClubList.size() > 0) {
                            List<MyClubEntity> mList = new ArrayList<MyClubEntity>();
                            for (int i = 0; i < mClubList.size(); i++) {
                                MyClubEntity myClubEntity = (MyClubEntity) MapToBeanUtil.
                                        toJavaBean(new MyClubEntity(), mClubList.get(i));
                                mList.add(myClubEntity);
                            }

                            if (null != mList && mList.size() > 0) {
                                clubList.addAll(mList);
                                // 设置 分页参数
                                createDate = mList.get(mList.size() - 1).getCreateDate();
                                if (mList.size() < 10) {
                                    listView.setPullLoadEnable(false);
                                }
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    }
                    // Stops both indicators whichever gesture started the request, including when
                    // the response object is null.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
                // Unfollow succeeded. The followed set changed, so the list is rebuilt from the
                // first page instead of removing one row.
                case 414:
                    if (null != clubList) {
                        clubList.clear();
                    }
                    adapter.notifyDataSetChanged();
                    createDate = "";
                    listView.setPullLoadEnable(true);
                    getData(actRelType);// 重新刷新
                    break;
                // Leave succeeded. Closes the reason dialog and reloads from the first page the
                // same way as unfollow.
                case 411:
                    CustomToast.getInstance(this).showToast("您已成功退出俱乐部~");
                    exitDialog.dismiss();
                    if (null != clubList) {
                        clubList.clear();
                    }
                    adapter.notifyDataSetChanged();
                    createDate = "";
                    listView.setPullLoadEnable(true);
                    getData(actRelType);// 重新刷新
                    break;
                default:
                    break;
            }
        } else {
            // Only the list request has spinners to stop. Failed 414 or 411 calls just show the
            // server message.
            if (requestType == 427) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
            if (null != errorMsg) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Reselecting the tab already shown does nothing and does not reload. Callers must set
     * actRelType first, because the reload at the end reads that field.
     */
    private void setCurrentTag(int tag) {
        if(tag != currentTag) {
            // Resets all three tabs to the unselected colours before highlighting the chosen one,
            // so exactly one tab appears selected.
            text1.setTextColor(getResources().getColor(R.color.red_new));
            text2.setTextColor(getResources().getColor(R.color.red_new));
            text3.setTextColor(getResources().getColor(R.color.red_new));

            view1.setBackgroundColor(getResources().getColor(R.color.white));
            view2.setBackgroundColor(getResources().getColor(R.color.white));
            view3.setBackgroundColor(getResources().getColor(R.color.white));

            switch (tag) {
                case TAG_TEXT1:
                    text1.setTextColor(getResources().getColor(R.color.white));
                    view1.setBackgroundColor(getResources().getColor(R.color.red_new));
                    break;
                case TAG_TEXT2:
                    text2.setTextColor(getResources().getColor(R.color.white));
                    view2.setBackgroundColor(getResources().getColor(R.color.red_new));
                    break;
                case TAG_TEXT3:
                    text3.setTextColor(getResources().getColor(R.color.white));
                    view3.setBackgroundColor(getResources().getColor(R.color.red_new));
                    break;
                default:
                    break;
            }
            currentTag = tag;
            if (null != clubList) {
                clubList.clear();
            }
            adapter.notifyDataSetChanged();
            createDate = "";
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            getData(actRelType);
        }
    }

    /**
     * Refresh repeats the tab-switch reset. Load-more sends the cursor left by the last page, so
     * the two must not share a reset.
     */
    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override public void onRefresh() {
            if (null != clubList) {
                clubList.clear();
            }
            adapter.notifyDataSetChanged();
            createDate = "";
            listView.setPullLoadEnable(true);
            getData(actRelType);
        }

        @Override public void onLoadMore() {
            getData(actRelType);
        }
    };

    /**
     * actRelType is assigned before setCurrentTag so the reload it triggers asks for the new tab's
     * clubs.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlView1:
                actRelType = "2";
                setCurrentTag(TAG_TEXT1);
                break;
            case R.id.rlView2:
                actRelType = "3";
                setCurrentTag(TAG_TEXT2);
                break;
            case R.id.rlView3:
                actRelType = "1";
                setCurrentTag(TAG_TEXT3);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity's clubList directly. Item ids are simply positions.
     */
    private class MyClubAdapter extends BaseAdapter {
        private Context context;
        private List<MyClubEntity> list;

        public MyClubAdapter(Context context, List<MyClubEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override public int getCount() {
            return list.size();
        }

        @Override public Object getItem(int position) {
            return list.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through a ViewHolder stored in the view's tag. Both click listeners are
         * rebound on every call because a recycled view would otherwise act on the entity it
         * showed before.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final MyClubEntity entity = list.get(position);
            final ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_new_club, parent, false);
                holder.badge = (ImageView)convertView.findViewById(R.id.badge);
                holder.clubName = (TextView)convertView.findViewById(R.id.club_name);
                holder.clubAddress = (TextView)convertView.findViewById(R.id.club_address);
                holder.showDate = (TextView)convertView.findViewById(R.id.show_date);
                holder.operationBtn = (ImageView)convertView.findViewById(R.id.operation_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            ViewUtil.bindView(holder.badge, entity.getBadgePath());
            ViewUtil.bindView(holder.clubName, entity.getClubName());
            ViewUtil.bindView(holder.clubAddress, entity.getAddress());
            ViewUtil.bindView(holder.showDate, entity.getShowDate());
            // Opens the leave/unfollow popup for this row's entity, anchored to the button.
            holder.operationBtn.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    showOrderPopWindow(holder.operationBtn, entity);
                }
            });

            convertView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    intent.putExtra("COMMUNITYID", entity.getClubId());
                    // Only the exact string "1" turns on the HTML detail page. Any other value,
                    // including null, passes false.
                    if ("1".equals(entity.getIsUserHtml())) {
                        intent.putExtra("isShowHtml", true);
                    } else {
                        intent.putExtra("isShowHtml", false);
                    }
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private ImageView badge;
            private TextView clubName;
            private TextView clubAddress;
            private TextView showDate;
            private ImageView operationBtn;
        }
    }

    // 退出社团 / 取消关注 弹框
    private void showOrderPopWindow(View v, final MyClubEntity myClubEntity) {
        // Inflated without a parent, so the popup size comes from the fixed 362 by 140 pixels
        // passed below, not from the layout.
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.group_cancel_list, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, 362, 140);

        final TextView tvContent = (TextView) popupView.findViewById(R.id.groupContent1);
        // On the third tab neither branch sets a label. Clicking the item there only dismisses the
        // popup.
        if ("2".equals(actRelType)) {
            tvContent.setText("退出社团");
        } else if ("3".equals(actRelType)) {
            tvContent.setText("取消关注");
        }
        View group1 = popupView.findViewById(R.id.group1);
        group1.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if ("2".equals(actRelType)) {
                    // isToll "0" leads to the leave confirmation. "1" only shows a toast telling
                    // the user to contact the club head. Any other value does nothing.
                    if ("0".equals(myClubEntity.getIsToll())) {
                        showExitClubDialog(myClubEntity);
                    } else if ("1".equals(myClubEntity.getIsToll())){
                        CustomToast.getInstance(getApplicationContext()).showToast("退出社团请联系掌门人!");
                    }
                } else if ("3".equals(actRelType)) {
                    deleteAttention(myClubEntity.getClubId());
                }
                // The popup closes after every click, whichever action ran.
                popupWindow.dismiss();
            }
        });
        // Focusable and outside-touchable together with the background below let a tap outside or
        // the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Places the popup 70 percent of its width left of the button and one popup height below
        // the button's top. Example: a button at screen (1000, 500) gives x = 1000 − 253 = 747 and
        // y = 500 + 140 = 640.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) (popupWindow.getWidth() * 0.7),
                location[1] + popupWindow.getHeight() / 1);


    }

    // 取消关注
    private void deleteAttention(String clubId) {
        // Unfollow request with attType "3" and the club id as fkId. No response class is passed,
        // and a success is handled as type 414, which reloads the list.
        Map<String, String> body = new HashMap<String, String>();
        body.put("attType", "3");
        body.put("fkId", clubId);
        body.put("byattUserid", "");
        httpManger.httpRequest(414, body, false, null, true, false);
    }

    // 退出社团
    private void showExitClubDialog(final MyClubEntity myClubEntity) {
        // Two-step leave flow. The right button of this confirmation opens the reason dialog,
        // whose submit sends request 411. The left button just closes it.
        commonDialog = new CommonDialog(this, R.style.CommonDialog);
        commonDialog.setText("你真的要抛弃社团的小伙伴儿么").setLeftButtonText("我再想想").setRightButtonText("残忍拒绝")
                .setTextDrawable(-1, R.drawable.exit_club_face, -1, -1)
                .setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                    @Override public void onRightButtonClick() {
                        // Kept in the field so the 411 success branch can dismiss it once the
                        // server confirms.
                        exitDialog = new CommonExitDialog(MyClubActivity.this, R.style.CommonDialog);
                        exitDialog.setOnButtonClickListener(new CommonExitDialog.OnBtnClickListener() {
                            @Override public void onBtnClick(String exitReason, String otherReason) {
                                // Sends the chosen exit reason and any free-text reason together
                                // with the club and user ids.
                                HashMap<String, String> body = new HashMap<String, String>();
                                body.put("clubId", myClubEntity.getClubId());
                                body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                                body.put("exitReason", exitReason);
                                body.put("otherReasonValue", otherReason);
                                httpManger.httpRequest(411, body, false, null, true, false);
                            }
                        }).show();
                        // The confirmation closes only after the reason dialog has been shown, so
                        // one of the two dialogs is always visible.
                        commonDialog.dismiss();
                    }

                    @Override public void onLeftButtonClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

}
