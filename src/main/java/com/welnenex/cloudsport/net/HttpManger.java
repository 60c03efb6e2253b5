/*
 * Sends the app's POST requests to its backend and turns a numeric request type into the endpoint
 * URL. A caller builds an HttpManger with a Context and a Handler, then calls httpRequest with a
 * type, a parameter map, a cache flag, a result class and two flags. httpRequest may drop the call
 * when the same type repeats while OnClickUtil.isMostPost() is true. Otherwise it shows the
 * hosting activity's loading dialog, resolves the URL through initUrl, and starts an HttpTask on
 * the shared thread pool. The task gets the Handler, so results come back through it, and an
 * optional ControlcurrentThread listener receives the started task.
 */
package com.welnenex.cloudsport.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.base.BaseFragmentActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.model.base.BasePaserMessageUtil;
import com.welnenex.cloudsport.util.OnClickUtil;

import java.util.Map;

/**
 * One instance is tied to one Context and one Handler, and every httpRequest call on it uses that
 * pair. Instances can be reused for many requests, but each call overwrites the per-request
 * fields, so only the latest task and parser stay reachable from here. The duplicate guard is
 * static, so it is shared by all instances in the process.
 */
public class HttpManger {

    /**
     * The task started by the most recent httpRequest call that got past the duplicate guard.
     * Earlier tasks keep running on the pool, but this field no longer points to them, so any code
     * that needs to cancel an older request must keep its own reference, for example through the
     * ControlcurrentThread listener.
     */
    private HttpTask httpTask;
    /**
     * A new parser is created for each request and handed to that request's HttpTask. Because the
     * task receives its own instance, a later call that replaces this field does not change the
     * parser an earlier, still-running task is using.
     */
    private BasePaserMessageUtil paseUtil;
    /**
     * Passed on to every HttpTask, and checked against BaseActivity and BaseFragmentActivity to
     * find a loading dialog. Any other Context type, such as an application or service context,
     * still sends requests but never shows a dialog from this class.
     */
    private Context mContext;
    /**
     * Given to each HttpTask so the task has a Handler for delivering its outcome. Messages for
     * all request types made through one instance arrive on this one Handler, so the receiver has
     * to use the request type to tell replies apart.
     */
    private Handler mHandler;
    /**
     * Holds the type of the last request actually sent, across all HttpManger instances, because
     * the field is static. It starts at -1, a value that no case in initUrl maps, so the first
     * request of any listed type always passes the type half of the guard. It is written only when
     * a request is sent, never when one is dropped.
     */
    static int lastRequestType = -1;

    /**
     * Optional listener that receives each started HttpTask. Only the three-argument constructor
     * sets it. With the two-argument constructor it stays null, and httpRequest skips the
     * notification.
     */
    private ControlcurrentThread controlcurrentThread;

    /**
     * Use this constructor when the caller needs the started AsyncTask, for example to cancel it
     * later. The listener is called once for each request that is really sent, right after the
     * task has been queued on the executor.
     */
    public HttpManger(Context context, Handler handler, ControlcurrentThread controlcurrentThread) {
        mContext = context;
        mHandler = handler;
        this.controlcurrentThread = controlcurrentThread;
    }

    /**
     * Leaves controlcurrentThread null, so requests are sent the same way but nobody is told about
     * the started tasks. Both constructors store the Context and Handler as given and do not check
     * them for null.
     */
    public HttpManger(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }


