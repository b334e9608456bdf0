/*
 * Wraps each server endpoint declared on HttpApi in a method that runs the request on RxJava's IO
 * scheduler, delivers the outcome on the Android main thread, and relays it to a caller-supplied
 * HttpLibResult. Callers reach the methods through the lazily built getInstance() singleton, and
 * every method casts the inherited httpApi field to HttpApi, so that field must hold an HttpApi
 * implementation. In each observer, onResult(data) maps to success(data), onResult() to success()
 * and onOver to over(); only some methods pass onHttpError on to error(), while the rest leave it
 * empty, so their callers never receive error(). Two methods also write shared state before
 * reporting success: getUserTimeList recounts AppConfig.timerBaoXiangNum and posts a
 * RefreshMineNum event, and getUserInfo copies user settings into static AppConfig fields and
 * stores the user id.
 */
package com.talrito.bbzb.http;

import android.util.Log;

import com.iBookStar.views.YmConfig;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.bean.BuoyData;
import com.talrito.bbzb.bean.ChouJiangBean;
import com.talrito.bbzb.bean.ConfigBean;
import com.talrito.bbzb.bean.CreateInviteCashBean;
import com.talrito.bbzb.bean.CreateUser;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.bean.EveryDayWater;
import com.talrito.bbzb.bean.FriendListBean;
import com.talrito.bbzb.bean.HistoryNumBean;
import com.talrito.bbzb.bean.InviteMoneyBean;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.NoLoginList;
import com.talrito.bbzb.bean.OnLineBaoXiangBean;
import com.talrito.bbzb.bean.OpenBaoXiangBean;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.PeopleBackBean;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.bean.RankBean;
import com.talrito.bbzb.bean.RedPackBean;
import com.talrito.bbzb.bean.RefreshMineNum;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ShareBean;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.bean.TiXianBean;
import com.talrito.bbzb.bean.UpAppBean;
import com.talrito.bbzb.bean.UploadPackages;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.WalletBean;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.bean.YesterdayNumBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.talrito.bbzb.utils.SPUtil;
import com.wechars.httplib.base.HttpLib;
import com.wechars.httplib.base.HttpLibObserver;
import com.wechars.httplib.base.HttpLibResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends HttpLib and uses its inherited httpApi field, which is not declared here. Each public
 * method issues exactly one request and adapts the reply to the HttpLibResult passed in. Adding an
 * endpoint means declaring it on HttpApi and copying the same subscribeOn, observeOn and subscribe
 * chain with a new observer, keeping the four callback mappings intact so callers see the same
 * contract.
 */
public class Http extends HttpLib {
    /**
     * The single shared instance. It stays null until the first getInstance() call, and because
     * the field is private and assigned only there, it is never replaced afterwards.
     */
    private static Http http;

    /**
     * Synchronized on the class so that two threads calling at the same moment cannot both see
     * null and build two instances; every later call returns the same object. Http declares no
     * constructor, so the implicit one just calls HttpLib's no-argument constructor, and any setup
     * of httpApi has to happen there.
     */
    public synchronized static Http getInstance() {
        if (null == http) {
            http = new Http();
        }
        return http;
    }

