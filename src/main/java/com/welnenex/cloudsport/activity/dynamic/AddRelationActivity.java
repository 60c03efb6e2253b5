/*
 * Lets the user pick at most one item (an activity, a club or a public page) to relate to a post,
 * and hands that choice back to the calling screen as an activity result with code 1015. onCreate
 * copies the previous choice from the intent into both the current fields and the last* fields,
 * then sends request 30004, whose RelationList reply fills three ListViews in onPostHandle. The
 * three click listeners share isSelect, selectType, selectPosition, fkId, noteSource and
 * relationName, so choosing in one list clears the flags in the other two. Back returns the last*
 * snapshot, while Finish returns the current fields.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.dynamic.AddRelationAdapter;
import com.welnenex.cloudsport.model.dynamic.ClubEntity;
import com.welnenex.cloudsport.model.dynamic.ExerciseEntity;
import com.welnenex.cloudsport.model.dynamic.PublicNoEntity;
import com.welnenex.cloudsport.model.dynamic.RelationList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加关联界面
 */
public class AddRelationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate with bHandler and this activity, and used for the single relation
     * request; replies come back through onPostHandle.
     */
    private HttpManger http;
    private ListView activityListView;
    private ListView clubListView;
    private ListView publicHomepageListView;
    private TextView relationText;
    private TextView finishBtn;

    /**
     * Taken from the 30004 reply and kept so each click listener can flip the isSelect flag on the
     * entities; the adapters draw rows from those flags, so a flag change only shows after
     * notifyDataSetChanged.
     */
    private List<ExerciseEntity> exerciseList;
    private List<ClubEntity> clubList;
    private List<PublicNoEntity> publicNoList;

    /**
     * Each adapter is built only when its list is non-null, in the same reply that sets the list.
     * So any code that finds a non-null list can also refresh the matching adapter.
     */
    private AddRelationAdapter activityAdapter;
    private AddRelationAdapter clubAdapter;
    private AddRelationAdapter publicNoAdapter;

    /**
     * After any row click, isSelect true goes with selectType 0, 1 or 2 and selectPosition set to
     * the clicked row's index. Clicking the selected row again resets these to false, -1 and -1.
     */
    private boolean isSelect = false;
    private int selectType = -1;//活动是0，俱乐部是1，用户公共主页是2
    /**
     * The last* fields hold the selection exactly as it arrived in the intent and are never
     * changed afterwards. They are what Back sends, so leaving without Finish gives the caller its
     * old choice back.
     */
    private int lastSelectType = -1;
    private int selectPosition = -1;
    private int lastSelectPosition = -1;

    /**
     * Current choice sent by Finish: fkId is the item id from getActId, getClubId or getPubNoId,
     * and noteSource is the list code ("2" activity, "3" club, "4" public page). relationName is
     * the shown name.
     */
    private String fkId = "";
    private String lastFkId = "";
    private String noteSource = "";
    private String lastNoteSource = "";
    private String relationName = "";
    private String lastRelationName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_add_relation);
        // noteSource and relationName are read into the last* copies here. The current ones take
        // them below only when a relation is preselected, and otherwise stay "" until a row is
        // clicked.
        fkId = getIntent().getStringExtra("fkId");
        // Each extra is read twice, once into the field that clicks will change and once into its
        // last* copy that stays fixed.
        lastFkId = getIntent().getStringExtra("fkId");
        selectPosition = getIntent().getIntExtra("selectPosition", -1);
        lastSelectPosition = getIntent().getIntExtra("selectPosition", -1);
        selectType = getIntent().getIntExtra("selectType", -1);
        lastSelectType = getIntent().getIntExtra("selectType", -1);
        lastNoteSource = getIntent().getStringExtra("noteSource");
        lastRelationName = getIntent().getStringExtra("relationName");
        // initView must run before the preselection block, because setClickable and
        // setRelationText use finishBtn and relationText, which it looks up.
        initView();
        // A non-empty incoming fkId means a relation was already chosen. Finish is enabled, returning
        // its source and name, and the counter shows 1/1 before the lists arrive.
        if (fkId != null && !fkId.isEmpty()) {
            isSelect = true;
            noteSource = lastNoteSource;
            relationName = lastRelationName;
            setClickable(true);
            setRelationText("1");
        }
        // http must exist before getRelation is called, since getRelation sends its request
        // through it.
        http = new HttpManger(getApplicationContext(), bHandler, this);
        getRelation();
    }

    /**
     * 初始化布局和控件
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("关联");
        // Finish starts gray and not clickable. setClickable(true) enables it in onCreate for a
        // preselected relation, or later when a row is clicked.
        finishBtn = (TextView) findViewById(R.id.rightButton2);
        finishBtn.setText("完成");
        finishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
        finishBtn.setVisibility(View.VISIBLE);
        finishBtn.setOnClickListener(this);
        finishBtn.setClickable(false);
        // The back button and the back key both leave through the same code path that returns the
        // unchanged last* values.
        View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        relationText = (TextView) findViewById(R.id.relation_text);
        activityListView = (ListView) findViewById(R.id.activity_listView);
        clubListView = (ListView) findViewById(R.id.club_listView);
        publicHomepageListView = (ListView) findViewById(R.id.public_homepage_listView);
    }

    /**
     * 设置已选关联数量的显示
     */
    private void setRelationText(String show) {
        // Takes the count of chosen relations as text. For example, "1" gives "选择要关联的最新内容（1/1）",
        // and the only values passed in are "0" and "1".
        relationText.setText("选择要关联的最新内容（" + show + "/1）");
    }

    /**
     * 设置完成按钮是否可点击
     */
    private void setClickable(boolean clickable) {
        // The background and clickability always change together, so the gray look always matches
        // the disabled state.
        if (clickable) {
            finishBtn.setBackgroundResource(R.drawable.selector_btn_publish_dynamic);
            finishBtn.setClickable(true);
        } else {
            finishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
            finishBtn.setClickable(false);
        }
    }

    private void getRelation() {
        // The request carries an empty parameter map. The reply is parsed as RelationList and
        // comes back to onPostHandle under request type 30004.
        Map<String, Object> paras = new HashMap<>();
        http.httpRequest(30004, paras, false, RelationList.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // Only request 30004 is handled on success. Other types fall through the switch with
        // nothing done.
        if (isSuccess) {
            switch (requestType) {
                case 30004://动态关联
                    RelationList relationList = (RelationList) response;
                    // A null reply leaves all three lists and adapters unset, so the screen stays
                    // empty and the rows can't be clicked.
                    if (relationList != null) {
                        exerciseList = relationList.getExerList();
                        clubList = relationList.getClubList();
                        publicNoList = relationList.getPublicNoList();
                        if (exerciseList != null) {
                            // Re-marks a preselected activity before the adapter is built, so the
                            // first draw already shows it checked. The size check skips marking
                            // when the stored position is past the end, for example position 5 in
                            // a 3-item list.
                            if (selectType == 0 && selectPosition < exerciseList.size())
                                exerciseList.get(selectPosition).setIsSelect(true);

                            // The adapter takes its list in the slot that matches its type
                            // constant and gets null in the other two slots. The club and
                            // public-page adapters below follow the same pattern.
                            activityAdapter = new AddRelationAdapter(getApplicationContext(), exerciseList, null, null, AddRelationAdapter.TYPE_EXERCISE);
                            activityListView.setAdapter(activityAdapter);
                            activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Four cases: click the selected row to clear it, pick another
                                    // row in this list, move the selection here from another list,
                                    // or pick a first row when nothing is selected.
                                    if (isSelect)//有一个已经选中
                                    {
                                        if (selectType == 0)//同一类型下选中
                                        {
                                            if (selectPosition == position)//点击的是已经选中的
                                            {
                                                // Clearing resets every current field, disables
                                                // Finish and sets the counter to 0/1. Back would
                                                // still return the last* values.
                                                isSelect = false;
                                                selectType = -1;
                                                selectPosition = -1;
                                                fkId = "";
                                                noteSource = "";
                                                relationName = "";
                                                setClickable(false);
                                                exerciseList.get(position).setIsSelect(false);
                                                activityAdapter.notifyDataSetChanged();
                                                setRelationText("0");
                                            } else//点击的同类型下未选中的
                                            {
                                                // The entity is read through the list's own adapter
                                                // at the clicked position, which is the same object
                                                // stored in exerciseList at that index.
                                                ListView list = (ListView) parent;
                                                ExerciseEntity obj1 = (ExerciseEntity) list.getItemAtPosition(position);
                                                selectType = 0;
                                                isSelect = true;
                                                selectPosition = position;
                                                fkId = obj1.getActId();
                                                // "2" marks the relation as an activity in the
                                                // noteSource sent back by Finish.
                                                noteSource = "2";
                                                relationName = obj1.getActName();
                                                setClickable(true);
                                                // Every row's flag is rewritten, so the row selected
                                                // before in this list gets cleared. Setting only the
                                                // clicked row would leave two rows checked.
                                                for (int i = 0; i < exerciseList.size(); i++) {
                                                    if (i == position) {
                                                        exerciseList.get(i).setIsSelect(true);
                                                    } else {
                                                        exerciseList.get(i).setIsSelect(false);
                                                    }
                                                }

                                                activityAdapter.notifyDataSetChanged();
                                                setRelationText("1");
                                            }
                                        } else//其它类型下选中
                                        {
                                            ListView list = (ListView) parent;
                                            ExerciseEntity obj1 = (ExerciseEntity) list.getItemAtPosition(position);
                                            selectType = 0;
                                            isSelect = true;
                                            selectPosition = position;
                                            fkId = obj1.getActId();
                                            noteSource = "2";
                                            relationName = obj1.getActName();
                                            setClickable(true);

                                            // The selection came from another list, so all flags
                                            // there are cleared. The size check also makes sure
                                            // that list's adapter exists before it is refreshed.
                                            if (clubList != null && clubList.size() > 0) {
                                                for (int i = 0; i < clubList.size(); i++) {
                                                    clubList.get(i).setIsSelect(false);
                                                }
                                                clubAdapter.notifyDataSetChanged();
                                            }
                                            if (publicNoList != null && publicNoList.size() > 0) {
                                                for (int i = 0; i < publicNoList.size(); i++) {
                                                    publicNoList.get(i).setIsSelect(false);
                                                }
                                                publicNoAdapter.notifyDataSetChanged();
                                            }

                                            // The new row's flag is set after the other lists are
                                            // cleared. Other activity rows need no clearing here,
                                            // because the old selection was in another list.
                                            exerciseList.get(position).setIsSelect(true);
                                            activityAdapter.notifyDataSetChanged();
                                            setRelationText("1");
                                        }
                                    } else//都未选中
                                    {
                                        // Nothing is selected, so every flag is already false and
                                        // only the clicked row needs its flag set.
                                        ListView list = (ListView) parent;
                                        ExerciseEntity obj1 = (ExerciseEntity) list.getItemAtPosition(position);
                                        selectType = 0;
                                        isSelect = true;
                                        selectPosition = position;
                                        fkId = obj1.getActId();
                                        noteSource = "2";
                                        relationName = obj1.getActName();
                                        setClickable(true);
                                        exerciseList.get(position).setIsSelect(true);
                                        activityAdapter.notifyDataSetChanged();
                                        setRelationText("1");
                                    }
                                }
                            });
                        }
                        if (clubList != null) {
                            // Same restore as for activities, for a preselected club whose
                            // selectType is 1.
                            if (selectType == 1 && selectPosition < clubList.size())
                                clubList.get(selectPosition).setIsSelect(true);

                            // Club adapter: the club list goes in the middle slot, with null in
                            // the activity and public-page slots.
                            clubAdapter = new AddRelationAdapter(getApplicationContext(), null, clubList, null, AddRelationAdapter.TYPE_CLUB);
                            clubListView.setAdapter(clubAdapter);
                            clubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Same four-way branch as the activity list, keyed on
                                    // selectType 1.
                                    if (isSelect)//有一个已经选中
                                    {
                                        if (selectType == 1)//同一类型下选中
                                        {
                                            if (selectPosition == position)//点击的是已经选中的
                                            {
                                                // Deselecting a club clears the same fields as the
                                                // activity case, in a different order. The order
                                                // does not matter because nothing reads them in
                                                // between.
                                                isSelect = false;
                                                selectType = -1;
                                                selectPosition = -1;
                                                noteSource = "";
                                                relationName = "";
                                                fkId = "";
                                                setClickable(false);
                                                clubList.get(position).setIsSelect(false);
                                                clubAdapter.notifyDataSetChanged();
                                                setRelationText("0");
                                            } else//点击的同类型下未选中的
                                            {
                                                ListView list = (ListView) parent;
                                                ClubEntity obj1 = (ClubEntity) list.getItemAtPosition(position);
                                                selectType = 1;
                                                isSelect = true;
                                                selectPosition = position;
                                                fkId = obj1.getClubId();
                                                // "3" marks the relation as a club. The name comes
                                                // from getClubName.
                                                noteSource = "3";
                                                relationName = obj1.getClubName();
                                                setClickable(true);
                                                // Clears every other club row so only the clicked
                                                // one stays flagged.
                                                for (int i = 0; i < clubList.size(); i++) {
                                                    if (i == position) {
                                                        clubList.get(i).setIsSelect(true);
                                                    } else {
                                                        clubList.get(i).setIsSelect(false);
                                                    }
                                                }

                                                clubAdapter.notifyDataSetChanged();
                                                setRelationText("1");
                                            }
                                        } else//其它类型下选中
                                        {
                                            ListView list = (ListView) parent;
                                            ClubEntity obj1 = (ClubEntity) list.getItemAtPosition(position);
                                            selectType = 1;
                                            isSelect = true;
                                            selectPosition = position;
                                            fkId = obj1.getClubId();
                                            noteSource = "3";
                                            relationName = obj1.getClubName();
                                            setClickable(true);

                                            // Clears the activity and public-page lists,
                                            // refreshing each one only if it holds rows.
                                            if (exerciseList != null && exerciseList.size() > 0) {
                                                for (int i = 0; i < exerciseList.size(); i++) {
                                                    exerciseList.get(i).setIsSelect(false);
                                                }
                                                activityAdapter.notifyDataSetChanged();
                                            }
                                            if (publicNoList != null && publicNoList.size() > 0) {
                                                for (int i = 0; i < publicNoList.size(); i++) {
                                                    publicNoList.get(i).setIsSelect(false);
                                                }
                                                publicNoAdapter.notifyDataSetChanged();
                                            }

                                            clubList.get(position).setIsSelect(true);
                                            clubAdapter.notifyDataSetChanged();
                                            setRelationText("1");
                                        }
                                    } else//都未选中
                                    {
                                        // First pick with nothing selected, so no other row needs
                                        // clearing.
                                        ListView list = (ListView) parent;
                                        ClubEntity obj1 = (ClubEntity) list.getItemAtPosition(position);
                                        selectType = 1;
                                        isSelect = true;
                                        selectPosition = position;
                                        fkId = obj1.getClubId();
                                        noteSource = "3";
                                        relationName = obj1.getClubName();
                                        setClickable(true);
                                        clubList.get(position).setIsSelect(true);
                                        clubAdapter.notifyDataSetChanged();
                                        setRelationText("1");
                                    }
                                }
                            });
                        }
                        if (publicNoList != null) {
                            // Restores a preselected public page when selectType is 2 and the
                            // stored position is inside the list.
                            if (selectType == 2 && selectPosition < publicNoList.size())
                                publicNoList.get(selectPosition).setIsSelect(true);

                            // Public-page adapter: the list goes in the last slot, with null in
                            // the other two.
                            publicNoAdapter = new AddRelationAdapter(getApplicationContext(), null, null, publicNoList, AddRelationAdapter.TYPE_PUBLIC_NO);
                            publicHomepageListView.setAdapter(publicNoAdapter);
                            publicHomepageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Same four-way branch as the other lists, keyed on selectType
                                    // 2.
                                    if (isSelect)//有一个已经选中
                                    {
                                        if (selectType == 2)//同一类型下选中
                                        {
                                            if (selectPosition == position)//点击的是已经选中的
                                            {
                                                // When a public page is deselected, the clicked
                                                // row's check_box view is also hidden directly, on
                                                // top of clearing the flag and refreshing the
                                                // adapter.
                                                view.findViewById(R.id.check_box).setVisibility(View.GONE);
                                                isSelect = false;
                                                selectType = -1;
                                                selectPosition = -1;
                                                fkId = "";
                                                noteSource = "";
                                                relationName = "";
                                                setClickable(false);
                                                publicNoList.get(position).setIsSelect(false);
                                                publicNoAdapter.notifyDataSetChanged();
                                                setRelationText("0");
                                            } else//点击的同类型下未选中的
                                            {
                                                ListView list = (ListView) parent;
                                                PublicNoEntity obj1 = (PublicNoEntity) list.getItemAtPosition(position);
                                                selectType = 2;
                                                isSelect = true;
                                                selectPosition = position;
                                                fkId = obj1.getPubNoId();
                                                // "4" marks the relation as a public page. Its name
                                                // comes from getNickName, not from a field named
                                                // like the id.
                                                noteSource = "4";
                                                relationName = obj1.getNickName();
                                                setClickable(true);
                                                // Rewrites every public-page flag so only the
                                                // clicked row stays checked.
                                                for (int i = 0; i < publicNoList.size(); i++) {
                                                    if (i == position) {
                                                        publicNoList.get(i).setIsSelect(true);
                                                    } else {
                                                        publicNoList.get(i).setIsSelect(false);
                                                    }
                                                }

                                                publicNoAdapter.notifyDataSetChanged();
                                                setRelationText("1");
                                            }
                                        } else//其它类型下选中
                                        {
                                            ListView list = (ListView) parent;
                                            PublicNoEntity obj1 = (PublicNoEntity) list.getItemAtPosition(position);
                                            selectType = 2;
                                            isSelect = true;
                                            selectPosition = position;
                                            fkId = obj1.getPubNoId();
                                            noteSource = "4";
                                            relationName = obj1.getNickName();
                                            setClickable(true);

                                            // Clears the activity and club lists, refreshing the
                                            // adapters of those that hold rows.
                                            if (exerciseList != null && exerciseList.size() > 0) {
                                                for (int i = 0; i < exerciseList.size(); i++) {
                                                    exerciseList.get(i).setIsSelect(false);
                                                }
                                                activityAdapter.notifyDataSetChanged();
                                            }
                                            if (clubList != null && clubList.size() > 0) {
                                                for (int i = 0; i < clubList.size(); i++) {
                                                    clubList.get(i).setIsSelect(false);
                                                }
                                                clubAdapter.notifyDataSetChanged();
                                            }

                                            publicNoList.get(position).setIsSelect(true);
                                            publicNoAdapter.notifyDataSetChanged();
                                            setRelationText("1");
                                        }
                                    } else//都未选中
                                    {
                                        // First pick with nothing selected, so setting the clicked
                                        // row's flag is enough.
                                        ListView list = (ListView) parent;
                                        PublicNoEntity obj1 = (PublicNoEntity) list.getItemAtPosition(position);
                                        selectType = 2;
                                        isSelect = true;
                                        selectPosition = position;
                                        fkId = obj1.getPubNoId();
                                        noteSource = "4";
                                        relationName = obj1.getNickName();
                                        setClickable(true);
                                        publicNoList.get(position).setIsSelect(true);
                                        publicNoAdapter.notifyDataSetChanged();
                                        setRelationText("1");
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        } else {
            // On failure, the error message text is shown as a toast. No list is touched, so an
            // earlier successful load stays on screen.
            if (errorMsg.toString() != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the incoming selection back unchanged with code 1015 and finishes. It
        // returns without calling super, so the default back handling is not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, DynamicSubmitActivity.class);
            intent.putExtra("fkId", lastFkId);
            intent.putExtra("noteSource", lastNoteSource);
            intent.putExtra("relationName", lastRelationName);
            intent.putExtra("selectType", lastSelectType);
            intent.putExtra("selectPosition", lastSelectPosition);
            setResult(1015, intent);
            finish();
            return false;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The top back button uses the same last* values as the back key, so the caller
                // sees no change.
                Intent intent = new Intent(this, DynamicSubmitActivity.class);
                intent.putExtra("fkId", lastFkId);
                intent.putExtra("noteSource", lastNoteSource);
                intent.putExtra("relationName", lastRelationName);
                intent.putExtra("selectType", lastSelectType);
                intent.putExtra("selectPosition", lastSelectPosition);
                setResult(1015, intent);
                finish();
                break;
            case R.id.rightButton2:
                // Finish sends the current selection. It is enabled only after setClickable(true),
                // which happens only when a relation is chosen.
                Intent intent1 = new Intent(this, DynamicSubmitActivity.class);
                intent1.putExtra("fkId", fkId);
                intent1.putExtra("noteSource", noteSource);
                intent1.putExtra("relationName", relationName);
                intent1.putExtra("selectType", selectType);
                intent1.putExtra("selectPosition", selectPosition);
                setResult(1015, intent1);
                finish();
                break;
            // No other view registers this listener, so other ids do nothing.
            default:
                break;
        }
    }
}
