/*
 * Declares the app's REST endpoints as a Retrofit service: each method is a GET on a path relative
 * to the Retrofit base URL, and each returns an RxJava Observable that emits the server's reply
 * decoded into HttpLibResultModel wrapping the typed payload. Endpoints cover login and account
 * setup, configuration and version checks, user info, step counts and rankings, coin and reward
 * claims, sign-in, cash-out, turntable, red packets, invitations, online-time boxes, water
 * tracking, daily tasks and event reporting. Endpoints whose reply data is not used declare Object
 * as the payload type.
 */
package com.talrito.bbzb.http;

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
import com.wechars.httplib.base.HttpLibResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpApi {
    //用户登陆
    @GET("api/init")
    Observable<HttpLibResultModel<WeChatLogin>> initApp();


    //创建并获取角色
    @GET("api/change/types")
    Observable<HttpLibResultModel<CreateUser>> createUser();


    //获取配置参数
    @GET("api/setting/appConfig")
    Observable<HttpLibResultModel< ConfigBean >> appConfig();

    //绑定微信
    @GET("api/user/bindWechat")
    Observable<HttpLibResultModel<WeChatLogin>> bindWechat(@Query("code") String code);

    //绑定邀请
    @GET("api/invite/bindSuperior")
    Observable<HttpLibResultModel<BindSuperiorBean>> bindSuperior(@Query("inviteCode") String inviteCode);

    //获取版本信息
    @GET("api/setting/version")
    Observable<HttpLibResultModel<UpAppBean>> version();

    //退出登陆
    @GET("api/login/logOut")
    Observable<HttpLibResultModel<WeChatLogin>> logOut();

    /*
     *清单提交
     */
    @GET("api/task/checkTaskUpload")
    Observable<HttpLibResultModel<ArrayList<UploadPackages>>> uploadPackageInfo(@Query("packages") String packages);


    /*
     *获取查询任务
     */
    @GET("api/task/getCheckTasks")
    Observable<HttpLibResultModel<ArrayList<OtherDownTaskBean>>> getCheckTasks();


    /*
     *上报查询任务状态
     */
    @GET("api/task/checkTaskFinishReport")
    Observable<HttpLibResultModel<Object>> checkTaskFinishReport(@Query("id") String id);

    /*
     *获取下载任务
     */
    @GET("api/task/getDownloadTasks")
    Observable<HttpLibResultModel<ArrayList<OtherDownTaskBean>>> getDownloadTasks();


    /*
     *上报 下载任务完成
     */
    @GET("api/task/installFinishReport")
    Observable<HttpLibResultModel<Object>> installFinishReport(@Query("id") String id);


    //获取用户信息
    @GET("api/user/getUserInfo")
    Observable<HttpLibResultModel<UserInfo>> getUserInfo();


    //更新用户信息属性
    @GET("api/user/saveUser")
    Observable<HttpLibResultModel<Object>> saveUser(@Query("field") String field, @Query("value") String value);

    /*

   用户历史步数
    */
    @GET("api/rank/getHistoryNum")
    Observable<HttpLibResultModel<HistoryNumBean>> getHistoryNum();

    /*

    昨日步数
     */
    @GET("api/rank/byYesterdayNum")
    Observable<HttpLibResultModel<YesterdayNumBean>> byYesterdayNum();

    /*

    排行榜
     */
    @GET("api/rank/byUserRankList")
    Observable<HttpLibResultModel<RankBean>> byUserRankList(@Query("page") String page);


    /*

        昨日排行榜点赞
         */
    @GET("api/rank/praiseRank")
    Observable<HttpLibResultModel<RewardBean>> praiseRank(@Query("id") String id);


    /*
        昨日排名奖励翻倍
         */
    @GET("api/rank/rewardDouble")
    Observable<HttpLibResultModel<RewardBean>> rankRewardDouble(@Query("id") String id);




    /*
      上报用户步数
     */
    @GET("api/rank/reportWalkNum")
    Observable<HttpLibResultModel<Object>> reportWalkNum(@Query("walk_num") String walk_num);

    /*

   首页金币浮标
    */
    @GET("api/home/byUserGoldInfo")
    Observable<HttpLibResultModel<BuoyData>> getBuoyData();

    /*
    1为 点击浮标领取  2为摇一摇领取
     */
    @GET("api/home/createGoldReward")
    Observable<HttpLibResultModel<RewardBean>> receiveBuoy(@Query("id") String id,
                                                           @Query("type") String type);


    /*
    领取保持不动的金币
     */
    @GET("api/home/walkReward")
    Observable<HttpLibResultModel<RewardBean>> receiveKeepGold(@Query("walk_num") String walk_num);

    /*
    领取首页金币奖励
     */
    @GET("api/home/receiveGoldReward")
    Observable<HttpLibResultModel<RewardBean>> receiveGoldReward();

    /*
    领取福利
     */
    @GET("api/home/createWelfareInfo")
    Observable<HttpLibResultModel<RewardBean>> createWelfareInfo();

    /*
    首页金币时间加速
     */
    @GET("api/home/goldQuicken")
    Observable<HttpLibResultModel<RewardBean>> goldTimeAccelerate(@Query("id") String id);



    //我的钱包
    @GET("api/user/getMyWallet")
    Observable<HttpLibResultModel<WalletBean>> getMyWallet();

    //签到列表
    @GET("api/sign/getSignList")
    Observable<HttpLibResultModel<QianDaoBean>> getSignList();

    //签到领取
    @GET("api/sign/createSignInfo")
    Observable<HttpLibResultModel<RewardBean>> createSignInfo();

    //签到翻倍
    @GET("api/sign/signDouble")
    Observable<HttpLibResultModel<RewardBean>> signDouble(@Query("type") String type);

    //签到开箱子
    @GET("api/sign/openBoxReward")
    Observable<HttpLibResultModel<RewardBean>> openBoxReward(@Query("id") String id);

    //提现列表
    @GET("api/cash/getCashList")
    Observable<HttpLibResultModel<TiXianBean>> getCashList();

    //提现请求
    @GET("api/cash/createCashInfo")
    Observable<HttpLibResultModel<TIXianOverBean>> createCashInfo(@Query("id") String id);

    //转盘列表
    @GET("api/turntable/getTurntableList")
    Observable<HttpLibResultModel<ZhuanPanListBean>> getTurntableList();

    //免费抽奖
    @GET("api/turntable/createTurntableReward")
    Observable<HttpLibResultModel<ChouJiangBean>> createTurntableReward();

    //翻倍
    @GET("api/turntable/turntableDouble")
    Observable<HttpLibResultModel<RewardBean>> turntableDouble();

    //开箱子
    @GET("api/turntable/openBox")
    Observable<HttpLibResultModel<RewardBean>> openBox(@Query("box_id") String id);

    //开箱子翻倍
    @GET("api/turntable/openBoxDouble")
    Observable<HttpLibResultModel<RewardBean>> openBoxDouble(@Query("box_id") String id);

    //分享
    @GET("api/turntable/turntableShare")
    Observable<HttpLibResultModel<ShareBean>> turntableShare();

    //邀请提成统计
    @GET("api/cash/getCashCenterList")
    Observable<HttpLibResultModel<InviteMoneyBean>> getCashCenterList();

    //邀请提现
    @GET("api/cash/createInviteCash")
    Observable<HttpLibResultModel<CreateInviteCashBean>> createInviteCash();

    //亲友留存列表
    @GET("api/cash/byCashDetails")
    Observable<HttpLibResultModel<ArrayList<InviteMoneyBean>>> byCashDetails(@Query("page") String page,
                                                                             @Query("type") String type);
    //开红包
    @GET("api/video/openRedPacket")
    Observable<HttpLibResultModel<RewardBean>> openRedPacket(@Query("type") String type,
                                                             @Query("id") String id);

    //开红包-----列表
    @GET("api/video/getRedPacketList")
    Observable<HttpLibResultModel<RedPackBean>> getRedPacketList();

    //邀请好友
    @GET("api/invite/home")
    Observable<HttpLibResultModel<YaoQingBean>> inviteHome();

    //用户奖励列表
    @GET("api/reward/userCashRewardList")
    Observable<HttpLibResultModel<ArrayList<NoLoginList>>> userCashRewardList();

    //事件点击
    @GET("api/event/click")
    Observable<HttpLibResultModel<Object>> click(@Query("event_name") String event_name);

    //事件视频领取搜集
    @GET("api/event/video")
    Observable<HttpLibResultModel<Object>> video(@Query("event_name") String event_name,
                                                 @Query("network_placement_id") String network_placement_id,
                                                 @Query("network_firm_id") String network_firm_id,
                                                 @Query("adsource_id") String adsource_id,
                                                 @Query("ad_json") String ad_json
    );
    //视频下载事件
    @GET("api/event/videoDownload")
    Observable<HttpLibResultModel<Object>> videoDownload(@Query("event_name") String event_name);


    //上报在线时长
    @GET("api/line/onLineTime")
    Observable<HttpLibResultModel<OnLineBaoXiangBean>> onLineTime();

    //打开宝箱
    @GET("api/line/openTimeBox")
    Observable<HttpLibResultModel<OpenBaoXiangBean>> openBaoXiangMethod(@Query("box_id") String boxId);

    //用户时长列表
    @GET("api/line/getUserTimeList")
    Observable<HttpLibResultModel<OnLineBaoXiangBean>> getUserTimeList();

    //用户回归任务
    @GET("api/line/byRegressionReward")
    Observable<HttpLibResultModel<PeopleBackBean>> byRegressionReward();

    //完成任务领取奖励
    @GET("api/line/createRegressionReward")
    Observable<HttpLibResultModel<Object>> createRegressionReward(@Query("id") String id);

    //喝水列表
    @GET("api/water/byWaterList")
    Observable<HttpLibResultModel<WaterListBean>> byWaterList();

    //喝水次数
    @GET("api/water/getWaterNumber")
    Observable<HttpLibResultModel<ArrayList<EveryDayWater>>> getWaterNumber();

    //领取水
    @GET("api/water/createUserWater")
    Observable<HttpLibResultModel<RewardBean>> createUserWater(@Query("id") String id);

    //喝水翻倍
    @GET("api/water/rewardDouble")
    Observable<HttpLibResultModel<RewardBean>> rewardDouble(@Query("id") String id);


    //首页卡片列表
    @GET("api/home/byHomeCardList")
    Observable<HttpLibResultModel<ArrayList<MainCardBean>>> byHomeCardList();

    //分享数据
    @GET("api/invite/getInvitePoster")
    Observable<HttpLibResultModel<ShareImgBean>> getInvitePoster();

    //邀请好友列表
    @GET("api/invite/getInviteFriends")
    Observable<HttpLibResultModel<FriendListBean>> getInviteFriends();


    //banner 事件奖励
    @GET("api/event/bannerEvent")
    Observable<HttpLibResultModel<RewardBean>> bannerEvent(@Query("event_name") String event_name);

    //每日福利
    @GET("api/task/dailyBenefits")
    Observable<HttpLibResultModel<ArrayList<DayFuLi>>> dailyBenefits();

    //每日福利任务完成
    @GET("api/task/dailyBenefitsTaskFinish")
    Observable<HttpLibResultModel<Object>> dailyBenefitsTaskFinish(@Query("id") String id);

    //新人礼包
    @GET("api/reward/byNoviceList")
    Observable<HttpLibResultModel<NewPeopleGiftData>> getNewPeopleGiftData();

    //新人礼包领取
    @GET("api/reward/noviceReward")
    Observable<HttpLibResultModel<RewardBean>> receiveNewPeopleGift(@Query("id") String id);
}
