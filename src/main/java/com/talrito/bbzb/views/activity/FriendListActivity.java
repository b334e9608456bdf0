/*
 * Reads the friend data from the intent and copies the lists for the requested kind into a new
 * list, with a matching title. It then hands the list and the type to a TabFriendFragment placed
 * in fragment_root.
 */
package com.talrito.bbzb.views.activity;

import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.views.fragment.TabFriendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list of one kind ("type" extra) from the "bean" extra: "1" first-level friends, "2"
 * second-level, "3" friends not yet activated (both levels).
 */
public class FriendListActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        YaoQingBean bean = (YaoQingBean) getIntent().getSerializableExtra("bean");
        YaoQingBean.FriendsBean friends = bean.getFriends();
        TextView title = findViewById(R.id.title);
        // A fresh list is filled through addAll, so the bean's own lists are left as they are.
        List<YaoQingBean.FirstFriendsBean> list = new ArrayList<>();
        // Any type other than "1" or "2", not only "3", falls to the not-activated branch.
        if (type.equals("1")) {
            title.setText("我的徒弟");
            list.addAll(friends.getFirstFriends());
        } else if (type.equals("2")) {
            title.setText("我的徒孙");
            list.addAll(friends.getSecondFriends());
        } else {
            title.setText("待激活好友");
            // First-level entries come before second-level ones; every list holds FirstFriendsBean
            // items, so they merge into one list.
            list.addAll(friends.getFirstFriendsNotActiveFriends());
            list.addAll(friends.getSecondFriendsNotActiveFriends());
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_root, new TabFriendFragment(list, type))
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
    }
}
