/*
 * Invite screen. inviteHome fetches a YaoQingBean, keeps it in bean, and fills the level headers,
 * the user's avatar and balance, and preview slots for up to two first-level and four second-level
 * invitees. Buttons open the friend lists (passing bean), an introduction page and an invite
 * income list. Other buttons request a withdrawal through createInviteCash, or fetch a poster with
 * getInvitePoster and share it through WeChat. A withdrawal response triggers another inviteHome
 * so the page reloads, and posterIdle stops poster requests from overlapping.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.CreateInviteCashBean;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.RoundmageView;
import com.talrito.bbzb.wxapi.WeChat;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MyFriendActivity_old extends BaseActivity {

    /**
     * Headers for the two invitee levels; inviteHome writes each level's server-reported count
     * into them.
     */
    private TextView first_view;
    private TextView second_view;
    /**
     * Six preview slots: tab_001 and tab_002 take entries from the first-level list, and tab_003
     * to tab_006 take entries from the second-level list. name_N and price_N belong to slot N.
     */
    private LinearLayout tab_001;
    private LinearLayout tab_002;
    private LinearLayout tab_003;
    private LinearLayout tab_004;
    private LinearLayout tab_005;
    private LinearLayout tab_006;
    private TextView name_1;
    private TextView name_2;
    private TextView name_3;
    private TextView name_4;
    private TextView name_5;
    private TextView name_6;
    private TextView price_1;
    private TextView price_2;
    private TextView price_3;
    private TextView price_4;
    private TextView price_5;
    private TextView price_6;
    /**
     * icon_001 is the user's own avatar; icon_002 to icon_007 belong to slots 1 to 6, each
     * numbered one higher than its slot.
     */
    private RoundmageView icon_001;
    private RoundmageView icon_002;
    private RoundmageView icon_003;
    private RoundmageView icon_004;
    private RoundmageView icon_005;
    private RoundmageView icon_006;
    private RoundmageView icon_007;
    /**
     * price_me shows the user's invite_price, the same string the withdrawal check parses;
     * price_top shows getToBeActivated.
     */
    private TextView price_me;
    private TextView price_top;
    /**
     * jihuo_red opens the same type 1 friend list as goto_friend_list_001.
     */
    private RelativeLayout jihuo_red;
    private RelativeLayout right_root_text;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_myfriend;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        price_top = findViewById(R.id.price_top);

        jihuo_red = findViewById(R.id.jihuo_red);
        TextView bottom_text_index = findViewById(R.id.bottom_text_index);
        LinearLayout bottom_left = findViewById(R.id.bottom_left);
        LinearLayout bottom_right = findViewById(R.id.bottom_right);
        right_root_text = findViewById(R.id.right_root_text);
        price_me = findViewById(R.id.price_me);
        icon_001 = findViewById(R.id.icon_001);
        icon_002 = findViewById(R.id.icon_002);
        icon_003 = findViewById(R.id.icon_003);
        icon_004 = findViewById(R.id.icon_004);
        icon_005 = findViewById(R.id.icon_005);
        icon_006 = findViewById(R.id.icon_006);
        icon_007 = findViewById(R.id.icon_007);
        tab_001 = findViewById(R.id.tab_001);
        tab_002 = findViewById(R.id.tab_002);
        tab_003 = findViewById(R.id.tab_003);
        tab_004 = findViewById(R.id.tab_004);
        tab_005 = findViewById(R.id.tab_005);
        tab_006 = findViewById(R.id.tab_006);
        first_view = findViewById(R.id.first_view);
        second_view = findViewById(R.id.second_view);
        name_1 = findViewById(R.id.name_1);
        name_2 = findViewById(R.id.name_2);
        name_3 = findViewById(R.id.name_3);
        name_4 = findViewById(R.id.name_4);
        name_5 = findViewById(R.id.name_5);
        name_6 = findViewById(R.id.name_6);
        price_1 = findViewById(R.id.price_1);
        price_2 = findViewById(R.id.price_2);
        price_3 = findViewById(R.id.price_3);
        price_4 = findViewById(R.id.price_4);
        price_5 = findViewById(R.id.price_5);
        price_6 = findViewById(R.id.price_6);
        // Top and bottom copy are read from AppConfig once, when the view is built; later changes
        // to those values do not appear here.
        bottom_text_index.setText(AppConfig.inviteBottomCopy);
        LinearLayout goto_friend_list_001 = findViewById(R.id.goto_friend_list_001);
        LinearLayout goto_friend_list_002 = findViewById(R.id.goto_friend_list_002);
        RelativeLayout right_root = findViewById(R.id.right_root);
        TextView top_title_text = findViewById(R.id.top_title_text);
        top_title_text.setText(AppConfig.inviteTopCopy);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFriendActivity_old.this, IntroduceActivity.class));
            }
        });
        goto_friend_list_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 here and type 2 on the next button tell FriendListActivity which list to
                // open; bean travels with the intent as it stands at tap time.
                Intent intent = new Intent(MyFriendActivity_old.this, FriendListActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        goto_friend_list_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendActivity_old.this, FriendListActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        right_root_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFriendActivity_old.this, InviteMoneyListActivity.class));
            }
        });
        // bottom_left shares a poster and bottom_right withdraws; both results arrive later
        // through Http callbacks.
        bottom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvitePoster();
            }
        });
        bottom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (bean != null){
                        // Float.valueOf parses the balance, which is widened to double for the
                        // compare. "0.25" gives the minimum toast, while "0.3" parses to 0.3f,
                        // about 0.30000001, and so goes on to createInviteCash. A missing me or an
                        // unparsable string throws into the catch, and a null bean makes the tap
                        // do nothing.
                        if (Float.valueOf(bean.getMe().getInvite_price()) < 0.3){
                            Toast.makeText(MyFriendActivity_old.this, "满0.3元可提现", Toast.LENGTH_SHORT).show();
                        }else {
                            createInviteCash();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        jihuo_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendActivity_old.this, FriendListActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        // Loads the page data when the view is built; createInviteCash calls it again after each
        // withdrawal response.
        inviteHome();
    }

    /**
     * Takes no amount. The only check before calling is the 0.3 minimum in the bottom_right
     * handler, and a successful response is followed by a reload.
     */
    public  void createInviteCash() {
        Http.getInstance().createInviteCash(new HttpLibResult<CreateInviteCashBean>() {
            @Override
            public void success(CreateInviteCashBean result) {
                // Status codes map -1 to failed, 0 to submitted, 1 to paid and 2 to rejected; any
                // other value leaves text empty, so an empty toast shows.
                String status = result.getStatus();
                String text = "";
                if (status.equals("-1")){
                    text = "提现失败";
                }else if (status.equals("0")){
                    text = "提现发起成功";
                }else if (status.equals("1")){
                    text = "已打款";
                }else if (status.equals("2")){
                    text = "已拒绝";
                }
                Toast.makeText(MyFriendActivity_old.this, ""+text, Toast.LENGTH_SHORT).show();
               // Reloads so that price_me and the slots reflect the balance after the request.
               inviteHome();
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String err) {
                // A request error only shows the message; nothing is reloaded.
                Toast.makeText(MyFriendActivity_old.this, ""+err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void over() {

            }
        });
    }


    /**
     * Latest invite data, shared by the list buttons and the withdrawal check; it stays null until
     * the first successful inviteHome.
     */
    public YaoQingBean bean = null;
    /**
     * Fetches invite data and fills the page in success. Each call overwrites names, prices and
     * avatars in place and does not clear slots first.
     */
    public  void inviteHome (){
        Http.getInstance().inviteHome(new HttpLibResult<YaoQingBean>() {
            @Override
            public void success(final YaoQingBean home) {
                try {
                     // bean is assigned first, so the list buttons and the withdrawal check see
                     // the new data even if a later step throws.
                     bean = home;
                    // The header counts come from server fields, not from the list sizes, so they
                    // can differ from the number of filled slots.
                    first_view.setText("徒弟("+home.getFirstFriendsCount()+"人)");
                    second_view.setText("徒孙("+home.getSecondFriendsCount()+"人)");
                    price_top.setText(""+home.getToBeActivated());
                    // Glide.with(activity) ties the load to this activity's lifecycle, so the
                    // request stops if the activity is destroyed.
                    Glide.with(MyFriendActivity_old.this).load(home.getMe().getHeadimgurl()).into(icon_001);
                    String invite_price = home.getMe().getInvite_price();
                    price_me.setText(invite_price);
                    // Each level is merged active first, then not-active, so active invitees take
                    // the slots before the others. With 1 active and 3 not-active first-level
                    // invitees, slot 1 shows the active one and slot 2 the first not-active one.
                    List<YaoQingBean.FirstFriendsBean> firstFriendAllFriends = new ArrayList<>();
                    List<YaoQingBean.FirstFriendsBean> secondFriendsAllFriends = new ArrayList<>();
                    YaoQingBean.FriendsBean friends = home.getFriends();
                    List<YaoQingBean.FirstFriendsBean> firstFriends = friends.getFirstFriends();
                    List<YaoQingBean.FirstFriendsBean> firstFriendsNotActiveFriends = friends.getFirstFriendsNotActiveFriends();
                    List<YaoQingBean.FirstFriendsBean> secondFriends = friends.getSecondFriends();
                    List<YaoQingBean.FirstFriendsBean> secondFriendsNotActiveFriends = friends.getSecondFriendsNotActiveFriends();
                    firstFriendAllFriends.addAll(firstFriends);
                    firstFriendAllFriends.addAll(firstFriendsNotActiveFriends);
                    secondFriendsAllFriends.addAll(secondFriends);
                    secondFriendsAllFriends.addAll(secondFriendsNotActiveFriends);


                    // An empty level skips its whole block, so its slots keep whatever visibility
                    // they already had from the layout or an earlier load. Only the first two
                    // merged first-level entries are previewed; a third appears only in the full
                    // list.
                    if (firstFriendAllFriends.size() != 0){
                        int size = firstFriendAllFriends.size();
                        if (size >= 1){
                            tab_001.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = firstFriendAllFriends.get(0);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_1.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_002);
                            price_1.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_001.setVisibility(View.GONE);
                        }
                        if (size >= 2){
                            tab_002.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = firstFriendAllFriends.get(1);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_2.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_003);
                            price_2.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_002.setVisibility(View.GONE);
                        }
                    }


                    // Slots 3 to 6 are filled from indices 0 to 3 in the same way. With 2
                    // second-level invitees, slots 3 and 4 show and slots 5 and 6 are hidden; a
                    // fifth or later entry is not previewed.
                    if (secondFriendsAllFriends.size() != 0){
                        tab_001.setVisibility(View.VISIBLE);
                        int size = secondFriendsAllFriends.size();
                        if (size >= 1){
                            tab_003.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = secondFriendsAllFriends.get(0);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_3.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_004);
                            price_3.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_003.setVisibility(View.GONE);
                        }
                        if (size >= 2){
                            tab_004.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = secondFriendsAllFriends.get(1);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_4.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_005);
                            price_4.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_004.setVisibility(View.GONE);
                        }
                        if (size >= 3){
                            tab_005.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = secondFriendsAllFriends.get(2);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_5.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_006);
                            price_5.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_005.setVisibility(View.GONE);
                        }
                        if (size >= 4){
                            tab_006.setVisibility(View.VISIBLE);
                            YaoQingBean.FirstFriendsBean firstFriendsBean = secondFriendsAllFriends.get(3);
                            YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriendsBean.getcInfo();
                            String nickname = cInfo.getNickname();
                            String headimgurl = cInfo.getHeadimgurl();
                            name_6.setText(nickname);
                            Glide.with(MyFriendActivity_old.this).load(headimgurl).into(icon_007);
                            price_6.setText(firstFriendsBean.getPrice());
                        }else {
                            tab_006.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    // A failure such as a null friends object or a null cInfo stops filling at
                    // that point, so views set before it show the new data and later ones keep the
                    // old.
                    e.printStackTrace();
                }
            }

            @Override
            public void success() {

            }

            // A failed load leaves the page and bean unchanged and shows no message.
            @Override
            public void error(String err) {

            }

            @Override
            public void over() {

            }
        });
    }



    /**
     * Guards against overlapping poster requests. It is set back after the share is handed to
     * WeChat, on a request error, or when the bitmap load fails.
     */
    public boolean posterIdle = true;
    /**
     * Taps while posterIdle is false are dropped with no toast.
     */
    public void getInvitePoster() {
        if (posterIdle){
            posterIdle = false;
            Http.getInstance().getInvitePoster(new HttpLibResult<ShareImgBean>() {
                @Override
                public void success(final ShareImgBean poster) {
                    // Glide's submit().get() blocks until the bitmap is decoded, so the load runs
                    // on its own thread and only the share moves back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String info = poster.getInfo();
                                // info is the poster image address passed to Glide; submit() with
                                // no size requests the full-size bitmap.
                                final Bitmap posterBitmap = Glide.with(MyFriendActivity_old.this)
                                        .asBitmap()
                                        .load(info)
                                        .submit()
                                        .get();
                                Log.i("posterBitmap", "run: "+posterBitmap);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // posterIdle is cleared on the UI thread after shareImg
                                        // returns, so another poster can be requested only once
                                        // this one has been handed off.
                                        WeChat.getInstance().shareImg(posterBitmap);
                                        posterIdle = true;
                                    }
                                });
                            } catch (ExecutionException e) {
                                // A failed or interrupted load only logs and re-enables requests;
                                // no toast is shown, and posterIdle is written from the worker
                                // thread.
                                e.printStackTrace();
                                posterIdle = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                posterIdle = true;
                            }
                        }
                    }).start();
                }

                @Override
                public void success() {

                }

                @Override
                public void error(String err) {
                    // Cleared before the toast so that a retry is possible right away.
                    posterIdle = true;
                    Toast.makeText(MyFriendActivity_old.this, "" +err, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void over() {

                }
            });
        }
    }

    @Override
    protected void setListener() {

    }
}
