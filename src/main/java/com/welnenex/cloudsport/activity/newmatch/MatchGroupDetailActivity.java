/*
 * Loads one team's details for continId and shows them with a member strip and a single action
 * button. onCreate binds the views with the page hidden, then getData sends request 80005.
 * onPostHandle turns the reply's contingent map into a MatchGroup and its member maps into
 * GroupMember entries, and bindGroupDetailData fills the page and chooses the button action.
 * Leaving, removing a member, joining and dissolving each send their own request, and their
 * replies also return through onPostHandle. There, a leave or removal reloads the details and a
 * dissolution closes the screen. memberList is shared with the member adapter, so it is cleared
 * before each reload.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.newmatch.GroupDetail;
import com.welnenex.cloudsport.model.newmatch.GroupMember;
import com.welnenex.cloudsport.model.newmatch.MatchGroup;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.dialog.MatchDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchGroupDetailActivity extends BaseActivity {
    private View rootView;
    private HttpManger httpManger;
    /**
     * Team id read from the launching intent and sent with every request this screen makes.
     */
    private String continId;
    private Button btn;
    private HorizontalListView listView;
    private GroupMemberAdapter adapter;
    /**
     * Backing list of the member adapter. The 80005 handler appends to it, so it must be cleared
     * before a reload or members would appear twice.
     */
    private List<GroupMember> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_group_detail);
        httpManger = new HttpManger(this, bHandler, this);
        // The intent must carry extras; a missing "continId" key falls back to an empty string,
        // which is still sent as the id.
        continId = getIntent().getExtras().getString("continId", "");
        memberList = new ArrayList<>();
        // findViews must run before getData so that rootView, listView and btn exist when the
        // reply is bound.
        findViews();
        getData();
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "队伍详情");
        rootView = findViewById(R.id.rootView);
        // Stays hidden until bindGroupDetailData has filled the fields, so the page is not shown
        // with empty labels.
        rootView.setVisibility(View.GONE);
        listView = (HorizontalListView) findViewById(R.id.head_listView);
        btn = (Button) findViewById(R.id.bottom_btn);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("continId", continId);
        // The reply is parsed as GroupDetail and handled under case 80005 in onPostHandle.
        httpManger.httpRequest(80005, map, false, GroupDetail.class, true, false);
    }


    /**
     * Fills the detail fields from matchGroup and reveals the page. It then sets the button text
     * and click action from the current user's relation to the team.
     */
    private void bindGroupDetailData(final MatchGroup matchGroup) {
        ViewUtil.bindView(findViewById(R.id.group_number), matchGroup.continCode);
        ViewUtil.bindView(findViewById(R.id.group_dan), matchGroup.belLevel);
        ViewUtil.bindView(findViewById(R.id.group_matchs), matchGroup.continNum + "场");
        ViewUtil.bindView(findViewById(R.id.group_sort), matchGroup.clevelRank);
        ViewUtil.bindView(findViewById(R.id.group_winRate), matchGroup.complexWinn);
        ViewUtil.bindView(findViewById(R.id.group_sort_tianti), matchGroup.levelRank);
        ViewUtil.bindView(findViewById(R.id.medal_count), "共" + matchGroup.medalSum + "枚奖章");
        // Each medal count is shown as the count plus "枚", so "3" becomes "3枚". An empty value or
        // "0" shows "未获得" instead. The four medal checks below follow the same rule.
        if (!AbStrUtil.isEmpty(matchGroup.levelMedal) && !"0".equals(matchGroup.levelMedal)) {
            ViewUtil.bindView(findViewById(R.id.group_medal_tianti), matchGroup.levelMedal + "枚");
        } else {
            ViewUtil.bindView(findViewById(R.id.group_medal_tianti), "未获得");
        }
        if (!AbStrUtil.isEmpty(matchGroup.honorMedal) && !"0".equals(matchGroup.honorMedal)) {
            ViewUtil.bindView(findViewById(R.id.group_medal_honor), matchGroup.honorMedal + "枚");
        } else {
            ViewUtil.bindView(findViewById(R.id.group_medal_honor), "未获得");
        }
        if (!AbStrUtil.isEmpty(matchGroup.kempMedal) && !"0".equals(matchGroup.kempMedal)) {
            ViewUtil.bindView(findViewById(R.id.group_medal_champion), matchGroup.kempMedal + "枚");
        } else {
            ViewUtil.bindView(findViewById(R.id.group_medal_champion), "未获得");
        }
        if (!AbStrUtil.isEmpty(matchGroup.courageMedal) && !"0".equals(matchGroup.courageMedal)) {
            ViewUtil.bindView(findViewById(R.id.group_medal_courage), matchGroup.courageMedal + "枚");
        } else {
            ViewUtil.bindView(findViewById(R.id.group_medal_courage), "未获得");
        }
        if (!AbStrUtil.isEmpty(matchGroup.conquerMedal) && !"0".equals(matchGroup.conquerMedal)) {
            ViewUtil.bindView(findViewById(R.id.group_medal_conquer), matchGroup.conquerMedal + "枚");
        } else {
            ViewUtil.bindView(findViewById(R.id.group_medal_conquer), "未获得");
        }

        // Shown as members over capacity, e.g. memberNum 4 and maxNum 6 give "4/6".
        ViewUtil.bindView(findViewById(R.id.group_member), matchGroup.memberNum + "/" + matchGroup.maxNum);
        rootView.setVisibility(View.VISIBLE);
        // The creator check comes first, so the creator always gets the dissolve text whatever
        // joinFlag holds. For anyone else, joinFlag "0" gives the leave text and any other value
        // gives the join text.
        if (BodyBuildingUtil.mLoginEntity.getUserId().equals(matchGroup.createUser)) {
            btn.setText("解散队伍");
        } else {
            if (matchGroup.joinFlag.equals("0")) {
                btn.setText("退出队伍");
            } else {
                btn.setText("申请加入");
            }
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the label checks so the action matches the text. matchGroup is the final
                // parameter captured at bind time, so a click acts on the data from the latest
                // bind.
                if (BodyBuildingUtil.mLoginEntity.getUserId().equals(matchGroup.createUser)) {
                    MatchDialog dialog = new MatchDialog(MatchGroupDetailActivity.this, R.style.dialog_exit, "确认要解散该队伍吗?", new MatchDialog.MatchListener() {
                        @Override
                        public void refreshPriorityUI(String clickBtn) {
                            // Only the "exit" result from the dialog sends the request; any other
                            // value does nothing here.
                            if (clickBtn.equals("exit")) {
                                dissolutionGroup();
                            }
                        }
                    });
                    // Centres the dialog window on screen before showing it; the same pattern is
                    // repeated for the other confirmation dialogs.
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                } else {
                    if (matchGroup.joinFlag.equals("0")) {
                        MatchDialog dialog = new MatchDialog(MatchGroupDetailActivity.this, R.style.dialog_exit, "确认要退出该队伍吗?", new MatchDialog.MatchListener() {
                            @Override
                            public void refreshPriorityUI(String clickBtn) {
                                if (clickBtn.equals("exit")) {
                                    exitGroup(BodyBuildingUtil.mLoginEntity.getUserId());
                                }
                            }
                        });
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    } else {
                        // A non-member applies straight away, without a confirmation dialog,
                        // passing the team's ctypeId.
                        joinGroup(matchGroup.ctypeId);
                    }
                }
            }
        });
    }

    /**
     * Callback handed to GroupMemberAdapter. deleteMember receives a row index into memberList,
     * the list the adapter also holds, and asks for confirmation before removing that member.
     */
    GroupMemberAdapter.GroupMemberListener listener = new GroupMemberAdapter.GroupMemberListener() {
        @Override
        public void deleteMember(int position) {
            final GroupMember entity = memberList.get(position);
            MatchDialog dialog = new MatchDialog(MatchGroupDetailActivity.this, R.style.dialog_exit, "确认要把" + entity.nickName + "剔除该队伍吗?", new MatchDialog.MatchListener() {
                @Override
                public void refreshPriorityUI(String clickBtn) {
                    if (clickBtn.equals("exit")) {
                        // Removal reuses the leave request, but with the chosen member's id
                        // instead of the current user's.
                        exitGroup(entity.signUserId);
                    }
                }
            });
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            dialog.show();
        }

        @Override
        public void addMember() {
        }
    };


    /**
     * 申请加入
     */
    private void joinGroup(String ctypeId) {
        Map<String, String> map = new HashMap<>();
        map.put("continId", continId);
        map.put("ctypeId", ctypeId);
        // No reply class is given. Case 80007 in onPostHandle only shows a toast, so the button
        // keeps its label.
        httpManger.httpRequest(80007, map, false, null, true, false);
    }

    /**
     * 退出队伍/剔除队伍
     * String continId, String signUserId
     */
    private void exitGroup(String signUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("continId", continId);
        map.put("signUserId", signUserId);
        // Serves both leaving (current user's id) and removal (a member's id). The 80006 reply
        // reloads the whole page.
        httpManger.httpRequest(80006, map, false, null, true, false);
    }

    /**
     * 解散队伍
     * String continId, String signUserId
     */

    private void dissolutionGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("continId", continId);
        map.put("signUserId", BodyBuildingUtil.mLoginEntity.getUserId());
        // Sends the current user as signUserId. On success, onPostHandle closes the screen.
        httpManger.httpRequest(80008, map, false, null, true, false);
    }


    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        // super handles the reply first. The switch below acts only on successful replies, and
        // failures fall through to the toast branch.
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 80005:
                    GroupDetail groupDetail = (GroupDetail) response;
                    Map<String, String> contingent = groupDetail.contingent;
                    // The contingent map is converted to a MatchGroup bean and bound before the
                    // member list is built.
                    MatchGroup matchGroup = (MatchGroup) MapToBeanUtil.toJavaBean(new MatchGroup(), contingent);
                    bindGroupDetailData(matchGroup);
                    List<Map<String, String>> contingentMembers = groupDetail.contingentMembers;
                    // A null or empty member list hides the strip with INVISIBLE, which keeps its
                    // space in the layout, unlike GONE.
                    if (null != contingentMembers && contingentMembers.size() > 0) {
                        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
                        for (int i = 0; i < contingentMembers.size(); i++) {
                            GroupMember entity = (GroupMember) MapToBeanUtil.toJavaBean(new GroupMember(), contingentMembers.get(i));
                            groupMembers.add(entity);
                        }
                        memberList.addAll(groupMembers);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.INVISIBLE);
                    }
                    // A new adapter is made on every load. It gets the creator's id along with the
                    // shared list and the delete callback.
                    adapter = new GroupMemberAdapter(this, matchGroup.createUser, memberList, listener);
                    listView.setAdapter(adapter);
                    break;
                case 80006:
                    // Clears the list and then refetches, because the 80005 handler appends;
                    // without clearing, the old members would remain.
                    memberList.clear();
                    getData();
                    break;
                case 80007:
                    CustomToast.getInstance(this).showToast("您已申请加入队伍,请耐心等待~");
                    break;
                case 80008:
                    CustomToast.getInstance(this).showToast("您已成功解散队伍~");
                    // The screen is closed once dissolution succeeds, with no reload.
                    this.finish();
                    break;
            }
        } else {
            // On failure, errorMsg, if present, is shown as the message text.
            if (null != errorMsg) {
                CustomToast.getInstance(this)
                        .showToast(errorMsg.toString());
            }
        }
    }
}
