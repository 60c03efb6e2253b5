/*
 * Base fragment that turns Handler messages carrying ResHeadAndBody responses into onPostHandle
 * callbacks, lets the back key cancel the registered AsyncTask through a loading dialog, and acts
 * as the map's LocationSource. activate starts periodic AMap location updates and deactivate stops
 * them. Each successful fix updates the base coordinates and codes and saves them through
 * Configuration. It may offer to switch city when the city-level code differs from the stored one,
 * then starts an asynchronous reverse geocode that stores a trimmed address. Subclasses override
 * onPostHandle, and a task must be passed to getControlcurrentThread for cancelling to reach it.
 */
package com.welnenex.cloudsport.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mobstat.StatService;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

public class BaseFragment extends Fragment implements
        ControlcurrentThread, AMapLocationListener, LocationSource {
    public AsyncTask currentTask;
    protected BaseFragmentActivity mActivity;
    public static String mFloor;
    public LoadingDialog loadingDialog;
    /**
     * arg2 == 99 marks the silent path: msg.obj goes to onPostHandle unchanged as a success, with
     * no header check and no dialog dismissal. Otherwise a non-null obj is split on the header
     * status, and a null obj is reported as a failure.
     */
    protected Handler bHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 静默处理，不跳转加载界面
            if (msg.arg2 == 99) {
                onPostHandle(msg.what, msg.obj, true, 0, null, null);
            } else {
                // This dismisses the host activity's loadingDialog, not this fragment's own
                // loadingDialog field.
                mActivity.loadingDialog.dismiss();
                if (msg.obj != null) {
                    ResHeadAndBody response = (ResHeadAndBody) msg.obj;
                    int status = response.getHeader().getRetStatus();
                    if (status == 0) {
                        // Status 0 counts as success, so subclasses receive only the body.
                        onPostHandle(msg.what, response.getBody(), true, 0, null, null);
                    } else {
                        // On a non-zero status the whole response is passed, with the status as
                        // errorCode and the header's message as errorMsg.
                        onPostHandle(msg.what, response, false, status, null, response.getHeader().getRetMessage());
                    }
                } else {
                    // With no response object, the sender's arg1 is reported as the error code.
                    onPostHandle(msg.what, null, false, msg.arg1, null, null);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        // The host must be a BaseFragmentActivity, or this cast throws ClassCastException.
        mActivity = (BaseFragmentActivity) getActivity();
        loadingDialog = new LoadingDialog(mActivity);
        // The back key can cancel the dialog but a touch outside it cannot, so only an explicit
        // cancel reaches the listener below.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("BaseActivity", "loadingDialog.setOnCancelListener");
                if (currentTask != null) {
                    // currentTask is whatever was last passed to getControlcurrentThread. If
                    // nothing was registered, cancelling only closes the dialog.
                    currentTask.cancel(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // ShareUtil keeps a static dialog, so it is closed and cleared when the user comes back to
        // this fragment.
        if (ShareUtil.loadingDialog != null) {
            ShareUtil.loadingDialog.dismiss();
            ShareUtil.loadingDialog = null;
        }
    }

    @Override
    public void getControlcurrentThread(AsyncTask asyncTask) {
        currentTask = asyncTask;
    }

    // Receives the result of a request delivered through bHandler
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
    }

    /**
     * These defaults stay in use until the first successful fix overwrites them in
     * onLocationChanged.
     */
    protected double baseLat = 32.0616, baseLng = 118.79125;//默认当前城市（南京）
    protected String baseCityCode = "320102";
    protected String baseCityName = "南京市";
    protected String areaCode = "320102";
    Configuration mConfiguration;
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // mListener is the map callback passed to activate, so the map sees each fix
                // before anything is stored.
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }

                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();
                System.out.println("ccc:geoLat:" + geoLat);
                System.out.println("ccc:geoLng:" + geoLng);
                // This is kept in a field because the reverse-geocode callback later writes
                // addressName through it.
                mConfiguration = new Configuration(mActivity.getApplicationContext());
                mConfiguration.putString("geoLat",String.valueOf(geoLat));
                mConfiguration.putString("geoLng",String.valueOf(geoLng));
                baseLat = amapLocation.getLatitude();
                baseLng = amapLocation.getLongitude();
                baseCityCode = amapLocation.getAdCode();
                baseCityName = amapLocation.getCity();

                String cityCode = amapLocation.getAdCode();
                new Configuration(mActivity.getApplicationContext()).putString("DISTRICTCODE", baseCityCode);
                new Configuration(mActivity.getApplicationContext()).putString("AREANAME", amapLocation.getPoiName());
                new Configuration(mActivity.getApplicationContext()).putString("DISTRICTNAME", amapLocation.getDistrict());

                if(!AbStrUtil.isEmpty(cityCode)){
                    // The last two digits become "00" to get a city-level code, for example
                    // "320102" becomes "320100".
                    cityCode = cityCode.substring(0,cityCode.length() - 2) + "00";
                    // A separate local is needed because the anonymous listener captures it.
                    String curCityCode = cityCode;
                    // The prompt appears only when the derived code differs from the stored city
                    // code. That can happen on each fix until "curCityCode" is updated.
                    if(!new Configuration(mActivity.getApplicationContext()).getCityCode().equals(cityCode)){
                        JoinClubDialog mJoinClubDialog = new JoinClubDialog(mActivity, R.style.dialog_exit, "您当前的位置产生变化，是否切换为" + baseCityName + "？", "1", "不切换", "好的", new JoinClubDialog.JoinClubListener() {
                            @Override
                            public void refreshPriorityUI(String msg) {
                                if(msg.equals("join_club_ok")){
                                    // Only the "join_club_ok" answer saves the new city. Any other
                                    // answer leaves the stored choice unchanged.
                                    new Configuration(mActivity.getApplicationContext()).putString("curCityCode", curCityCode);
                                }
                            }
                        });
                        // The dialog's window is centred before it is shown.
                        Window dialogWindow = mJoinClubDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setAttributes(lp);
                        mJoinClubDialog.show();
                        // "cityCode1" is written whenever the prompt is shown, whatever the user
                        // answers.
                        new Configuration(mActivity.getApplicationContext()).putString("cityCode1", cityCode);
                    }

                }

                areaCode = amapLocation.getAdCode();
                // jingdu is static and holds the fix accuracy. It stays -1 until the first fix.
                jingdu = amapLocation.getAccuracy();
                // 获取到经度和纬度 开始地址解析
                GeocodeSearch geocoderSearch = new GeocodeSearch(mActivity.getApplicationContext());
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // Only result code 0 is handled. Other codes leave the stored addressName
                        // untouched.
                        if (i == 0) {
                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                try{
                                    String township =  regeocodeResult.getRegeocodeAddress().getTownship();
                                    String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    if (AbStrUtil.isEmpty(township)) return;
                                    // The split is on the first match of township, which is read
                                    // as a regex, and the text after it is kept. For "A B-Town C
                                    // Road 5" with township "B-Town" this gives " C Road 5". If
                                    // nothing follows, index 1 throws, the empty catch swallows
                                    // it, and the previous addressName stays.
                                    String addressName = address.split(township)[1];
                                    mConfiguration.putString("addressName",addressName);
                                }catch (Exception e){

                                }

                            }

                        }
                    }
                });

                // 经纬度转地址
                LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);
                // 第一个参数表示一个Latlng第二个参数表示范围多少米第三个参数表示坐标系
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                // The lookup runs asynchronously, so its result reaches onRegeocodeSearched after
                // this method has returned.
                geocoderSearch.getFromLocationAsyn(query);

            }
        }
    }
    /**
     * mListener is set by activate and cleared by deactivate, so fixes that arrive after
     * deactivation are not forwarded to the map.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    public static float jingdu = -1;


    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once. A repeat call to activate just replaces the listener and
        // keeps the running updates.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(30000);
            // The options are applied before startLocation, so updates begin in high-accuracy mode
            // every 30000 ms.
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求，在deactivate()中停止
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // onDestroy releases the client, and nulling it lets the next activate build a new
            // one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 跳到发布者动态页面
     */
    public void ToHisDynamicActivity(String userId) {
        // PersonalActivity reads the user under the extra key "userId".
        Intent toCommentIntent = new Intent(getActivity(), PersonalActivity.class);
        toCommentIntent.putExtra("userId", userId);
        startActivity(toCommentIntent);
    }
        /**
         * 跳到公众号页面
         */
    public void ToPublicNoActivity(String pubUserId) {
        // PublicNoDetailActivity receives the account id under the extra key "pubUserId".
        Intent toIntent = new Intent(getActivity(), PublicNoDetailActivity.class);
        toIntent.putExtra("pubUserId", pubUserId);
        startActivity(toIntent);
    }
}
