/*
 * Shows a full-screen popup listing sport projects loaded from the server, where the user checks
 * entries and confirms with the OK button. The constructor inflates the layout and builds the
 * PopupWindow, then sends the project request through initView and getData, so loading starts
 * before show is called. The reply reaches the handler, which builds a SportTypePopAdapter over
 * the returned list and sets it on the list view. onClick later reads that adapter field and
 * passes the checked ids and names to the listener through result, which always dismisses the
 * popup.
 */
package com.welnenex.cloudsport.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.SportTypePopAdapter;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区运动圈：运动类型
 */
public class CommunitySportTypePop implements View.OnClickListener{

    public PopupWindow pop;
    HttpManger http;
    SportTypePopAdapter adapter;
    /**
     * Optional; result skips the callback when it is null.
     */
    OnCommPopResultListener onPopResultListener;
    View contentV;

    ListView listV;
    Button okB;

    Context context;
    /**
     * Chooses the module value sent in getData; set once in the constructor before initView runs.
     */
    int mType;
    /**
     * Bound to the Looper of the thread that runs the constructor, so the popup must be built on a
     * thread with a Looper, normally the UI thread, for replies to be handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1015:
                    ((BaseActivity)context).loadingDialog.dismiss();
                    ResHeadAndBody mResHaB_one = (ResHeadAndBody) msg.obj;
                    if (mResHaB_one != null) {
                        // A retStatus of 0 is the only success case; any other value shows the
                        // error toast and leaves the list and adapter unchanged.
                        if (mResHaB_one.getHeader().getRetStatus() == 0) {
                            // 成功
                            SportProjectList mCodemxEntity = (SportProjectList) mResHaB_one.getBody();
                            if (mCodemxEntity != null) {
                                List<SportProjectList> codemxList = mCodemxEntity.getCodemxList();
                                // A new adapter on each reply starts with nothing checked; until
                                // this runs, adapter stays null and OK just closes the popup.
                                adapter = new SportTypePopAdapter(CommunitySportTypePop.this.context, codemxList, false, false);
                                listV.setAdapter(adapter);
                            }
                        } else {
                            // 失败
                            CustomToast.getInstance(CommunitySportTypePop.this.context).showToast("服务器异常!");
                        }
                    } else {
                        // 超时或未知错误
                        CustomToast.getInstance(CommunitySportTypePop.this.context).showToast("服务器异常!");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *
     * @param context
     * @param type 弹窗类型:1:科技运动圈。2:找搭档。3:私教，4.教练，5:社区运动圈
     */
    public CommunitySportTypePop(Context context,int type) {
        this.context = context;
        this.mType=type;
        contentV = LayoutInflater.from(context).inflate(R.layout.sport_index_type_pop, null);
        // MATCH_PARENT in both directions with focusable true makes the window fill the space
        // below the anchor and take key and touch input.
        pop = new PopupWindow(contentV,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The background drawable is set together with outside-touchable so that touches outside
        // the window can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        initView();

    }

    public void initView() {
        http = new HttpManger(context, handler, null);
        // Set before the popup is shown; adjust-pan keeps focused content visible when the soft
        // keyboard opens.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listV = (ListView) contentV.findViewById(R.id.listview);
        // listV is found before the request is sent, so the handler has a list view to fill when
        // the reply arrives.
        getData();
        okB = (Button) contentV.findViewById(R.id.ok);
        okB.setOnClickListener(this);
    }

    public void show(View v) {
        pop.showAsDropDown(v);
    }

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        // Type 2 sends module 1003, 4 sends 1002 and 1 sends 1004; any other type, such as 3 or 5,
        // sends only qurAtt.
        if(mType==2){
            map.put("module", "1003");//搜索找搭档项目模块
        }else if(mType==4){
            map.put("module", "1002");//教练项目
        }else if(mType==1){
            map.put("module","1004");//科技运动
        }
        map.put("qurAtt", "0");
        // Tags the request with 1015, the what value the handler switches on.
        http.httpRequest(1015, map, false, SportProjectList.class, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if(adapter!=null){
                    // With nothing checked the code list becomes an empty string, but the names
                    // from the adapter are still passed on.
                    if(adapter.getCheckedId().size()==0){
                        result("", adapter.getCheckName(),adapter.getOtherName());
                    }else{
                        result(adapter.getCheckedId().toString(), adapter.getCheckName(),adapter.getOtherName());
                    }
                }else{
                    // No adapter means no successful reply yet, so OK closes the popup without
                    // calling the listener.
                    pop.dismiss();
                }
                break;

            default:
                break;
        }
    }
    /**
     * 回调
     * @param codelist 代码
     * @param codename 名称
     * @param othername 其他名称
     */
    public void result(String codelist,String codename,String othername){
        if(onPopResultListener!=null){
            onPopResultListener.onResult(codelist,codename,othername);
        }
        // Dismissal follows the callback whether or not a listener is set.
        pop.dismiss();
    }

    public OnCommPopResultListener getOnPopResultListener() {
        return onPopResultListener;
    }

    public void setOnPopResultListener(OnCommPopResultListener onPopResultListener) {
        this.onPopResultListener = onPopResultListener;
    }

    public interface OnCommPopResultListener{
        /**
         * 回调
         * @param codelist 代码
         * @param codename 名称
         * @param othername 其他名称
         */
        void onResult(String codelist,String codename,String othername);
    }


}
