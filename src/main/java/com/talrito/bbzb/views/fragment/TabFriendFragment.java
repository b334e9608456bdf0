/*
 * Shows a list of invited friends in a RecyclerView, with row text and controls chosen by a type
 * string. The list and type come in through the constructor and are also stored in the arguments.
 * onCreateView reads them back from the arguments when present, finds the views and passes both to
 * addLeftData, which builds the adapter and footer. LeftAdapter reads the outer type field for
 * every row it binds.
 */
package com.talrito.bbzb.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.wxapi.WeChat;

import java.util.ArrayList;
import java.util.List;

public class TabFriendFragment extends Fragment {

    LayoutInflater inflater;
    ViewGroup container;

    LeftAdapter leftAdapter;
    RecyclerView list;
    /**
     * "1" and "2" show ad count and amount with the extra button hidden; "3" shows task-video
     * progress with the button visible; any other value leaves those views untouched.
     */
    public String type = "1" ;
    TextView bottom_text;

    List<YaoQingBean.FirstFriendsBean> list_data = new ArrayList<>();

    public TabFriendFragment(List<YaoQingBean.FirstFriendsBean> data,String type) {
        this.list_data = data;
        this.type = type;
        // Kept in the arguments too, so the system can make the fragment again after a restart.
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the bundle a Serializable list whatever list type the
        // caller passed; the beans must still be serializable when the state is written.
        args.putSerializable("data", new ArrayList<>(data));
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * Used by the system when it makes the fragment again; the list and type come back from the
     * arguments.
     */
    public TabFriendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // Arguments override the constructor fields, so a fragment rebuilt through the empty
        // constructor still gets its list and type; the cast is unchecked.
        if (getArguments() != null) {
            list_data = (List<YaoQingBean.FirstFriendsBean>) getArguments().getSerializable("data");
            type = getArguments().getString("type");
        }

        this.inflater = inflater;
        this.container = container;

        bottom_text = view.findViewById(R.id.bottom_text);
        list  = view.findViewById(R.id.list_new);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);

        addLeftData(list_data,type);

        return view;
    }

    /**
     * Makes a new adapter on each call. It needs list and bottom_text from onCreateView, so
     * calling it before the view exists throws NullPointerException.
     */
    public void addLeftData(List<YaoQingBean.FirstFriendsBean> data,String type) {

        leftAdapter = new LeftAdapter(R.layout.item_friend_list_item_bean);

        View foot  = View.inflate(getContext(), R.layout.list_invite_money_foot, null);
        leftAdapter.addFooterView(foot);

        TextView foot_text = foot.findViewById(R.id.foot_text);

        // Type "3" blanks the footer and shows bottom_text instead; every other type hides
        // bottom_text and shows the end-of-list footer text.
        if (type.equals("3")){
            foot_text.setText("");
            bottom_text.setVisibility(View.VISIBLE);
        }else{
            bottom_text.setVisibility(View.GONE);
            foot_text.setText("-- 到底了 --");
        }

        list.setAdapter(leftAdapter);
        leftAdapter.setNewData(data);
    }

    public class LeftAdapter extends BaseQuickAdapter<YaoQingBean.FirstFriendsBean, BaseViewHolder> {

        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, YaoQingBean.FirstFriendsBean item) {

            ImageView zhichayibu_btn = helper.getView(R.id.zhichayibu_btn);
            ImageView img = helper.getView(R.id.img);
            ImageView yaoqing_view_right = helper.getView(R.id.yaoqing_view_right);
            TextView name = helper.getView(R.id.name);
            TextView time = helper.getView(R.id.time);
            TextView src_text = helper.getView(R.id.src_text);
            YaoQingBean.FirstFriendsBean.CInfoBean c_info = item.getcInfo();
            String avatar = c_info.getHeadimgurl();
            String nickName = c_info.getNickname();
            YaoQingBean.FirstFriendsBean.TaskInfoBean taskInfo = item.getTaskInfo();
            YaoQingBean.FirstFriendsBean.TaskInfoBean.ActiveVideoCountBean activeVideoCount = taskInfo.getActiveVideoCount();
            int finish_task_count = activeVideoCount.getFinish_task_count();
            int need_task_count = activeVideoCount.getNeed_task_count();
            int videoCount = item.getVideoCount();
            String price = item.getPrice();
            name.setText(""+nickName);
            time.setText(""+item.getCreatedAt());
            Glide.with(TabFriendFragment.this.getActivity()).asBitmap().circleCrop().load(avatar).into(img);

            // The button's visibility is set only for "1", "2" and "3", so for another type a
            // recycled row keeps its earlier state.
            if (type.equals("1")||type.equals("2")){
                zhichayibu_btn.setVisibility(View.GONE);
            }else if(type.equals("3")){
                zhichayibu_btn.setVisibility(View.VISIBLE);
            }

           if (type.equals("1")||type.equals("2")){
               src_text.setText("有贡献的广告数"+videoCount+"个，已贡献"+price+"元");
           }else if (type.equals("3")){
               src_text.setText("该好友打开过您的分享，提醒ta看"+need_task_count+"个视频你可得现金,已看"+finish_task_count+"个");
           }

            // Each bind sets a new listener, replacing the previous item's. It uses no item data,
            // so every row opens WeChat the same way.
            yaoqing_view_right.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeChat.getInstance().openWeChat(TabFriendFragment.this.getActivity());
                }
            });
        }
    }

}