    /**
     * Sends id to HttpApi.openBaoXiangMethod as given. subscribeOn(Schedulers.io()) runs the
     * network call on an IO worker thread, and observeOn(AndroidSchedulers.mainThread()) moves
     * every callback in the observer onto the main thread, so httpResult handlers may touch views
     * directly. Every other method in this class uses the same two scheduler steps in the same
     * order.
     */
    public void openBaoXiangMethod(String id, final HttpLibResult<OpenBaoXiangBean> httpResult) {
        ((HttpApi) httpApi).openBaoXiangMethod(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OpenBaoXiangBean>() {

                    // HttpLibObserver has two onResult overloads. This one receives the parsed
                    // OpenBaoXiangBean and forwards the same object untouched, while the
                    // no-argument one below maps to success() with no data. A caller's
                    // HttpLibResult should therefore handle both success variants.
                    @Override
                    protected void onResult(OpenBaoXiangBean openBaoXiangBean) {
                        httpResult.success(openBaoXiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Left empty. A failed request here produces no error() call and no log line,
                    // so the caller cannot tell a failure apart from other outcomes through this
                    // callback.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    // onOver maps to over() unconditionally. The method itself adds no cleanup of
                    // its own, so any loading state the caller shows has to be cleared in its own
                    // over() handler.
                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Unlike most methods here, this one changes shared state before the caller hears anything.
     * The caller sees the bean only after the open-box counter in AppConfig has been recomputed
     * and a RefreshMineNum event has gone out.
     */
    public void getUserTimeList(final HttpLibResult<OnLineBaoXiangBean> httpResult) {
        ((HttpApi) httpApi).getUserTimeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OnLineBaoXiangBean>() {

                    @Override
                    protected void onResult(OnLineBaoXiangBean onLineBaoXiangBean) {
                        // 统计状态为 "0" 的宝箱数量
                        AppConfig.timerBaoXiangNum=0;
                        // The counter was zeroed on the line above, so each response recounts from
                        // scratch instead of adding to the previous total. getList() must return a
                        // non-null list, and each item's getStatus() must be non-null, because
                        // equals is called on it. A null at either point throws inside the
                        // callback, which skips both the event and success().
                        List<OnLineBaoXiangBean.ListBean> list = onLineBaoXiangBean.getList();
                        for (int i = 0; i < list.size(); i++) {
                            // Only the exact string "0" counts, so a value such as "00" or " 0"
                            // does not. For example, statuses "0", "1", "0" leave timerBaoXiangNum
                            // at 2, and an empty list leaves it at 0.
                            if (list.get(i).getStatus().equals("0")) {
                                AppConfig.timerBaoXiangNum += 1;
                            }
                        }
                        // Posted on the main thread after the count is final and before success(),
                        // so EventBus subscribers to RefreshMineNum read the new
                        // AppConfig.timerBaoXiangNum. The event is posted even when the count is
                        // 0, which lets listeners clear a stale badge.
                        EventBus.getDefault().post(new RefreshMineNum());
                        // The caller receives the same bean whose list was just counted. It is not
                        // copied or filtered, so items with status other than "0" are still in the
                        // list.
                        httpResult.success(onLineBaoXiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Empty as well, so a failed refresh leaves AppConfig.timerBaoXiangNum at
                    // whatever the last successful response set. No RefreshMineNum event is posted
                    // on this path.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Takes no argument and returns the same OnLineBaoXiangBean type as getUserTimeList. It
     * neither touches AppConfig.timerBaoXiangNum nor posts RefreshMineNum, so a caller that needs
     * the shared count refreshed must use getUserTimeList instead.
     */
    public void onLineTime(final HttpLibResult<OnLineBaoXiangBean> httpResult) {
        ((HttpApi) httpApi).onLineTime().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OnLineBaoXiangBean>() {
                    @Override
                    protected void onResult(OnLineBaoXiangBean onLineBaoXiangBean) {
                        httpResult.success(onLineBaoXiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * page is a String passed through unchanged; no parsing or range check happens here.
     */
    public void byUserRankList(final String page, final HttpLibResult<RankBean> httpResult) {
        ((HttpApi) httpApi).byUserRankList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RankBean>() {

                    // The whole RankBean for the requested page is handed on. Paging state, such
                    // as which page comes next, is kept by the caller, not by this class.
                    @Override
                    protected void onResult(RankBean rankBean) {
                        httpResult.success(rankBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // One of the methods that pass failures on. error(errorMsg) carries the
                    // message unchanged, and over() arrives separately through onOver, so a caller
                    // may see both error() and over() for one request.
                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * id is passed through as given.
     */
    public void praiseRank(final String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).praiseRank(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // The RewardBean is relayed as received. The same type comes back from most
                    // claim and doubling calls below, so a single reward-display handler can serve
                    // several of them.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Unlike byUserRankList beside it, this method does not forward failures. A
                    // caller waiting on error() after a praise attempt will not receive one.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends orderId to HttpApi.rankRewardDouble as given. No check is made here that the id came
     * from an earlier rank reward, and a blank or reused id reaches the server unchanged.
     */
    public void rankRewardDouble(final String orderId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).rankRewardDouble(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 获取签到数据
    public void getSignList(final HttpLibResult<QianDaoBean> httpResult) {
        ((HttpApi) httpApi).getSignList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<QianDaoBean>() {

                    // The sign-in data is passed on unprocessed. Any day index or streak the
                    // screen displays has to be read from QianDaoBean by the caller.
                    @Override
                    protected void onResult(QianDaoBean qianDaoBean) {
                        httpResult.success(qianDaoBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 签到
    public void createSignInfo(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).createSignInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // This request and getSignList are independent. Nothing here chains them, so a
                    // caller that wants the refreshed sign list after signing must call
                    // getSignList from this method's success handler.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // A failed sign-in produces no error() call. Neither this method nor
                    // getSignList forwards onHttpError, so the caller gets no error() from either
                    // step.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends orderId to HttpApi.openBoxReward as given and relays the RewardBean. Unlike
     * openBaoXiangMethod, it returns the shared reward type rather than a box-specific bean.
     */
    public void openBoxReward(final String orderId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBoxReward(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 日常福利
    public void dailyBenefits(final HttpLibResult<ArrayList<DayFuLi>> httpResult) {
        ((HttpApi) httpApi).dailyBenefits().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<DayFuLi>>() {

                    // The list is relayed without filtering or sorting, so the order any screen
                    // shows is the order the server sent.
                    @Override
                    protected void onResult(ArrayList<DayFuLi> dayFuLis) {
                        httpResult.success(dayFuLis);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    // 福利任务完成
    public void dailyBenefitsTaskFinish(final String taskId, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).dailyBenefitsTaskFinish(taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {

                    // The reply is typed Object, so success receives whatever the converter
                    // produced. Any use of it needs a cast the compiler cannot check.
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Returns the same ArrayList<OtherDownTaskBean> type as getCheckTasks, though the two call
     * different HttpApi endpoints, so one list adapter can render either response.
     */
    public void getDownloadTasks(final HttpLibResult<ArrayList<OtherDownTaskBean>> httpResult) {
        ((HttpApi) httpApi).getDownloadTasks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<OtherDownTaskBean>>() {
                    @Override
                    protected void onResult(ArrayList<OtherDownTaskBean> otherDownTaskBeans) {
                        httpResult.success(otherDownTaskBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 喝水列表
    public void byWaterList(final HttpLibResult<WaterListBean> httpResult) {
        ((HttpApi) httpApi).byWaterList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WaterListBean>() {

                    // The WaterListBean is passed on as received. Nothing here records which
                    // entries have already been claimed; that comes from the server on each call.
                    @Override
                    protected void onResult(WaterListBean waterListBean) {
                        httpResult.success(waterListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 喝水
    public void createUserWater(final String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).createUserWater(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // The id is passed through unchanged to createUserWater.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        // Success reports the reward for this single id. The caller has to request
                        // byWaterList again to see the list reflect the claim, since nothing here
                        // triggers that refresh.
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // No error() is sent for a failed claim, which differs from getWaterNumber
                    // below.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * The only water-related call here that forwards errors. A caller of byWaterList or
     * createUserWater gets no error(), while a caller of this method does.
     */
    public void getWaterNumber(final HttpLibResult<ArrayList<EveryDayWater>> httpResult) {
        ((HttpApi) httpApi).getWaterNumber().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<EveryDayWater>>() {

                    @Override
                    protected void onResult(ArrayList<EveryDayWater> everyDayWaters) {
                        httpResult.success(everyDayWaters);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends taskId to HttpApi.rewardDouble as given. Several doubling methods exist (rewardDouble,
     * rankRewardDouble, openBoxDouble, signDouble, turntableDouble), and each hits its own
     * endpoint, so calling the wrong one for a reward sends the id to a different server route.
     */
    public void rewardDouble(final String taskId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).rewardDouble(taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 转盘列表
    public void getTurntableList(final HttpLibResult<ZhuanPanListBean> httpResult) {
        ((HttpApi) httpApi).getTurntableList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ZhuanPanListBean>() {
                    // The ZhuanPanListBean is forwarded unchanged. Which slot a later
                    // createTurntableReward lands on is decided by that separate request, not
                    // derived here.
                    @Override
                    protected void onResult(ZhuanPanListBean zhuanPanListBean) {
                        httpResult.success(zhuanPanListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 转盘分享
    public void turntableShare(final HttpLibResult<ShareBean> httpResult) {
        ((HttpApi) httpApi).turntableShare().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ShareBean>() {

                    // The ShareBean goes straight to the caller. Nothing here performs the share
                    // itself; the caller uses the bean's contents to do that.
                    @Override
                    protected void onResult(ShareBean shareBean) {
                        httpResult.success(shareBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 开宝箱翻倍
    public void openBoxDouble(final String taskId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBoxDouble(taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // Sends taskId to HttpApi.openBoxDouble as given. Failures are not forwarded,
                    // so a doubling attempt that fails surfaces only through the success and
                    // over() callbacks the observer does make.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });

    }

    // 领取在线宝箱
    public void openBox(final String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBox(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // Claims the box identified by id and relays the RewardBean. Unlike
                    // getUserTimeList, it does not adjust AppConfig.timerBaoXiangNum, so the
                    // shared count stays as it was until getUserTimeList runs again.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 抽奖
    public void createTurntableReward(final HttpLibResult<ChouJiangBean> httpResult) {
        ((HttpApi) httpApi).createTurntableReward().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ChouJiangBean>() {

                    // The draw takes no argument; its outcome comes entirely from the server and
                    // arrives as a ChouJiangBean, not the RewardBean used by turntableDouble.
                    @Override
                    protected void onResult(ChouJiangBean chouJiangBean) {
                        httpResult.success(chouJiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 获取我的钱包
    public void getMyWallet(final HttpLibResult<WalletBean> httpResult) {
        ((HttpApi) httpApi).getMyWallet().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WalletBean>() {

                    // The WalletBean is forwarded as received, and no balance is cached in
                    // AppConfig, so each screen that shows the wallet must fetch it again.
                    @Override
                    protected void onResult(WalletBean walletBean) {
                        httpResult.success(walletBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 提现奖励列表
    public void userCashRewardList(final HttpLibResult<ArrayList<NoLoginList>> httpResult) {
        ((HttpApi) httpApi).userCashRewardList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<NoLoginList>>() {

                    // The list comes back typed as ArrayList<NoLoginList> and is relayed as is,
                    // with no filtering.
                    @Override
                    protected void onResult(ArrayList<NoLoginList> noLoginLists) {
                        httpResult.success(noLoginLists);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Takes no id, unlike the other doubling calls. Which draw is doubled is decided on the server
     * side.
     */
    public void turntableDouble(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).turntableDouble().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * type is passed through as given.
     */
    public void signDouble(final String type, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).signDouble(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {

                    // Failures are not forwarded here either; among the doubling calls none passes
                    // onHttpError on to the caller.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 注销
    public void logOut(final HttpLibResult<WeChatLogin> httpResult) {
        ((HttpApi) httpApi).logOut().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WeChatLogin>() {

                    // Returns the same WeChatLogin type as bindWechat and initApp. The method
                    // itself clears no local user state: no SPUtil entry or AppConfig field is
                    // reset here.
                    @Override
                    protected void onResult(WeChatLogin weChatLogin) {
                        httpResult.success(weChatLogin);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // The failure is written to logcat under the tag "error" but not passed to
                    // error(), so the message is visible in the device log and not to the caller.
                    @Override
                    protected void onHttpError(String errorMsg) {
                        Log.i("error", "onHttpError: " + errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    //获取提现列表
    public void getCashList(final HttpLibResult<TiXianBean> httpResult) {
        ((HttpApi) httpApi).getCashList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<TiXianBean>() {
                    // The TiXianBean is passed on unchanged. The chosen entry's id is what
                    // createCashInfo later expects, though nothing here links the two calls.
                    @Override
                    protected void onResult(TiXianBean tiXianBean) {
                        httpResult.success(tiXianBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 日常检查任务
    public void getCheckTasks(final HttpLibResult<ArrayList<OtherDownTaskBean>> httpResult) {
        ((HttpApi) httpApi).getCheckTasks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<OtherDownTaskBean>>() {
                    // Same response type as getDownloadTasks. Completion of a listed item is
                    // reported through checkTaskFinishReport, a separate request with no tie made
                    // here.
                    @Override
                    protected void onResult(ArrayList<OtherDownTaskBean> otherDownTaskBeans) {
                        httpResult.success(otherDownTaskBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 提现记录
    public void getHistoryNum(final HttpLibResult<HistoryNumBean> httpResult) {
        ((HttpApi) httpApi).getHistoryNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<HistoryNumBean>() {
                    // The HistoryNumBean goes to the caller without processing or caching.
                    @Override
                    protected void onResult(HistoryNumBean historyNumBean) {
                        httpResult.success(historyNumBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 完成提现
    public void createCashInfo(final String id, final HttpLibResult<TIXianOverBean> httpResult) {
        ((HttpApi) httpApi).createCashInfo(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<TIXianOverBean>() {
                    // Sends id to HttpApi.createCashInfo as given and relays the TIXianOverBean.
                    // This is one of the few mutating calls that forwards failures.
                    @Override
                    protected void onResult(TIXianOverBean tiXianOverBean) {
                        httpResult.success(tiXianOverBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // the caller shows the server's refusal
                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //卡片列表
    public void byHomeCardList(final HttpLibResult<ArrayList<MainCardBean>> httpResult) {
        ((HttpApi) httpApi).byHomeCardList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<MainCardBean>>() {
                    // The card list is relayed in server order as the same ArrayList instance.
                    @Override
                    protected void onResult(ArrayList<MainCardBean> cardBeans) {
                        httpResult.success(cardBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //我邀请的好友
    public void getInviteFriends(final HttpLibResult<FriendListBean> httpResult) {
        ((HttpApi) httpApi).getInviteFriends().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<FriendListBean>() {
                    // The FriendListBean is forwarded as is. Paging, if any, is not handled here
                    // because the method takes no page argument.
                    @Override
                    protected void onResult(FriendListBean friendListBean) {
                        httpResult.success(friendListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //首页邀请好友
    public void inviteHome(final HttpLibResult<YaoQingBean> httpResult) {
        ((HttpApi) httpApi).inviteHome().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<YaoQingBean>() {
                    // No argument is sent. The YaoQingBean reaches the caller unchanged.
                    @Override
                    protected void onResult(YaoQingBean yaoQingBean) {
                        httpResult.success(yaoQingBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    // 获取邀请海报
    public void getInvitePoster(final HttpLibResult<ShareImgBean> httpResult) {
        ((HttpApi) httpApi).getInvitePoster().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ShareImgBean>() {
                    @Override
                    protected void onResult(ShareImgBean shareImgBean) {
                        httpResult.success(shareImgBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Errors are forwarded, so a caller can stop waiting on a poster that failed
                    // to load.
                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //填写上级邀请码
    public void bindSuperior(final String inviteCode, final HttpLibResult<BindSuperiorBean> httpResult) {
        ((HttpApi) httpApi).bindSuperior(inviteCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<BindSuperiorBean>() {
                    @Override
                    protected void onResult(BindSuperiorBean bindResult) {
                        // The BindSuperiorBean is relayed as received. inviteCode was sent exactly
                        // as the caller passed it, with no trimming or case change here.
                        httpResult.success(bindResult);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Forwards the server's message unchanged. The message text comes from the
                    // server or HttpLibObserver, not from this class.
                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //游客生成客户用户
    public void createUser(final HttpLibResult<CreateUser> httpResult) {
        ((HttpApi) httpApi).createUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateUser>() {
                    // The new CreateUser is forwarded without being stored. Unlike getUserInfo,
                    // nothing is written to SPUtil or YmConfig here, so the caller has to persist
                    // anything it needs.
                    @Override
                    protected void onResult(CreateUser createUser) {
                        httpResult.success(createUser);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //获取用户信息
    public void getUserInfo(final HttpLibResult<UserInfo> httpResult) {
        ((HttpApi) httpApi).getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<UserInfo>() {
                    // Everything below runs on the main thread before success(), so both the
                    // caller's success handler and any later reader of these AppConfig fields see
                    // values from this response.
                    @Override
                    protected void onResult(UserInfo userInfo) {
                        // The assignments run in order. If one Integer.valueOf conversion throws,
                        // the fields before it keep the new values, those after it keep the old
                        // ones, and success() is not called.
                        AppConfig.redPacketSurplusNum = Integer.valueOf(userInfo.getRedPacketSurplusNum());
                        AppConfig.superGoldSurplusNum = Integer.valueOf(userInfo.getSuperGoldSurplusNum());
                        // goldGreatReward is stored without conversion, unlike the neighbouring
                        // counts, so its AppConfig field keeps whatever type the getter returns.
                        AppConfig.goldGreatReward = userInfo.getGoldGreatReward();
                        AppConfig.goldGreatWeight = Integer.valueOf(userInfo.getGoldGreatWeight());
                        AppConfig.videoNum = Integer.valueOf(userInfo.getVideoNum());
                        // The bean's frame_num and super_num values land in AppConfig.FRAME_WINDOW
                        // and AppConfig.RANDOMTAG. The names differ between bean and config, so
                        // search for both when tracing either value.
                        AppConfig.FRAME_WINDOW = Integer.valueOf(userInfo.getFrame_num());
                        AppConfig.RANDOMTAG = Integer.valueOf(userInfo.getSuper_num());
                        AppConfig.positionNUm = Integer.valueOf(userInfo.getPositionNUm());
                        // welfareStatus, like goldGreatReward, is copied without conversion.
                        AppConfig.welfareStatus = userInfo.getWelfareStatus();
                        // LOGIN_BIND_STATE is a method call rather than a field assignment, so
                        // whatever it does with is_bind also happens here, before success().
                        AppConfig.LOGIN_BIND_STATE(userInfo.getIs_bind());
                        // The id is saved with SPUtil under the key "spSaveUserId" and then passed
                        // to YmConfig.setOutUserId. Both happen before success(), so code run from
                        // the success handler can already read the stored id.
                        SPUtil.put("spSaveUserId", userInfo.getId());
                        YmConfig.setOutUserId(userInfo.getId());
                        httpResult.success(userInfo);
                    }

                    // The no-data success path skips every AppConfig, SPUtil and YmConfig update
                    // above. Previously stored values stay in place.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        // Errors are forwarded, and none of the shared fields change on this path.
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //新人礼页面
    public void getNewPeopleGiftData(final HttpLibResult<NewPeopleGiftData> httpResult) {
        ((HttpApi) httpApi).getNewPeopleGiftData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<NewPeopleGiftData>() {
                    @Override
                    protected void onResult(NewPeopleGiftData newPeopleGiftData) {
                        // The NewPeopleGiftData is forwarded unchanged. The id that
                        // receiveNewPeopleGift needs has to be read from it by the caller.
                        httpResult.success(newPeopleGiftData);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //领取新人礼
    public void receiveNewPeopleGift(final String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveNewPeopleGift(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // Sends id to HttpApi.receiveNewPeopleGift as given and relays the RewardBean.
                    // A failed claim yields no error() call.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //获取浮漂数据
    public void getBuoyData(final HttpLibResult<BuoyData> httpResult) {
        ((HttpApi) httpApi).getBuoyData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<BuoyData>() {
                    // The BuoyData is relayed as is, with no timer or visibility state kept in
                    // this class.
                    @Override
                    protected void onResult(BuoyData buoyData) {
                        httpResult.success(buoyData);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //领取浮漂
    public void receiveBuoy(final String buoyId, final String type, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveBuoy(buoyId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // buoyId and type are sent in that order. Both are Strings, so swapping them
                    // at the call site compiles without warning.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //领取金币
    public void receiveKeepGold(final String walkNum, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveKeepGold(walkNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // walkNum is a String passed through unchanged. Nothing here checks that it is
                    // numeric or non-negative, so any conversion from a step count happens in the
                    // caller.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //金币时间加速
    public void goldTimeAccelerate(final String orderId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).goldTimeAccelerate(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // Sends orderId to HttpApi.goldTimeAccelerate as given. The RewardBean reply
                    // is relayed without being cached.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //上传手机应用列表
    public void uploadPackageInfo(String json, final HttpLibResult<ArrayList<UploadPackages>> httpResult) {
        ((HttpApi) httpApi).uploadPackageInfo(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<UploadPackages>>() {
                    // The json string is sent unchanged, and the response is a list of UploadPackages.
                    @Override
                    protected void onResult(ArrayList<UploadPackages> uploadPackages) {
                        // The list goes to the caller as received. Nothing here compares it with
                        // what was sent.
                        httpResult.success(uploadPackages);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        // Failures go to error(errorMsg) with the message unchanged. The json has
                        // to be fully built by the caller, since nothing here assembles or
                        // validates it.
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //微信登录绑定
    public void bindWechat(String code, final HttpLibResult<WeChatLogin> httpResult) {
        ((HttpApi) httpApi).bindWechat(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WeChatLogin>() {
                    // code is passed through unchanged to bindWechat.
                    @Override
                    protected void onResult(WeChatLogin weChatLogin) {
                        // The returned WeChatLogin goes straight to the caller. No token or id
                        // from it is saved here, unlike getUserInfo.
                        httpResult.success(weChatLogin);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // A failed bind produces no error() call, whereas initApp, which returns the
                    // same type, does forward its errors.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //初始化
    public void initApp(final HttpLibResult<WeChatLogin> httpResult) {
        ((HttpApi) httpApi).initApp().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WeChatLogin>() {
                    @Override
                    protected void onResult(WeChatLogin weChatLogin) {
                        // The WeChatLogin is forwarded without any side effect in this class.
                        httpResult.success(weChatLogin);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        // Logs under the tag "TAG" first and then forwards the same message to
                        // error(), so a failure appears in logcat and reaches the caller.
                        Log.i("TAG", "onHttpError: " + errorMsg);
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The second endpoint argument is always the constant "2"; only page changes from call to
     * call.
     */
    public void byCashDetails(String page, final HttpLibResult<ArrayList<InviteMoneyBean>> httpResult) {
        ((HttpApi) httpApi).byCashDetails(page, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<InviteMoneyBean>>() {
                    // The page's list is relayed as received, and no list is accumulated across
                    // pages here. Appending page two to page one is the caller's job.
                    @Override
                    protected void onResult(ArrayList<InviteMoneyBean> inviteMoneyBeans) {
                        httpResult.success(inviteMoneyBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The RedPackBean is passed on unchanged. The type and id that openRedPacket needs are read
     * from it by the caller.
     */
    public void getRedPacketList(final HttpLibResult<RedPackBean> httpResult) {
        ((HttpApi) httpApi).getRedPacketList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RedPackBean>() {
                    @Override
                    protected void onResult(RedPackBean redPackBean) {
                        httpResult.success(redPackBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Both arguments are Strings, passed in this order to HttpApi.openRedPacket. A swapped pair compiles
     * without warning.
     */
    public void openRedPacket(String type, String redPacketId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openRedPacket(type, redPacketId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        // The RewardBean is forwarded as received, with no local counter updated.
                        // AppConfig.redPacketSurplusNum changes only when getUserInfo runs again.
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // Failures are not forwarded, so a refused open leaves the caller with no
                    // error() call.
                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Five Strings are sent positionally in this order. None is checked or parsed here, and adJson
     * travels as text.
     */
    public void video(String eventName, String placementId, String networkFirmId, String adsourceId, String adJson, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).video(eventName, placementId, networkFirmId, adsourceId, adJson).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    @Override
                    protected void onResult(Object data) {
                        // The reply is typed Object and relayed as is.
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The event name is passed through; the result is typed Object.
     */
    public void click(String eventName, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).click(eventName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // The reply carries no modelled body, and failures are not forwarded, so a
                    // caller cannot learn from error() whether the click was recorded.
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The event name is passed through; the result is typed Object.
     */
    public void videoDownload(String eventName, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).videoDownload(eventName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // Behaves like click apart from the endpoint it calls: same Object reply, same
                    // silent failure path.
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * number is a String sent unchanged. The caller converts the step count, and a non-numeric
     * value reaches the server as written.
     */
    public void reportWalkNum(String number, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).reportWalkNum(number).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * packageName is passed through unchanged. The reply is typed Object, and failures are not
     * forwarded.
     */
    public void installFinishReport(String packageName, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).installFinishReport(packageName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends id to HttpApi.checkTaskFinishReport as given. Nothing here verifies that the id
     * matches an item from getCheckTasks.
     */
    public void checkTaskFinishReport(String id, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).checkTaskFinishReport(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    @Override
                    protected void onResult(Object data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //回流奖励
    public void byRegressionReward(final HttpLibResult<PeopleBackBean> httpResult) {
        ((HttpApi) httpApi).byRegressionReward().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<PeopleBackBean>() {
                    @Override
                    protected void onResult(PeopleBackBean peopleBackBean) {
                        // The PeopleBackBean is relayed unprocessed. The id that
                        // createRegressionReward takes has to be read from it by the caller.
                        httpResult.success(peopleBackBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //生成回流奖励
    public void createRegressionReward(String id, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).createRegressionReward(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    @Override
                    protected void onResult(Object data) {
                        // The reply is typed Object and relayed without a cast, so any reward
                        // amount inside it is not surfaced as a RewardBean.
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {

                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //创建邀请现金
    public void createInviteCash(final HttpLibResult<CreateInviteCashBean> httpResult) {
        ((HttpApi) httpApi).createInviteCash().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateInviteCashBean>() {
                    @Override
                    protected void onResult(CreateInviteCashBean createInviteCashBean) {
                        // The CreateInviteCashBean is forwarded unchanged. Unlike most other
                        // invite calls in this class, this one passes failures on to error().
                        httpResult.success(createInviteCashBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onHttpError(String errorMsg) {
                        httpResult.error(errorMsg);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    //保存用户信息
    public void saveUser(String field, String value, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).saveUser(field, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<Object>() {
            // One field and its value go in each call. Updating two fields takes two requests, and
            // nothing here orders or combines them.
            @Override
            protected void onResult(Object bean) {
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                // Forwarded failures let the caller undo a change it already showed locally;
                // success carries whatever the server returned, typed Object.
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    //配置列表
    public void appConfig(final HttpLibResult<ConfigBean> httpResult) {
        ((HttpApi) httpApi).appConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<ConfigBean>() {
            @Override
            protected void onResult(ConfigBean bean) {
                // The ConfigBean goes straight to the caller. Unlike getUserInfo, nothing here
                // copies its contents into AppConfig, despite the similar names.
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    //昨日累计
    public void byYesterdayNum(final HttpLibResult<YesterdayNumBean> httpResult) {
        ((HttpApi) httpApi).byYesterdayNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<YesterdayNumBean>() {
            @Override
            protected void onResult(YesterdayNumBean bean) {
                // The YesterdayNumBean is relayed unchanged, and errors are forwarded.
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    //升级
    public void version(final HttpLibResult<UpAppBean> httpResult) {
        ((HttpApi) httpApi).version().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<UpAppBean>() {
            @Override
            protected void onResult(UpAppBean bean) {
                // The UpAppBean is passed on as is. Comparing it with the installed version is
                // left to the caller.
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    //领取福利
    public void createWelfareInfo(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).createWelfareInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<RewardBean>() {
            @Override
            protected void onResult(RewardBean bean) {
                // Takes no argument, and the RewardBean is relayed without caching.
                // AppConfig.welfareStatus is refreshed only by getUserInfo.
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    //领取金币奖励
    public void receiveGoldReward(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveGoldReward().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<RewardBean>() {
            @Override
            protected void onResult(RewardBean bean) {
                // Takes no argument, so which reward is claimed is decided on the server side.
                // Errors are forwarded.
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }

    /**
     * The event name is passed through; the result is a RewardBean, and errors are forwarded.
     */
    public void bannerEvent(String eventName, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).bannerEvent(eventName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpLibObserver<RewardBean>() {
            // This is the only event-reporting call typed to RewardBean; click, video and
            // videoDownload return Object.
            @Override
            protected void onResult(RewardBean bean) {
                httpResult.success(bean);
            }

            @Override
            protected void onResult() {
                httpResult.success();
            }

            @Override
            protected void onHttpError(String errorMsg) {
                httpResult.error(errorMsg);
            }

            @Override
            protected void onOver() {
                httpResult.over();
            }
        });
    }


    /**
     * Nested, static and empty: it holds no state and needs no Http instance to create. The only
     * event this class posts is RefreshMineNum, not this type.
     */
    public static class RefreshNum {
    }
}
