/*
 * Loads a list of payout options from Http.getCashList, shows them in a three-column grid and lets
 * the user pick one. The picked entry drives the task text, the days text, a progress bar with a
 * tip label that moves along it, the video hint, the jump link and the button background. The page
 * status (cash_status_total) and the selection (listBean, list_total) are set by each load and by
 * each item tap, and the button and link handlers read them. With page status "0", a button press
 * branches on the item's own status, either to a dialog or to tixian_root, which may play a
 * rewarded video before tixian posts the request. A successful request reloads the list and opens
 * TiXianSuccessActivity. The list is fetched in initData and again in onRestart.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.ADBaseDialog;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.bean.TiXianBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADNativeToTIXianFragment;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.ClickUtils;
import com.talrito.bbzb.views.dialog.StartLoadingAdDialog;
import com.talrito.bbzb.views.dialog.TiXianMoneyErrDialog;
import com.talrito.bbzb.views.dialog.TiXianSuccessOneDialog;
import com.talrito.bbzb.views.dialog.TiXianTaskErrDialog;
import com.wechars.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TiXianMoneyActivity extends BaseActivity {

    RecyclerView list;
    MoneyAdapter adapter;
    TextView total_money, right_go_to_view, task_001, days_text, progress_tip_text;
    ImageView textview_1;
    /**
     * Page-level status from the last successful load. With "0" the item's status decides the
     * button, and with "1" the button is greyed and a press shows a toast. It stays null until the
     * first load succeeds.
     */
    String cash_status_total;
    LinearLayout progress_root, progress_root_root_total;
    ProgressBar progressbar;
    /**
     * Measured pixel width of progressbar, captured after layout. It is 0 until then, so any
     * setProgressTipText call made earlier leaves the tip at margin 0.
     */
    float progressbarWidth = 0;
    RelativeLayout tixian_button;
    /**
     * Current selection. Each load sets it to the first entry and each tap sets it to the tapped
     * entry; the button, the jump link and tixian all read it.
     */
    TiXianBean.ListBean listBean;

    /**
     * Grid contents. Each load replaces this reference with the response list, and a tap rebuilds
     * its contents in place.
     */
    List<TiXianBean.ListBean> list_total = new ArrayList<>();

    @Override
    protected void initView() {
        // All setup runs in one try block, so an exception stops every later step, including
        // attaching the remaining listeners and the native ad, and is only printed.
        try {
            progress_root_root_total = findViewById(R.id.progress_root_root_total);
            tixian_button = findViewById(R.id.tixian_button);
            progress_tip_text = findViewById(R.id.progress_tip_text);
        RelativeLayout back_img = findViewById(R.id.back_img);
        progressbar = findViewById(R.id.progressbar);
        total_money = findViewById(R.id.total_money);
        textview_1 = findViewById(R.id.textview_1);
        progress_root = findViewById(R.id.progress_root);
        right_go_to_view = findViewById(R.id.right_go_to_view);
        task_001 = findViewById(R.id.task_001);
        days_text = findViewById(R.id.days_text);
        list = findViewById(R.id.list);
        adapter = new MoneyAdapter(R.layout.item_user_money_bean);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        list.setLayoutManager(layoutManager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Posting runs after the bar is laid out; calling getWidth directly in initView would
        // return 0.
        progressbar.post(new Runnable() {
            @Override
            public void run() {
                progressbarWidth = progressbar.getWidth();
            }
        });

        // Does for the tapped entry what a successful getCashList does for the first entry, then
        // redraws the grid with only the tapped cell highlighted.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<TiXianBean.ListBean> myList = new ArrayList<>();
                    listBean = list_total.get(position);
                    task_001.setText(listBean.getContent());
                    if ("-1".equals(listBean.getUrl_type())) {
                        right_go_to_view.setVisibility(View.GONE);
                    } else {
                        right_go_to_view.setVisibility(View.VISIBLE);
                    }
                    // An empty gold_num hides the whole progress block. Otherwise both gold fields
                    // must parse as integers, or the NumberFormatException is caught below and the
                    // rest of this handler is skipped. Example: gold_num "10" and gold_finish "4"
                    // give a bar at 4 of 10 and a tip reading "4".
                    if (!listBean.getGold_num().equals("")) {
                        progress_root_root_total.setVisibility(View.VISIBLE);
                        progressbar.setMax(Integer.valueOf(listBean.getGold_num()));
                        progressbar.setProgress(Integer.valueOf(listBean.getGold_finish()));
                        // The tip text is set before setProgressTipText because that method reads
                        // this text back.
                        progress_tip_text.setText("" + Integer.valueOf(listBean.getGold_finish()));
                        setProgressTipText();
                    } else {
                        progress_root_root_total.setVisibility(View.GONE);
                    }

                    // Marks only the tapped position as selected, copies every entry into myList,
                    // then clears list_total and refills it so setNewData rebinds every cell with
                    // its new highlight.
                    for (int i = 0; i < list_total.size(); i++) {
                        TiXianBean.ListBean listBean = list_total.get(i);
                        if (i == position) {
                            listBean.setSelect(true);
                        } else {
                            listBean.setSelect(false);
                        }
                        myList.add(listBean);
                    }
                    list_total.clear();
                    list_total.addAll(myList);
                    adapter.setNewData(list_total);

                    // The loop variable has gone out of scope here, so listBean is the field
                    // again, that is, the tapped entry.
                    if (listBean.getIs_video().equals("1")) {
                        textview_1.setVisibility(View.VISIBLE);
                    } else {
                        textview_1.setVisibility(View.GONE);
                    }
                    days_text.setText(listBean.getDays());
                    String cash_status = listBean.getCash_status();

                    // Page status "1" always greys the button. Page status "0" greys it only for
                    // item status "-3", and item statuses "-1", "-2" and "1" get
                    // circle_down_right_view. Any other status leaves the previous background. A
                    // null page status throws here and the exception is caught below.
                    if (cash_status_total.equals("0")) {
                        if (cash_status.equals("-1")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        } else if (cash_status.equals("-2")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        } else if (cash_status.equals("-3")) {
                            tixian_button.setBackgroundResource(R.drawable.tixian_btn_no_click);
                        } else if (cash_status.equals("1")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        }
                    } else if (cash_status_total.equals("1")) {
                        tixian_button.setBackgroundResource(R.drawable.tixian_btn_no_click);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tixian_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only with page status "0" does the item's own status decide what a press does.
                // Before the list has loaded (or after it failed) there is no status and a press
                // does nothing.
                if ("0".equals(cash_status_total)) {
                    String cash_status = listBean.getCash_status();

                    // Item status "-3" only resets the background and returns, so nothing else
                    // happens for that press.
                    if (cash_status.equals("-1")) {
                        tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                    } else if (cash_status.equals("-2")) {
                        tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                    } else if (cash_status.equals("-3")) {
                        tixian_button.setBackgroundResource(R.drawable.tixian_btn_no_click);
                        return;
                    } else if (cash_status.equals("1")) {
                        tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                    }

                    // Item status "-1" shows the task dialog with the item content. Its OK maps
                    // url_type to AppConfig.Task_Tab and finishes: "0" gives "1", "1" gives "2"
                    // and "2" gives "0". With "3" a loading-ad dialog opens DrinkWaterActivity,
                    // and "-1" does nothing.
                    if (cash_status.equals("-1")) {
                        new TiXianTaskErrDialog(TiXianMoneyActivity.this, listBean.getContent())
                                .setOnOkClick(new TiXianTaskErrDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {
                                        String url_type = listBean.getUrl_type();
                                        if (url_type.equals("-1")) {
                                        } else if (url_type.equals("0")) {
                                            AppConfig.Task_Tab = "1";
                                            finish();
                                        } else if (url_type.equals("1")) {
                                            AppConfig.Task_Tab = "2";
                                            finish();
                                        } else if (url_type.equals("2")) {
                                            AppConfig.Task_Tab = "0";
                                            finish();
                                        } else if (url_type.equals("3")) {
                                            new StartLoadingAdDialog(TiXianMoneyActivity.this, new ADBaseDialog.Call() {
                                                @Override
                                                public void call(Object obj) {
                                                    startActivity(new Intent(TiXianMoneyActivity.this, DrinkWaterActivity.class));
                                                    finish();
                                                }
                                            }).show();
                                        }
                                    }
                                }).show();
                    } else if (cash_status.equals("-2")) {
                        // Item status "-2" shows TiXianMoneyErrDialog, whose OK callback here does
                        // nothing.
                        new TiXianMoneyErrDialog(TiXianMoneyActivity.this)
                                .setOnOkClick(new TiXianMoneyErrDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                }).show();
                    } else if (cash_status.equals("-3")) {
                        new TiXianSuccessOneDialog(TiXianMoneyActivity.this)
                                .setOnOkClick(new TiXianSuccessOneDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                }).show();
                    } else if (cash_status.equals("1")) {
                        // Item status "1" submits the request, first through a rewarded video when
                        // is_video is "1".
                        if (listBean.getIs_video().equals("1")) {
                            tixian_root(true);
                        } else {
                            tixian_root(false);
                        }
                    }
                } else if ("1".equals(cash_status_total)) {
                    // The toast appears only when ClickUtils.isClickAllowed returns true.
                    if (ClickUtils.isClickAllowed()) {
                        Toast.makeText(TiXianMoneyActivity.this, "今日提现次数已用完，明日再来～", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Uses the same url_type mapping as the task dialog's OK, but posts CloseTiXianActivity on
        // EventBus first. With "-1" nothing happens, and the link is hidden in that case anyway.
        right_go_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url_type = listBean.getUrl_type();
                    if (url_type.equals("-1")) {
                    } else if (url_type.equals("0")) {
                        EventBus.getDefault().post(new CloseTiXianActivity());
                        AppConfig.Task_Tab = "1";
                        finish();
                    } else if (url_type.equals("1")) {
                        EventBus.getDefault().post(new CloseTiXianActivity());
                        AppConfig.Task_Tab = "2";
                        finish();
                    } else if (url_type.equals("2")) {
                        EventBus.getDefault().post(new CloseTiXianActivity());
                        AppConfig.Task_Tab = "0";
                        finish();
                    } else if (url_type.equals("3")) {
                        EventBus.getDefault().post(new CloseTiXianActivity());
                        new StartLoadingAdDialog(TiXianMoneyActivity.this, new ADBaseDialog.Call() {
                            @Override
                            public void call(Object obj) {
                                startActivity(new Intent(TiXianMoneyActivity.this, DrinkWaterActivity.class));
                                finish();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs last, so a failure in any earlier setup step skips it.
        ADNativeToTIXianFragment.getInstance(this).initNativeAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the progress tip text to the position of the current progress
    public void setProgressTipText() {
        // Left margin is progressbarWidth / gold_num * gold_finish in float. Example: width 600,
        // gold_num 10 and gold_finish 4 give 600 / 10 * 4 = 240 px. A gold_num of 0 keeps the
        // margin at 0, and an unparsable field throws to the caller.
        Integer gold_num = Integer.valueOf(listBean.getGold_num());
        Integer gold_finish = Integer.valueOf(listBean.getGold_finish());
        String tipText = progress_tip_text.getText().toString();
        Rect bounds = new Rect();
        TextPaint textPaint = progress_tip_text.getPaint();
        textPaint.getTextBounds(tipText, 0, tipText.length(), bounds);
        int width = bounds.width() / 3;
        float tipMargin = 0;
        if (gold_num != 0) {
            tipMargin = (progressbarWidth / gold_num * gold_finish);
        }
        // The cast requires that the tip's parent is a LinearLayout; with any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_tip_text.getLayoutParams();
        layoutParams.leftMargin = (int) (tipMargin);
        progress_tip_text.setLayoutParams(layoutParams);
    }

    /**
     * With a video, tixian runs only from the ad's close callback, so the request is sent only
     * once the video closes; the start and click callbacks are ignored. Without a video, tixian
     * runs at once.
     */
    public void tixian_root(boolean is_video) {
        if (is_video) {
            ADVideo.getInstance(this).show(this, "提现看视频", new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo atAdInfo) {

                }

                @Override
                public void click(ATAdInfo atAdInfo) {

                }

                @Override
                public void close(ATAdInfo atAdInfo) {
                    tixian();
                }
            });
        } else {
            tixian();
        }
    }

    @Override
    protected void initData() {
        // The first load happens here; onRestart repeats it.
        getCashList();
    }

    /**
     * Submits the selected entry's id. On success it reloads the list, which also moves the
     * selection back to the first entry, and opens TiXianSuccessActivity with the response under
     * the "obj" extra. On error the server message is toasted.
     */
    public void tixian() {
        Http.getInstance().createCashInfo(listBean.getId(), new HttpLibResult<TIXianOverBean>() {
            @Override
            public void success(TIXianOverBean tiXianOverBean) {
                getCashList();
                Intent intent = new Intent(TiXianMoneyActivity.this, TiXianSuccessActivity.class);
                intent.putExtra("obj", tiXianOverBean);
                startActivity(intent);
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
                Toast.makeText(TiXianMoneyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void over() {

            }
        });
    }


    public void getCashList() {
        Http.getInstance().getCashList(new HttpLibResult<TiXianBean>() {
            @Override
            public void success(TiXianBean tiXianBean) {
                try {
                    // The page status, total and list all come from one response; the total is
                    // shown with a ¥ prefix.
                    cash_status_total = tiXianBean.getCash_status();
                    total_money.setText("¥" + tiXianBean.getAmount_count());
                    list_total = tiXianBean.getList();
                    // The first entry becomes the selection and is flagged selected directly, so
                    // it is highlighted when the adapter binds.
                    listBean = list_total.get(0);
                    listBean.select = true;
                    if (list_total == null || list_total.size() == 0) {

                    } else {
                        // The adapter gets new data only when the list is non-empty.
                        adapter.setNewData(list_total);
                    }

                    // From here on, the same view updates as the item-tap handler apply to the
                    // first entry.
                    if ("-1".equals(listBean.getUrl_type())) {
                        right_go_to_view.setVisibility(View.GONE);
                    } else {
                        right_go_to_view.setVisibility(View.VISIBLE);
                    }
                    task_001.setText(listBean.getContent());

                    days_text.setText(listBean.getDays());

                    if (!listBean.getGold_num().equals("")) {
                        progress_root_root_total.setVisibility(View.VISIBLE);
                        progressbar.setMax(Integer.valueOf(listBean.getGold_num()));
                        progressbar.setProgress(Integer.valueOf(listBean.getGold_finish()));
                        progress_tip_text.setText("" + Integer.valueOf(listBean.getGold_finish()));

                        setProgressTipText();
                    } else {
                        progress_root_root_total.setVisibility(View.GONE);
                    }

                    if (listBean.getIs_video().equals("1")) {
                        textview_1.setVisibility(View.VISIBLE);
                    } else {
                        textview_1.setVisibility(View.GONE);
                    }

                    String cash_status = listBean.getCash_status();

                    if (cash_status_total.equals("0")) {
                        if (cash_status.equals("-1")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        } else if (cash_status.equals("-2")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        } else if (cash_status.equals("-3")) {
                            tixian_button.setBackgroundResource(R.drawable.tixian_btn_no_click);
                        } else if (cash_status.equals("1")) {
                            tixian_button.setBackgroundResource(R.drawable.circle_down_right_view);
                        }
                    } else if (cash_status_total.equals("1")) {
                        tixian_button.setBackgroundResource(R.drawable.tixian_btn_no_click);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success() {

            }

            // Load errors are ignored, and the screen keeps whatever it showed before.
            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Binds one grid cell: the amount followed by "元", an optional title badge, and a highlight
     * background when the entry is selected.
     */
    public class MoneyAdapter extends BaseQuickAdapter<TiXianBean.ListBean, BaseViewHolder> {
        public MoneyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TiXianBean.ListBean item) {
            RelativeLayout root_money_view_root = baseViewHolder.getView(R.id.root_money_view_root);
            TextView money_num = baseViewHolder.getView(R.id.money_num);
            TextView tip_top = baseViewHolder.getView(R.id.tip_top);
            String title = item.getTitle();
            money_num.setText(item.getAmount() + "元");
            // An empty title clears the badge background with resource 0, but the empty text is
            // still set.
            if (title.equals("")) {
                tip_top.setBackgroundResource(0);
            } else {
                tip_top.setBackgroundResource(R.drawable.circle_money_tip_view);
            }
            tip_top.setText("" + title);
            if (item.isSelect()) {
                root_money_view_root.setBackgroundResource(R.mipmap.select_money);
            } else {
                root_money_view_root.setBackgroundResource(R.drawable.circle_money_view);
            }
        }
    }


    /**
     * Carries no data; it is posted on EventBus just before the jump link leaves this screen, and
     * its type alone is the signal.
     */
    public static class CloseTiXianActivity {

    }

    @Override
    protected int getLayout() {
        // The layout must contain every id that initView looks up.
        return R.layout.activity_getmoney;
    }


    @Override
    protected void setListener() {
    }

    /**
     * Returning to a stopped screen refetches the list, so statuses are refreshed and the
     * selection resets to the first entry.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getCashList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
