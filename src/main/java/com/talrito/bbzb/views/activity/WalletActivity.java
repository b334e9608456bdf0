/*
 * Shows the user's wallet: four totals at the top and a two-tab pager. Each page is a separate
 * TabWalletFragment, the first listing gold records and the second listing cash records. The
 * intent's "type" extra picks the opening tab. getMyWallet fills the totals and both lists once
 * the pager has been laid out, and an interstitial ad is shown as the view is built. The activity
 * registers on the default EventBus in getLayout and unregisters in onDestroy, and a
 * TiXianMoneyActivity.CloseTiXianActivity event finishes it.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.WalletBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADInsert;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.views.fragment.TabWalletFragment;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    private List<Fragment> fragments;
    private String[] titles = new String[]{"金币", "零钱"};
    /**
     * The pager and getMyWallet both use the instances these fields hold after initView assigns
     * new ones.
     */
    TabWalletFragment leftFragment = new TabWalletFragment();
    TabWalletFragment rightFragment = new TabWalletFragment();
    TextView num_1;
    TextView num_2;
    TextView num_3;
    TextView num_4;
    /**
     * Read from the intent: "1" opens the gold tab and "2" the cash tab.
     */
    String type;

    @Override
    protected int getLayout() {
        // The registration is placed here, alongside the layout lookup, and pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {

        type = getIntent().getStringExtra("type");

        RelativeLayout back_img = findViewById(R.id.back_img);
        TabLayout tabLayout = findViewById(R.id.tabLayout1);
        TextView tixian_view = findViewById(R.id.tixian_view1);
        TextView tip_view = findViewById(R.id.tip_view);
        num_1 = findViewById(R.id.num_1);
        num_2 = findViewById(R.id.num_2);
        num_3 = findViewById(R.id.num_3);
        num_4 = findViewById(R.id.num_4);
        ViewPager vp = findViewById(R.id.viewpager);

        tixian_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, TiXianMoneyActivity.class));
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragments = new ArrayList<>();

        leftFragment = new TabWalletFragment();
        rightFragment = new TabWalletFragment();

        fragments.add(leftFragment);
        fragments.add(rightFragment);
        // The adapter reads the fragments list, so that list has to be filled before this call.
        vp.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        //设置TabLayout的颜色
        tabLayout.setTabTextColors(Color.parseColor("#222222"), Color.parseColor("#FF3D3D"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF3D3D"));
        //给TabLayout注入ViewPager
        ViewCompat.setElevation(tabLayout, 10);
        // With autoRefresh set to false, the tabs are built once from the adapter's page titles
        // and are not rebuilt when the adapter's data changes.
        tabLayout.setupWithViewPager(vp, false);
        //显示金币记录提示
        tip_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tip_view);
            }
        });
        // The pages (and the lists getMyWallet fills) exist only after the pager's first layout.
        vp.post(new Runnable() {
            @Override
            public void run() {
                getMyWallet();
            }
        });

        // Any value other than "1" or "2" leaves the pager on its default first page.
        if (type.equals("1")) {
            vp.setCurrentItem(0);
        } else if (type.equals("2")) {
            vp.setCurrentItem(1);
        }
        // The interstitial ad is requested every time the view is built; its callbacks are empty.
        insertShow();

    }

    public void insertShow() {
        //插屏
        ADInsert.getInstance().show(this, new AdCallBack() {
            @Override
            public void show() {

            }

            @Override
            public void close() {

            }

            @Override
            public void click() {

            }
        });
    }

    /**
     * num_1 gets the cash balance, num_2 the cash count, num_3 today's cash and num_4 the gold.
     * The gold records go to the left tab and the cash records to the right tab.
     */
    public void getMyWallet() {
        Http.getInstance().getMyWallet(new HttpLibResult<WalletBean>() {
            @Override
            public void over() {

            }

            @Override
            public void success(WalletBean wallet) {
                String cash = wallet.getCash();
                String todayCash = wallet.getTodayCash();
                String cashNum = wallet.getCashNum();
                String gold = wallet.getGold();
                num_1.setText(cash);
                num_2.setText(cashNum);
                num_3.setText(todayCash);
                num_4.setText(gold);//金币

                List<WalletBean.GoldRecordBean> goldRecords = wallet.getGoldRecord();
                leftFragment.addLeftData(goldRecords);//左側金幣

                List<WalletBean.CashRecordBean> cashRecords = wallet.getCashRecord();
                rightFragment.addRightData(cashRecords);//右側零錢

            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void success() {

            }
        });
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Position 0 is the gold fragment and position 1 the cash fragment, in the order they
            // were added in initView.
            return fragments.get(position);
        }

        //要求Adapter必须覆写的方法---标签的数量
        @Override
        public int getCount() {
            // The page count comes from the title array, so titles and fragments must both hold two
            // entries.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //设置标签的文本
            return titles[position];
        }

    }

    /**
     * 显示金币记录的TIP
     *
     * @param view
     */
    public void showPopupWindow(View view) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_pop_popuwindow, null);
        TextView tv = contentView.findViewById(R.id.text_tip);
        // The popup is full width with a wrapped height, and the last argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        //显示在view的下方
        popupWindow.showAsDropDown(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is delivered on the main thread, so finish() runs there whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(TiXianMoneyActivity.CloseTiXianActivity closeTiXianActivity) {
        finish();
    }
}