    /**
     * Parameters in order: requestType selects the URL in initUrl and is passed on to HttpTask
     * with the Handler, so replies can be matched to it. shouldCache, classes and isNeedDef go
     * unchanged to HttpTask. isShowLoadingDialog only decides whether this method shows the
     * activity's dialog. The method returns nothing and does not report whether the request was
     * sent or dropped by the duplicate guard.
     */
    public void httpRequest(int requestType, Map requestParams, boolean shouldCache,
                            Class classes, boolean isShowLoadingDialog, boolean isNeedDef) {
        // Logs only the parameter names, not their values. It runs before the duplicate check, so
        // dropped calls are logged too. A null requestParams throws a NullPointerException here,
        // before any dialog or task is created.
        Log.e(requestType+"请求参数", requestParams.keySet().toString());

        // A request is dropped only when both conditions hold: OnClickUtil.isMostPost() returns
        // true and the type equals lastRequestType. Example: type 1007 is sent and lastRequestType
        // becomes 1007. If 1007 is asked for again while isMostPost() is true, nothing happens: no
        // dialog, no task and no Handler message. A call with type 1011 at that same moment still
        // goes out, because the types differ. A dropped call gives the caller no signal.
        if (!OnClickUtil.isMostPost() || lastRequestType != requestType) {
            // The two activity base classes are checked separately because each declares its own
            // loadingDialog field. A Context that is neither skips the dialog entirely, while the
            // request itself still goes ahead below.
            if (mContext instanceof BaseActivity) {
                if (isShowLoadingDialog) {
                    // The isShowing check keeps show() from being called again on a dialog that an
                    // overlapping request already opened. Closing the dialog is not done in this
                    // class.
                    if(!((BaseActivity) mContext).loadingDialog.isShowing()){
                        ((BaseActivity) mContext).loadingDialog.show();
                    }
                }
            } else if (mContext instanceof BaseFragmentActivity) {
                // Same rule as for BaseActivity: the dialog is shown only when the caller asked
                // for it and it is not already on screen.
                if (isShowLoadingDialog) {
                    if(!((BaseFragmentActivity) mContext).loadingDialog.isShowing()){
                        ((BaseFragmentActivity) mContext).loadingDialog.show();
                    }
                }
            }
            // Set before the task starts, so a repeat of the same type that arrives right away can
            // already be caught by the guard above. The value is changed by every instance, so a
            // request on one screen affects the duplicate check for another screen.
            lastRequestType = requestType;
            Log.d("httpRequest", "httpRequest" + "发送");
            // A new parser for each sent request, so concurrent tasks do not share one parser
            // instance through this field.
            paseUtil = new BasePaserMessageUtil();
            // The URL is resolved on the calling thread before the task exists. For a type that
            // initUrl does not list, mUrl is null and is still passed to HttpTask. This method
            // does not check it.
            String mUrl = initUrl(requestType);
            // Every value the request needs is passed in here: the type, the Handler for the
            // reply, the URL, the Context, the parameter map, the cache flag, the result class,
            // this request's parser and isNeedDef. The map is passed as the same reference, so
            // changing it after this call may be seen by the running task.
            httpTask = new HttpTask(requestType, mHandler,
                    mUrl, mContext, requestParams,
                    shouldCache, classes, paseUtil, isNeedDef);
            // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of waiting in the
            // serial default queue of AsyncTask. Replies can therefore arrive in a different order
            // than the requests were made. POST is the only method passed from here, whatever the
            // request type.
            httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    RequestMethod.POST);
            // Runs only for instances built with the three-argument constructor. The listener gets
            // the task after it has been queued, so the task may already be running or even done
            // when the listener sees it.
            if(controlcurrentThread!= null){
                controlcurrentThread.getControlcurrentThread(httpTask);
            }

        }
    }

    // Maps a request type to its endpoint URL; unknown types yield null
    private String initUrl(int requestType) {
        // Starts as null and is only set by a matching case, so any type without a case, including
        // gaps such as 216 or 409, is returned as null.
        String mUrl = null;
        // Almost every endpoint is this prefix plus a relative path. Changing the server address
        // here moves all baseUrl cases, but not the few cases below that spell out a full URL
        // literal.
        String baseUrl = "http://203.0.113.10:8001/qmjs_FEP/";
        // This holds the same string as baseUrl, so the 50xx cases that use it resolve exactly
        // like the ones that use baseUrl. Changing only one of the two makes those groups point to
        // different servers.
        String MeetWalkBaseUrl = "http://203.0.113.10:8001/qmjs_FEP/";
        // Each case assigns one URL and breaks, with no fall-through, so the order of the cases
        // does not matter. Example: requestType 5003 reaches its case, sets mUrl to
        // MeetWalkBaseUrl plus the datewalk list path, and the method returns it. Requesting 216
        // matches no case, reaches default and returns null. Many different types map to the same
        // endpoint, so the type, not the URL, is what tells replies apart.
        switch (requestType) {
            // The 1xx types cover show and album endpoints. Type 106 points to the same praise
            // endpoint as 214, so both make the same server call and differ only in the type
            // passed back through the Handler.
            case 101:
                mUrl = baseUrl + "show/queryHotFocusList.action";
                break;
            case 102:
                mUrl = baseUrl + "show/createHotFocus.action";
                break;
            case 103:
                mUrl = baseUrl + "show/queryShowList.action";
                break;
            case 104:
                mUrl = baseUrl + "show/queryHotTabs.action";
                break;
            case 105:
                mUrl = baseUrl + "album/queryAlbumDetail.action";
                break;
            case 106:
                mUrl = baseUrl + "album/createAlbumPraise.action";
                break;
            // The 2xx block continues with activity, album, comment and attention paths. Some of
            // these endpoints also appear under other numbers further down, for example 205 with
            // 419 and 206 with 417.
            case 201:
                mUrl = baseUrl + "activity/queryActivityList.action";
                break;
            case 202:
                mUrl = baseUrl + "activity/queryFocusActivityList.action";
                break;
            case 203:
                mUrl = baseUrl + "activity/queryActivityPlan.action";
                break;
            case 204:
                mUrl = baseUrl + "activity/queryActivityInfoFromFocusPic.action";
                break;
            case 205:
                mUrl = baseUrl + "activity/queryActivityMember.action";
                break;
            case 206:
                mUrl = baseUrl + "activity/createActivityMember.action";
                break;
            case 207:
                mUrl = baseUrl + "album/queryDefaultAlbumList.action";
                break;
            case 208:
                mUrl = baseUrl + "comment/queryMaxComment.action";
                break;
            case 209:
                mUrl = baseUrl + "activity/queryActivityExtendInfo.action";
                break;
            case 210:
                mUrl = baseUrl + "album/queryAlbumList.action";
                break;
            // Type 211 resolves to the same attention-create endpoint as 413 and 502. Each screen
            // can keep its own type while the server call stays the same.
            case 211:
                mUrl = baseUrl + "attention/createAttent.action";
                break;
            // Type 212 shares the attention-delete endpoint with 304, 414, 503 and 7001. A change
            // to that path must be made in each of these cases.
            case 212:
                mUrl = baseUrl + "attention/deleteAttent.action";
                break;
            case 213:
                mUrl = baseUrl + "album/queryAlbumPhotoList.action";
                break;
            case 214:
                mUrl = baseUrl + "album/createAlbumPraise.action";
                break;
            case 215:
                mUrl = baseUrl + "album/cancelAlbumPraise.action";
                break;
            // There is no case 216 between 215 and 217, so a request of type 216 returns null.
            case 217:
                mUrl = baseUrl + "album/deleteAlbum.action";
                break;
            case 218:
                mUrl = baseUrl + "album/createAlbum.action";
                break;
            // The 3xx types are for the user's own activities, visitors and venue. Types 302 and
            // 303 use the same endpoints as 416 and 418.
            case 301:
                mUrl = baseUrl + "activity/queryMyActivityList.action";
                break;
            case 302:
                mUrl = baseUrl + "activity/deleteActivity.action";
                break;
            case 303:
                mUrl = baseUrl + "activity/cancelJoinActivity.action";
                break;
            case 304:
                mUrl = baseUrl + "attention/deleteAttent.action";
                break;
            case 305:
                mUrl = baseUrl + "personalVisitor/queryUserVisitorNewDynamic.action";
                break;
            case 306:
                mUrl = baseUrl + "personalVisitor/queryMyVisitorList.action";
                break;
            case 307:
                mUrl = baseUrl + "myVenue/queryMyVenue.action";
                break;
            // The 4xx block covers clubs and club members. Type 401 and type 425 both point to the
            // club list endpoint, and 410 and 11306 both point to the user's club list.
            case 401:
                mUrl = baseUrl + "club/queryClubList.action";
                break;
            case 402:
                mUrl = baseUrl + "club/queryFocusClubList.action";
                break;
            case 403:
                mUrl = baseUrl + "clubone/insertQmjsClub.action";
                break;
            case 404:
                mUrl = baseUrl + "club/queryClubMemberAuditStatus.action";
                break;
            case 405:
                mUrl = baseUrl + "club/auditClubMember.action";
                break;
            case 406:
                mUrl = baseUrl + "club/queryClubInfoById.action";
                break;
            case 407:
                mUrl = baseUrl + "clubone/joinQmjsClub.action";
                break;
            case 408:
                mUrl = baseUrl + "clubone/queryClubActivity.action";
                break;
            // There is no case 409, so that type returns null, like every other number without a
            // case.
            case 410:
                mUrl = baseUrl + "club/queryMyClubList.action";
                break;
            case 411:
                mUrl = baseUrl + "clubone/updateClubMember.action";
                break;
            case 412:
                mUrl = baseUrl + "clubone/updateQmjsClub.action";
                break;
            case 413:
                mUrl = baseUrl + "attention/createAttent.action";
                break;
            case 414:
                mUrl = baseUrl + "attention/deleteAttent.action";
                break;
            case 415:
                mUrl = baseUrl + "activity/createActivity.action";
                break;
            case 416:
                mUrl = baseUrl + "activity/deleteActivity.action";
                break;
            case 417:
                mUrl = baseUrl + "activity/createActivityMember.action";
                break;
            case 418:
                mUrl = baseUrl + "activity/cancelJoinActivity.action";
                break;
            case 419:
                mUrl = baseUrl + "activity/queryActivityMember.action";
                break;
            case 420:
                mUrl = baseUrl + "club/applyClub.action";
                break;
            // Types 425 to 428 are club list variants. Only the path differs from the other club
            // cases, and they are built from baseUrl like the rest.
            case 425:
                mUrl = baseUrl + "club/queryClubList.action";
                break;
            case 426:
                mUrl = baseUrl + "club/queryNewClubList.action";
                break;
            case 427:
                mUrl = baseUrl + "club/queryNewMyClubList.action";
                break;
            case 428:
                mUrl = baseUrl + "club/queryUserRelClubList.action";//体育人
                break;
            // The 5xx block covers venues, payments and coaches. 502 and 503 reuse the shared
            // attention create and delete endpoints.
            case 500:
                mUrl = baseUrl + "venue/queryVenueList.action";
                break;
            case 501:
                mUrl = baseUrl + "venue/queryFocusVenueList.action";
                break;
            case 502:
                mUrl = baseUrl + "attention/createAttent.action";
                break;
            case 503:
                mUrl = baseUrl + "attention/deleteAttent.action";
                break;
            case 504:
                mUrl = baseUrl + "venueOne/queryVenue.action";
                break;
            case 505:
                mUrl = baseUrl + "venueOne/queryOtherVenue.action";
                break;
            case 506:
                mUrl = baseUrl + "venueOne/queryVenueCard.action";
                break;
            case 507:
                mUrl = baseUrl + "venueOne/queryOtherVenueCard.action";
                break;
            case 508:
                mUrl = baseUrl + "/venue/querySellOrders.action";
                break;
            case 509:
                mUrl = baseUrl + "venueOne/queryVenueByProvince.action";
                break;
            // Type 510 builds the same order-creation URL as 8002 and 20015.
            case 510:
                mUrl = baseUrl + "payment/createOrderInfo.action";
                break;
            case 511:
                mUrl = baseUrl + "coach/queryFocusCoachList.action";
                break;
            case 512:
                mUrl = baseUrl + "payment/createMixOrder.action";
                break;
            case 525:
                mUrl = baseUrl + "clubAnnounce/queryClubAnnounceList.action";
                break;
            case 526:
                mUrl = baseUrl + "club/createAnnounce.action";
                break;
            case 527:
                mUrl = baseUrl + "clubone/queryClubMemberForAnalyse.action";
                break;
            // Types 528 and 529 use a full literal instead of baseUrl plus a path. The literal
            // starts with the same text as baseUrl, but editing baseUrl does not change these two.
            case 528:
                mUrl = "http://203.0.113.10:8001/qmjs_FEP/user/changePhoneNumber.action";
                break;
            case 529:
                mUrl = "http://203.0.113.10:8001/qmjs_FEP/user/changePhoneNumber.action";
                break;
            case 608:
                mUrl = baseUrl + "/venue/querySellOrdersCZ.action";
                break;
            case 609:
                mUrl = baseUrl + "/venue/queryVenueSellOrder.action";
                break;
            // Type 1000 is the only case with a host and port that differ from baseUrl. Moving
            // baseUrl leaves this endpoint where it is.
            case 1000:
                mUrl = "http://203.0.113.20:8088/qmjs_FEP/commons/sendMessage.action";
                break;
            // The 10xx block covers registration, login, comments, personal info and home data.
            // 1005 resolves to the same verification path as 10010, although 10010 is written as a
            // full literal.
            case 1004:
                mUrl = baseUrl + "user/createRegisterUser.action";
                break;
            case 1005:
                mUrl = baseUrl + "user/checkVailCode.action";
                break;
            case 1006:
                mUrl = baseUrl + "user/registerUserAndLogin.action";
                break;
            // Type 1007 and type 1040 both resolve to the login-info endpoint, so two screens can
            // send the same call with different types.
            case 1007:
                mUrl = baseUrl + "user/queryLoginInfo.action";
                break;
            case 1008:
                mUrl = baseUrl + "user/thirdPartyLoginInfo.action";
                break;
            // Type 1009 builds the same activity-creation URL as 415.
            case 1009:
                mUrl = baseUrl + "activity/createActivity.action";
                break;
            // Type 1010 shares the code-list endpoint with 10006.
            case 1010:
                mUrl = baseUrl + "code/queryCodemxList.action";
                break;
            case 1011:
                mUrl = baseUrl + "comment/queryCommentList.action";
                break;
            case 1012:
                mUrl = baseUrl + "comment/createComment.action";
                break;
            case 1014:
                mUrl = baseUrl + "comment/deleteComment.action";
                break;
            case 1015:
                mUrl = baseUrl + "sportProjectSet/querySportProjectSetList.action";
                break;
            case 1016:
                mUrl = baseUrl + "activity/queryActivityMemberAuditStatus.action";
                break;
            case 1017:
                mUrl = baseUrl + "activity/auditActivityMember.action";
                break;
            case 1018:
                mUrl = baseUrl + "user/updatePersonInfo.action";
                break;
            case 1019:
                mUrl = baseUrl + "personalVisitor/queryPersonalHomePage.action";
                break;
            case 1020:
                mUrl = baseUrl + "activity/updateActivity.action";
                break;
            case 1021:
                mUrl = baseUrl + "home/queryHomeFocusList.action";
                break;
            case 1022:
                mUrl = baseUrl + "show/pushToHot.action";
                break;
            case 1023:
                mUrl = baseUrl + "orders/querySignOrders.action";
                break;
            case 1024:
                mUrl = baseUrl + "orders/signOrders.action";
                break;
            // Type 1025 is the version lookup. Like every case here it is sent as POST with the
            // caller's parameter map, and no version value is added to the URL.
            case 1025:
                mUrl = baseUrl + "version/getCurVersionByType.action";
                break;
            case 1026:
                mUrl = baseUrl + "home/queryAdsList.action";
                break;
            case 1027:
                mUrl = baseUrl + "home/queryCityList.action";
                break;
            case 1028:
                mUrl = baseUrl + "coach/queryCoachList.action";
                break;
            case 1029:
                mUrl = baseUrl + "sport/querySportList.action";
                break;
            case 1030:
                mUrl = baseUrl + "sport/createSport.action";
                break;
            case 1031:
                mUrl = baseUrl + "sport/querySportInfo.action";
                break;
            case 1032:
                mUrl = baseUrl + "show/queryShowInfo.action";
                break;
            case 1033:
                mUrl = baseUrl + "selfTest/querySelfTestTopicTypeList.action";
                break;
            case 1034:
                mUrl = baseUrl + "/datewalk/queryWeather.action";
                break;
            case 1035:
                mUrl = baseUrl + "home/queryHotOrgCodes.action";
                break;
            case 1036:
                mUrl = baseUrl + "home/queryHotOrgCodesByName.action";//按机构名称检索子项目
                break;
            case 1037:
                mUrl = baseUrl + "runNewSport/queryRunSportRank.action";//抗跑排行
                break;
            case 1038:
                mUrl = baseUrl + "runNewSport/createRankPraise.action";//抗跑排行的点赞和取消点赞
                break;
            // Types 1037, 1039 and 1041 point to different runNewSport paths, even though some of
            // their trailing comments are alike. Which data comes back depends on the path, not on
            // the comment.
            case 1039:
                mUrl = baseUrl + "runNewSport/queryClubMileageInnerRank.action";//抗跑排行
                break;
            case 1040:
                mUrl = baseUrl + "user/queryLoginInfo.action";
                break;
            case 1041:
                mUrl = baseUrl + "runNewSport/queryAchieveInfo.action";//抗跑寄语
                break;
            case 1042:
                mUrl = baseUrl + "runNewSport/createRunShareInfo.action";//抗跑寄语
                break;
            case 1043:
                mUrl = baseUrl + "run/answerAppointment.action";//遇见回复接口
                break;
            case 1044:
                mUrl = baseUrl + "home/queryPlayBallHome.action";//首页遇见数量接口
                break;
            // 约走模块
            case 5000:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDateWalkInfo.action";//查询约走信息
                break;
            case 5001:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDateWalkSearch.action";//查询约走信息
                break;
            case 5002:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalk.action";//对约走进行删除或更新
                break;
            case 5003:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDateWalkList.action";//查询约走列表（参加过的，未结束的，结束的）
                break;
            case 5004:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDateWalkByMap.action";//查询约走列表4中心位置查询及判断参加的
                break;
            case 5005:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkMember.action";//申请或加入约走
                break;
            case 5006:
                mUrl = MeetWalkBaseUrl + "datewalk/updateDateWalkIng.action";//更新约走正在进行中状态
                break;
            case 5007:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkSayHello.action";//发送打招呼信息
                break;
            case 5008:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkStep.action";//记录步数统计
                break;
            case 5009:
                mUrl = MeetWalkBaseUrl + "datewalk/updateDateWalkStep.action";//更新步数统计
                break;
            case 5010:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkStepHis.action";//保存步数统计历史
                break;
            case 5011:
                mUrl = MeetWalkBaseUrl + "datewalk/queryStepCountingNearby.action";//获取步数统计列表
                break;
            case 5012:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkRecord.action";//新增约走记录
                break;
            case 5013:
                mUrl = MeetWalkBaseUrl + "datewalk/createDateWalkIng.action";//新增约走进行中信息
                break;
            case 5014:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDateWalkIngMembers.action";//查询正在进行中的成员
                break;
            case 5015:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDWMembers.action";//查询约走人员列表
                break;
            case 5016:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDWTodayAchievement.action";//查询约走人今日成绩
                break;
            case 5017:
                mUrl = MeetWalkBaseUrl + "datewalk/createDWXYStep.action";//约走系跳步-开始统计
                break;
            case 5018:
                mUrl = MeetWalkBaseUrl + "datewalk/updateDWXYStepMiddle.action";//约走系跳步-更新统计
                break;
            case 5019:
                mUrl = MeetWalkBaseUrl + "datewalk/updateDWXYStepEnd.action";//约走系跳步-结束统计
                break;
            // Type 5020 uses baseUrl while the cases around it use MeetWalkBaseUrl. Because both
            // hold the same string, the resulting URL has the same prefix.
            case 5020:
                mUrl = baseUrl + "datewalk/queryXYSteps.action";//跳绳项目---跳绳成绩
                break;
            case 5021:
                mUrl = MeetWalkBaseUrl + "datewalk/queryXYStepCons.action";//约走系跳步-连续跳步查询
                break;
            case 5022:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDWAchievementHis.action";//查询约走成绩历史
                break;

            case 5023:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDWHisAchievement.action";//查询约走历史成绩
                break;
            case 5024:
                mUrl = MeetWalkBaseUrl + "datewalk/queryDWAchieveFriendRank.action";//查询约走朋友圈排名
                break;
            // Types 5025, 5301 and 5303 all resolve to the same health-rank endpoint, so whatever
            // separates the day and month views has to come from the request parameters.
            case 5025:
                mUrl = baseUrl + "datewalk/queryHealthSportRank.action";//查询约走健康数跑步记录
                break;
            case 5026:
                mUrl = baseUrl + "datewalk/queryClubSportRank.action";//查询社团运动统计排行榜
                break;
            case 5027:
                mUrl = baseUrl + "datewalk/queryClubInnerSportRank.action";//查询社团运动统计排行榜，本社团人员排名
                break;
            // 手环链接
            case 5201:
                mUrl = baseUrl + "handloop/bindHandLoop.action";
                break;
            case 5202:
                mUrl = baseUrl + "handloop/bindHandLoopUuid.action";
                break;
            case 5203:
                mUrl = baseUrl + "handloop/unBindHandLoop.action";
                break;
            case 5204:
                mUrl = baseUrl + "handloop/queryHandLoopInfo.action";
                break;
            case 5205:
                mUrl = baseUrl + "handloop/submitSportInfo.action";
                break;
            case 5206:
                mUrl = baseUrl + "handloop/submitSleepInfo.action";
                break;
            case 5207:
                mUrl = baseUrl + "handloop/setAlarmClock.action";
                break;
            case 5208:
                mUrl = baseUrl + "handloop/setGoalSteps.action";
                break;
            case 5209:
                mUrl = baseUrl + "handloop/setLongSit.action";
                break;
            // The 53xx block covers health numbers and running tracks. 5302 and 5304 use different
            // paths from 5301 and 5303, even though some trailing comments match.
            case 5301:// 我的健康数--日
                mUrl = baseUrl + "datewalk/queryHealthSportRank.action";//查询约走健康数跑步记录
                break;
            case 5302:// 我的健康数--周
                mUrl = baseUrl + "handloop/queryHistory.action";//查询约走健康数跑步记录
                break;
            case 5303:// 我的健康数--月
                mUrl = baseUrl + "datewalk/queryHealthSportRank.action";//查询约走健康数跑步记录
                break;
            case 5304:// 我的健康数--年
                mUrl = baseUrl + "datewalk/queryHealthSportHis.action";
                break;
            case 5306:// 健康数--最新睡眠信息
                mUrl = baseUrl + "datewalk/queryHealthSportSleep.action";//最新睡眠信息
                break;
            case 5307:// 跑步，添加轨迹，保存单个位置方法
                mUrl = baseUrl + "datewalk/createSportTrack.action";
                break;
            case 5308:// 跑步，计算坐标集合附近用户
                mUrl = baseUrl + "datewalk/querySportNearby.action";
                break;
            case 5309:// 跑步，添加轨迹，保存整体图片方法
                mUrl = baseUrl + "datewalk/createSportImg.action";
                break;
            case 5310:// 跑步 ，加载我的运动轨迹方法
                mUrl = baseUrl + "datewalk/querySportTrack.action";
                break;
            case 5311:// 跑步 ，我的运动轨迹  里的轨迹详情
                mUrl = baseUrl + "datewalk/querySportTrackDetail.action";
                break;
            // Type 5312 is the only case that puts a value into the URL. It reads
            // BodyBuildingUtil.mLoginEntity when initUrl runs, so a login entity must already be
            // set, otherwise this call throws before any task is created. The user id is joined as
            // text without encoding, and it is sent as a query string in addition to the POST
            // parameters.
            case 5312://团队（查询个人信息）
                mUrl = baseUrl + "target/queryTeamPersonalByUserId.action?userId="+BodyBuildingUtil.mLoginEntity.getUserId();
                break;
            case 5407:// 抗跑，提交抗跑信息
                mUrl = baseUrl + "runNewSport/createRunSport.action";
                break;
            // The 600x block covers the order list, closing, deleting, remaining time and payment
            // types.
            case 6000:
                mUrl = baseUrl + "payment/queryMyOrderList.action";
                break;
            case 6001:
                mUrl = baseUrl + "payment/closeOrder.action";
                break;
            case 6002:
                mUrl = baseUrl + "payment/delOrder.action";
                break;
            case 6003:
                mUrl = baseUrl + "payment/getRemainTime.action";
                break;
            case 6004:
                mUrl = baseUrl + "payment/queryPayTypes.action";
                break;
            // 积分商城
            case 6601:
                mUrl = baseUrl + "hot/queryHotList.action";
                break;
            case 6602:
                mUrl = baseUrl + "pointsmall/queryDistrictPro.action";
                break;
            case 6603:
                mUrl = baseUrl + "pointsmall/queryDistrictPro.action";
                break;
            case 6604:
                mUrl = baseUrl + "pointsmall/queryDistrictPro.action";
                break;
            case 6605:
                mUrl = baseUrl + "pointsmall/addOneBraceletSchedual.action";
                break;
            // These 60xx cases come after 6605 in the source. Java switch matching does not depend
            // on order, and since each case ends with break, moving them changes nothing.
            case 6022:// 查询约走新跳绳排行榜
                mUrl = baseUrl + "datewalk/queryDWXYRank.action";
                break;
            case 6023:// 查询新跳绳当前用户的具体排名
                mUrl = baseUrl + "datewalk/queryXYStepNearby.action";
                break;
            case 6024:// 查询跳绳系与健康系添加  「我的纪录」
                mUrl = baseUrl + "datewalk/queryDWXYStepInfo.action";
                break;
            case 6026:// 查询运动统计排行榜
                mUrl = baseUrl + "runSport/queryRunClubSportRank.action";
                break;
            case 6027:// 查询运动统计排行榜，本社团人员排名
                mUrl = baseUrl + "runSport/queryRunClubInnerSportRank.action";
                break;
            case 6247:// 查询支持的所有支付方式
                mUrl = baseUrl + "payment/queryPaymentTypes.action";
                break;
            // Type 6248 shares the payment endpoint with 21010.
            case 6248:// 进行自主支付 , 单一支付
                mUrl = baseUrl + "payment/paymentOrder.action";
                break;
            case 6249:// 验证现金支付锁屏密码账户
                mUrl = baseUrl + "payment/queryPayResult.action";
                break;
            case 6301:// 查询用户是否在跑步记录
                mUrl = baseUrl + "runSport/queryRunHealthSportRank.action";
                break;
            case 6305:// 抗跑，提交抗跑信息 判断跑步状态，
                mUrl = baseUrl + "runNewSport/createRunHealthSport.action";
                break;
            case 6310:// 抗跑轨迹信息详情
                mUrl = baseUrl + "runNewSport/queryRunSportTrackDetail.action";
                break;
            // Type 7000 resolves to the same coach-attention list as 11302.
            case 7000:
                mUrl = baseUrl + "coach/queryAttentionCoach.action";//查询教练关注列表
                break;
            case 7001:
                mUrl = baseUrl + "attention/deleteAttent.action";//移除关注
                break;
            // The 800x cases cover cards and orders. 8001 uses the same sell-orders path as 508,
            // and 8002 is the shared order-creation endpoint.
            case 8000:
                mUrl = baseUrl + "card/queryMyCard.action";//查询我的会员卡种
                break;
            case 8001:
                mUrl = baseUrl + "venue/querySellOrders.action";//查询自动管理订时继费普通版列表
                break;
            case 8002:
                mUrl = baseUrl + "payment/createOrderInfo.action";
                break;
            case 9001:
                mUrl = baseUrl + "album/queryPraiseList.action";//点赞列表（相册中的）
                break;
            // 体育圈
            case 10001:
                mUrl = baseUrl + "show/queryShowList.action";//体育圈中数据列表
                break;
            case 10002:
                mUrl = baseUrl + "show/queryHotFocus.action";//体育圈身边人体育
                break;
            case 10003:
                mUrl = baseUrl + "show/queryHotAnonyInfo.action";//发布条信息时的匿名和标签调用接口
                break;
            case 10004:
                mUrl = baseUrl + "show/createHotShow.action";//动态信息发布接口（及附带的图片）
                break;
            case 10005:
                mUrl = baseUrl + "album/queryAlbumDetail.action";//查询相册具体内容信息包括点赞，评论
                break;
            case 10006:
                mUrl = baseUrl + "code/queryCodemxList.action";//标签
                break;
            case 10007:
                mUrl = baseUrl + "report/createReport.action";//相册中举报不良动态
                break;
            case 10008:
                mUrl = baseUrl + "sport/queryAnonyCommentList.action";//匿名评论
                break;
            case 10009:
                mUrl = baseUrl + "sport/updateCloseSport.action";//关闭体育圈(留下前七条)
                break;
            // Type 10010 is a full literal for the same verification path that 1005 builds from
            // baseUrl. Editing baseUrl moves 1005 but not 10010.
            case 10010:
                mUrl = "http://203.0.113.10:8001/qmjs_FEP/user/checkVailCode.action";//验证验证码
                break;
            case 10037:
                mUrl = baseUrl + "imHx/createFriendRelation.action";//添加体育圈好友关系（及环信调用）
                break;
            // 体检预约
            case 11001:
                mUrl = baseUrl + "health/queryHealthPhysiqueList.action";//获取体检套餐列表(机构信息列表)
                break;
            case 11002:
                mUrl = baseUrl + "health/queryHealthPhysiqueInfo.action";//体检套餐详情
                break;
            case 11003:
                mUrl = baseUrl + "health/createHealthPhysiqueReserve.action";//预定体检套餐
                break;
            // 教练
            case 11301:
                mUrl = baseUrl + "coach/queryCoachInfo.action";//根据教练id获取具体教练信息
                break;
            case 11302:
                mUrl = baseUrl + "coach/queryAttentionCoach.action";//查询教练关注列表
                break;
            case 11303:
                mUrl = baseUrl + "coach/queryAdvisoryCoach.action";//			查询教练信息根据name、labelid、hotid,
                break;
            case 11304:
                mUrl = baseUrl + "coach/createCoachAdvisory.action";//提交对教练初始化申请
                break;
            case 11305:
                mUrl = baseUrl + "hot/queryReferralHotList.action";//获取推荐朋友列表
                break;
            // Types 11311, 11315 and 11317 repeat endpoints of 307, 1019 and 305.
            case 11306:
                mUrl = baseUrl + "club/queryMyClubList.action";//获取我的社团列表   （特使能用统一接口）
                break;
            case 11307:
                mUrl = baseUrl + "venue/queryFightVenueList.action";//获取对战的场馆列表
                break;
            case 11308:
                mUrl = baseUrl + "venue/createVenueFight.action";//场馆预定详情(个人(一对多)  /社团(多对多))
                break;
            case 11309:
                mUrl = baseUrl + "venue/queryFightSellList.action";//查看对战的场馆详情（销售列表）
                break;
            case 11310:
                mUrl = baseUrl + "venue/queryVenueSells.action";//查看场馆资源列表（销售列表）
                break;
            case 11311:
                mUrl = baseUrl + "myVenue/queryMyVenue.action";//获取我的场馆（场馆对战使用）
                break;
            case 11312:
                mUrl = baseUrl + "myVenue/queryMyFightPersonList.action";//获取我的场馆（场馆对战中对战人员（我的场馆））
                break;
            case 11313:
                mUrl = baseUrl + "myVenue/cancelVenueFight.action";//取消场馆预定（场馆对战使用）
                break;
            case 11314:
                mUrl = baseUrl + "myVenue/cancelMyVenueFight.action";//取消自己的场馆预定（场馆对战使用）
                break;
            case 11315:
                mUrl = baseUrl + "personalVisitor/queryPersonalHomePage.action";//社团编辑管理时，获取的个人信息（人物详情）
                break;
            case 11317:
                mUrl = baseUrl + "personalVisitor/queryUserVisitorNewDynamic.action";//获取主页中个人动态信息和访客信息
                break;
            // 卡券模块
            case 12001:
                mUrl = baseUrl + "cardVolume/queryCardVolumeUrl.action";//获取地区下的所有卡券信息
                break;
            // 比赛模块
            case 20003:
                mUrl = baseUrl + "czactivity/queryCompetitianPic.action";//获取比赛首页图片
                break;
            case 20004:
                mUrl = baseUrl + "czactivity/queryCompetition.action";//查询比赛类型
                break;
            case 20005:
                mUrl = baseUrl + "czactivity/queryCompetitionRaceService.action";//查询比赛类型
                break;
            case 20006:
                mUrl = baseUrl + "czactivity/queryCompetitionDetail.action";//查询比赛详情
                break;
            case 20007:
                mUrl = baseUrl + "competitionMember/queryCompetitionMemberList.action";//查询比赛报名人员列表
                break;
            case 20008:
                mUrl = baseUrl + "czactivity/joinCompetition.action";//参加比赛
                break;
            case 20009:
                mUrl = baseUrl + "czactivity/queryCompetitionClub.action";//获取所有比赛类型
                break;
            case 20010:
                mUrl = baseUrl + "cultivate/queryCultivateCoachList.action";//社团查询联盟的政府培训
                break;
            case 20011:
                mUrl = baseUrl + "cultivate/queryHomeSearchCultivate.action";//搜索查询联盟的政府培训
                break;
            case 20012:
                mUrl = baseUrl + "cultivate/queryCultivateInfo.action";//查询培训活动信息
                break;
            case 20013:
                mUrl = baseUrl + "cultivate/queryCultivateFocusList.action";//查询关注的政府培训列表
                break;
            case 20014:
                mUrl = baseUrl + "competitionMember/memberAttention.action";//关注比赛人员列表页
                break;
            case 20015:
                mUrl = baseUrl + "payment/createOrderInfo.action";
                break;
            case 20016:
                mUrl = baseUrl + "cultivate/queryCultivateTopMember.action";//查看教练详情中公开的政府培训
                break;
            case 20017:
                mUrl = baseUrl + "czactivity/queryMyCompetition.action";//查看我的比赛
                break;
            case 20018:
                mUrl = baseUrl + "cultivate/queryOrderedByUserClassInfo.action";//查看我预定的政府培训加密项目
                break;
            case 20019:
                mUrl = baseUrl + "czactivity/queryMyConference.action";//查询我的会议活动
                break;
            case 20020:
                mUrl = baseUrl + "cultivate/queryCultivatePeriodAndClass.action";//政府培训信息
                break;
            case 20022:
                mUrl = baseUrl + "venueOne/queryVenueDetails.action";//预定详情
                break;
            case 20023:
                mUrl = baseUrl + "venueOne/queryVenueAnnounceList.action";//场馆公告
                break;
            case 20024:
                mUrl = baseUrl + "venueOne/queryVenueActivity.action";//场馆活动（联盟者可见）
                break;
            case 20025:
                mUrl = baseUrl + "user/createAuth.action";//设置一些权限
                break;
            case 20026:
                mUrl = baseUrl + "activity/checkJoinAct.action";//校验在对创建活动的调度是否可以参加活动
                break;
            case 20027:
                mUrl = baseUrl + "user/queryFriendsByMobile.action";//通过手机号获取朋友信息
                break;
            case 20028:
                mUrl = baseUrl + "user/queryMyFirendsList.action";//获取我的朋友信息列表
                break;
            case 20030:
                mUrl = baseUrl + "home/searchGlobal.action";//安放全局搜索
                break;
            case 20031:
                mUrl = baseUrl + "home/queryHotLabels.action";//选择兴趣标签
                break;
            // Type 20032 uses the same city list path as 1027.
            case 20032:
                mUrl = baseUrl + "home/queryCityList.action";//获取城市及密钥
                break;
            case 20033:
                mUrl = baseUrl + "personalVisitor/deleteDynamic.action";//主页删除动态
                break;
            // 钱包
            case 21001:
                mUrl = baseUrl + "/myMoney/queryMyMoneyTransDetailInfo.action";//查询老账户交易信息
                break;
            case 21002:
                mUrl = baseUrl + "myMoney/queryMyMoneyInfo.action";//查询我的钱包信息
                break;
            case 21003:
                mUrl = baseUrl + "myMoney/createOrModifyGusterGusturePsw.action";//设置手势密码
                break;
            case 21004:
                mUrl = baseUrl + "myMoney/createOrModifyPayPsw.action";//设置或修改支付密码
                break;
            case 21005:
                mUrl = baseUrl + "myMoney/queryPayTypes.action";//获取支持的充值方式
                break;
            case 21006:
                mUrl = baseUrl + "myMoney/createRechargeMyMoney.action";//创建充值信息
                break;
            case 21007:
                mUrl = baseUrl + "myMoney/queryMyMoneyInfo.action";//获得钱包信息
                break;
            case 21008:
                mUrl = baseUrl + "payment/walletPayResult.action";//获得支付结果
                break;
            case 21009:
                mUrl = baseUrl + "myMoney/takeMyMoney.action";//提取余额
                break;
            case 21010:
                mUrl = baseUrl + "payment/paymentOrder.action";//微信，支付宝支付调用
                break;
            //约跑相关接口
            case 22000:
                mUrl = baseUrl + "run/queryRunFriends.action";//查询我的约跑好友
                break;
            case 22001:
                mUrl = baseUrl + "run/pushSysMgs.action";//发起约跑状态
                break;
            case 22002:
                mUrl = baseUrl + "run/queryRandomSlogan.action";//我的约跑好友
                break;
            case 22003:
                mUrl = baseUrl + "run/switchToStranger.action";//返回遇见注册
                break;
            case 22004:
                mUrl = baseUrl + "run/queryRecommendStrangers.action";//遇见（抗跑）,游客
                break;
            case 22005:
                mUrl = baseUrl + "run/createRunningPk.action";//评价抗跑情况
                break;
            case 22006:
                mUrl = baseUrl + "run/queryRunHistory.action";//查询抗跑历史
                break;
            case 22007:
                mUrl = baseUrl + "user/resetPassword.action";//重置密码接口
                break;
            case 22008:
                mUrl = baseUrl + "run/queryShowesInfo.action";//查询掌上运动员个人资料
                break;
            case 22009:// 《我的》页面获取分享配置和随机寄语
                mUrl = baseUrl + "run/queryMyFriendList.action";
                break;
            case 22010:// 《我的》请求配置的语音集合
                mUrl = baseUrl + "run/queryVoiceList.action";
                break;
            //笔记发帖业务
            case 30001:
                mUrl = baseUrl + "note/queryNoteListInfo.action";//获取笔记列表
                break;
            case 30002:
                mUrl = baseUrl + "note/createNoteInfo.action";//创建笔记
                break;
            case 30003:
                mUrl = baseUrl + "note/queryNoteInfoById.action";//获取笔记详情
                break;
            case 30004:
                mUrl = baseUrl + "note/queryRelationActivityOrClub.action";//关联活动与社团查询
                break;
            case 30005:
                mUrl = baseUrl + "note/queryRecommendActivityInfo.action";//笔记推送活动通知
                break;
            case 30006:
                mUrl = baseUrl + "note/deleteNoteInfo.action";//删除笔记
                break;
            case 30007:
                mUrl = baseUrl + "note/queryActivityNoteListInfo.action";//查询活动相关笔记
                break;
            case 30008:
                mUrl = baseUrl + "note/queryAllFriendInfo.action";//@朋友
                break;
            //公共操作业务
            case 40001:
                mUrl = baseUrl + "pubOperate/queryCommentList.action";//根据不同业务查询不同评论列表
                break;
            case 40002:
                mUrl = baseUrl + "pubOperate/createComment.action";//创建评论
                break;
            // Type 40003 builds the same praise URL as 50014.
            case 40003:
                mUrl = baseUrl + "pubOperate/createPraise.action";//创建点赞
                break;
            case 40004:
                mUrl = baseUrl + "pubOperate/queryReplyList.action";//根据不同业务查询回复列表
                break;
            case 40005:
                mUrl = baseUrl + "pubOperate/deleteComment.action";//删除评论
                break;
            //公众号
            case 41001:
                mUrl = baseUrl + "publicNo/queryCollectPublicNoList.action";//获取收藏的公众号列表
                break;
            case 41002:
                mUrl = baseUrl + "publicNo/queryPublicInfo.action";//获取公众号详情
                break;
            case 41003:
                mUrl = baseUrl + "pubOperate/createCollect.action";//添加收藏
                break;
            case 41004:
                mUrl = baseUrl + "pubOperate/deleteCollect.action";//取消收藏
                break;
            case 41005:
                mUrl = baseUrl + "publicNo/queryPublicNoActList.action";//公众号页面下关注公众号活动列表查询
                break;
            case 41006:
                mUrl = baseUrl + "publicNo/queryPublicNoClubList.action";//公众号页面下关注公众号社团列表查询
                break;
            case 41007:
                mUrl = baseUrl + "publicNo/queryUserType.action";//用户身份标识查询
                break;
            //运动圈业务
            case 50001:
                mUrl = baseUrl + "exercise/queryActivityList.action";//根据类型查询活动列表
                break;
            case 50002:
                mUrl = baseUrl + "exercise/queryUserRelActivityList.action";//抗跑活动
                break;
            case 50003:
                mUrl = baseUrl + "exercise/queryUserRoles.action";//查询用户角色
                break;
            case 50004:
                mUrl = baseUrl + "exercise/createActivity.action";//创建活动
                break;
            case 50005:
                mUrl = baseUrl + "exercise/createActivityMember.action";//申请或加入活动
                break;
            case 50006:
                mUrl = baseUrl + "exercise/cancelJoinActivity.action";//退出活动
                break;
            case 50007:
                mUrl = baseUrl + "pubOperate/createAttent.action";//添加关注
                break;
            case 50008:
                mUrl = baseUrl + "pubOperate/deleteAttent.action";//移除关注
                break;
            case 50009:
                mUrl = baseUrl + "exercise/queryActivityInfo.action";//查询活动详情
                break;
            case 50010:
                mUrl = baseUrl + "exercise/queryActivityExtendInfo.action";//查询活动基本信息及成员信息
                break;
            case 50011:
                mUrl = baseUrl + "exercise/queryActivityMember.action";//查询活动成员列表信息
                break;
            case 50012:
                mUrl = baseUrl + "pubOperate/queryPhotoList.action";//相册列表查询
                break;
            case 50013:
                mUrl = baseUrl + "pubOperate/createReport.action";//根据不同业务创建举报
                break;
            case 50014:
                mUrl = baseUrl + "pubOperate/createPraise.action";//根据不同业务创建点赞
                break;
            case 50015:
                mUrl = baseUrl + "pubOperate/deletePhoto.action";//删除照片
                break;
            case 50016:
                mUrl = baseUrl + "payment/createChargeActOrder.action";
                break;
            case 50017:
                mUrl = baseUrl + "exercise/queryMyActivityList.action";//查询我的活动
                break;
            case 50018:
                mUrl = baseUrl + "exercise/queryActivityAuditStatusMember.action";//活动管理（审批状态列表）
                break;
            case 50019:
                mUrl = baseUrl + "exercise/auditActivityMember.action";//审批参加活动人员
                break;
            case 50020:
                mUrl = baseUrl + "exercise/updateActivity.action";//修改活动信息
                break;
            case 50021:
                mUrl = baseUrl + "pubOperate/createInvite.action";//批量邀请成员
                break;
            // 约跑相关接口（体育户 魅力系统）
            case 60000:
                mUrl = baseUrl + "myoneday/queryMySport.action";//查询我的运动项目
                break;
            case 60001:
                mUrl = baseUrl + "myoneday/deleteMySportProject.action";//删除我的运动项目
                break;
            case 60002:
                mUrl = baseUrl + "myoneday/queryMySportListByBigSport.action";//查看我的运动项目
                break;
            case 60003:
                mUrl = baseUrl + "myoneday/createMySportRecord.action";//保存我的运动详细记录
                break;
            case 60004:
                mUrl = baseUrl + "myoneday/queryMySportRecordListByDays.action";//获取某段时间的运动记录
                break;
            case 60005:
                mUrl = baseUrl + "myoneday/deleteMySportRecord.action";//删除我的单个运动记录
                break;
            case 60006:
                mUrl = baseUrl + "home/queryHomePage.action";//获取主页数据
                break;
            case 60007:
                mUrl = baseUrl + "userWeight/queryWeightInfoList.action";//获取体重记录
                break;
            case 60008:
                mUrl = baseUrl + "userWeight/saveWeightInfo.action";//保存体重记录
                break;
            // 场馆新版接口
            case 70001:
                mUrl = baseUrl + "venueNew/queryVenueList.action";//场馆首页列表（关注和其他场馆）
                break;
            case 70002:
                mUrl = baseUrl + "venueNew/queryBookVenueList.action";//查询约定项目下的场馆列表
                break;
            case 70003:
                mUrl = baseUrl + "venueNew/queryVenueInfo.action";//查询场馆详情(冠名、特色、设施)
                break;
            case 70004:
                mUrl = baseUrl + "venueNew/queryBookUserList.action";//新版场馆---同个项目约定人员列表
                break;
            case 70005:
                mUrl = baseUrl + "pubOperate/cancelPraise.action";//取消点赞
                break;
            case 70006:
                mUrl = baseUrl + "venueNew/queryAllBookVenueList.action";//新版场馆---查询所有有约定的场馆
                break;
            case 70007:
                mUrl = baseUrl + "venueNew/queryVenueCardList.action";//查询场馆下的卡种
                break;
            case 70008:
                mUrl = baseUrl + "venueNew/queryVeneueActivityList.action";//查询场馆下的活动信息
                break;
            case 70009:
                mUrl = baseUrl + "venueNew/queryPayOrderByVenueId.action";//根据场馆id支付列表(卡种和项目)
                break;
            //新版比赛
            case 80001:
                mUrl = baseUrl + "competition/queryContingentRanking.action";//查询赛事队伍排名（队伍信息）
                break;
            case 80002:
                mUrl = baseUrl + "competition/queryCompetitionInfo.action";//查询赛事和当前活动
                break;
            case 80003:
                mUrl = baseUrl + "payment/createCompetitionOrder.action";//赛事报名
                break;
            case 80004:
                mUrl = baseUrl + "competition/queryContingentList.action";//所有队伍信息（城市下）
                break;
            case 80005:
                mUrl = baseUrl + "competition/queryContingentInfo.action";//查询队伍详情
                break;
            case 80006:
                mUrl = baseUrl + "competition/quitContingent.action";//退出队伍
                break;
            case 80007:
                mUrl = baseUrl + "competition/createContingentMember.action";//申请或加入队伍
                break;
            case 80008:
                mUrl = baseUrl + "competition/deleteContingent.action";//解散队伍
                break;
            case 80009:
                mUrl = baseUrl + "competition/queryAuditContinMembers.action";//查询队伍成员审核状态
                break;
            case 80010:
                mUrl = baseUrl + "competition/auditContingentMember.action";//审核队伍成员
                break;
            case 80011:
                mUrl = baseUrl + "competition/queryCompetitionType.action";//所有比赛
                break;
            case 80012:
                mUrl = baseUrl + "competition/createContingent.action";//创建队伍信息
                break;
            case 80013:
                mUrl = baseUrl + "competition/queryMyContingentList.action";//我的队伍信息
                break;
            case 80014:
                mUrl = baseUrl + "competition/queryCompetitionList.action";//查询城市赛事列表
                break;
            case 80015:
                mUrl = baseUrl + "competition/queryCompetitionHistory.action";//查询赛事上届组队情况
                break;
            case 80016:
                mUrl = baseUrl + "competition/queryCompetitionCounting.action";//查询赛事时间统计
                break;
            case 80017:
                mUrl = baseUrl + "competition/queryCompetitionRemind.action";//查询赛事时间统计
                break;
            case 80018:
                mUrl = baseUrl + "competition/queryCompetitionResult.action";//查询赛事详情（赛事界面，包括队伍排名）
                break;
            case 80019:
                mUrl = baseUrl + "competition/queryHomeCompetition.action";//查询首页上届赛事信息
                break;
            case 80020:
                mUrl = baseUrl + "competition/queryAllCompetitionList.action";//查询所有赛事信息
                break;
            case 80021:
                mUrl = baseUrl + "competition/queryNewCompetitionInfo.action";//查询赛事链接信息
                break;

			// 体质测试调用
            case 100610:
                mUrl = baseUrl + "health/queryMyPhysiqueReserveList.action";//体质测试
                break;
            // 户外活动

            case 100701:
                mUrl = baseUrl + "trail/queryTrailList.action";
                break;
            // 公共体育服务项目
            case 100801:
                mUrl = baseUrl + "health/queryHealthAreaList.action";
                break;

            case 100802:
                mUrl = baseUrl + "health/queryHealthAreaInfo.action";
                break;
            case 100803:
                mUrl = baseUrl + "health/queryHealthEquipmentByCode.action";
                break;
            case 100805:
                mUrl = baseUrl + "health/repairHealthEquipment.action";
                break;
            case 100810:
                mUrl = baseUrl + "health/queryMyEquipmentList.action";
                break;
            // Types that are not listed leave mUrl at null. No exception or log is produced, so a
            // mistyped request type only shows up in how HttpTask handles a null URL.
            default:
                break;
        }
        // Returns either one of the URLs above or null, and nothing is cached between calls, so
        // each httpRequest builds its URL again. That rebuild is what lets case 5312 pick up the
        // current user id.
        return mUrl;
    }

}
