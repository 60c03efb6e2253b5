/*
 * Shows a full-screen popup listing sport projects loaded from the server, where the user checks
 * items and confirms with OK. Building the popup also sends the request through initView and
 * getData, so data may already be loaded when show is called. The handler turns a successful reply
 * into a SportTypePopAdapter on the list view. onClick reads that adapter and passes the checked
 * ids and names to the listener via result, which always dismisses the window. Before a successful
 * reply the adapter is null, and OK only closes the popup.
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
import android.widget.Toast;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.SportTypePopAdapter;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.net.HttpManger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportTypePop implements View.OnClickListener{

    public PopupWindow pop;
    HttpManger http;
    SportTypePopAdapter adapter;
    OnPopResultListener onPopResultListener;
    View contentV;

    ListView listV;
    Button okB;

    Context context;
    /**
     * Bound to the Looper of the thread that builds the popup, so construction must happen on a
     * thread with one, normally the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1015:
                    ((BaseActivity)context).loadingDialog.dismiss();
                    ResHeadAndBody mResHaB_one = (ResHeadAndBody) msg.obj;
                    if (mResHaB_one != null) {
                        // Only retStatus 0 counts as success; other values show a short toast and
                        // keep the previous adapter, if any.
                        if (mResHaB_one.getHeader().getRetStatus() == 0) {
                            // 成功
                            SportProjectList mCodemxEntity = (SportProjectList) mResHaB_one.getBody();
                            if (mCodemxEntity != null) {
                                List<SportProjectList> codemxList = mCodemxEntity.getCodemxList();
                                // A new adapter per reply starts with no checked items.
                                adapter = new SportTypePopAdapter(SportTypePop.this.context, codemxList, false, false);
                                listV.setAdapter(adapter);
                            }
                        } else {
                            // 失败
                            Toast.makeText(context, "服务器异常!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 超时或未知错误
                        Toast.makeText(context, "服务器异常!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public SportTypePop(Context context) {
        this.context = context;
        contentV = LayoutInflater.from(context).inflate(R.layout.sport_index_type_pop, null);
        // Full-screen and focusable, so the window takes key and touch input while shown.
        pop = new PopupWindow(contentV,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The background is set together with outside-touchable so that outside touches can
        // dismiss the window.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        initView();

    }

    public void initView() {
        http = new HttpManger(context, handler, null);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listV = (ListView) contentV.findViewById(R.id.listview);
        // Called after listV is found so the handler can fill it when the reply arrives.
        getData();
        okB = (Button) contentV.findViewById(R.id.ok);
        okB.setOnClickListener(this);
    }

    public void show(View v) {
        pop.showAsDropDown(v);
    }

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        // The module is always 1001 here, and qurAtt is always 0.
        map.put("module", "1001");//哪个项目
        map.put("qurAtt", "0");
        // 1015 is the request code that the handler's switch matches.
        http.httpRequest(1015, map, false, SportProjectList.class, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if(adapter!=null){
                    // An empty selection sends an empty code string while still passing the
                    // adapter's names.
                    if(adapter.getCheckedId().size()==0){
                        result("", adapter.getCheckName(),adapter.getOtherName());
                    }else{
                        result(adapter.getCheckedId().toString(), adapter.getCheckName(),adapter.getOtherName());
                    }
                }else{
                    // No adapter yet, so there is nothing to report and the listener is not
                    // called.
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
        // Closes the popup even when no listener is registered.
        pop.dismiss();
    }

    public OnPopResultListener getOnPopResultListener() {
        return onPopResultListener;
    }

    public void setOnPopResultListener(OnPopResultListener onPopResultListener) {
        this.onPopResultListener = onPopResultListener;
    }

    public interface OnPopResultListener{
        /**
         * 回调
         * @param codelist 代码
         * @param codename 名称
         * @param othername 其他名称
         */
        void onResult(String codelist,String codename,String othername);
    }


}
