/*
 * Shows the result of a withdrawal request passed in the launching intent under "obj". Its status
 * string picks the failed, done or submitted texts and colours, and the reward amount is shown
 * beside them. A native ad is attached to frame_root in initView and released from the same
 * container in onDestroy. Tapping the share row runs getInvitePoster, which checks storage
 * permission, asks the server for a poster URL, downloads the image on a new thread into external
 * storage and hands the decoded bitmap to WeChat sharing. The posterIdle field is shared by these
 * callbacks so that a second tap is ignored while a poster request is still under way.
 */
package com.talrito.bbzb.views.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.down.DownUtils;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.manager.MainPageCardManager;
import com.talrito.bbzb.topon.ADNativeToTIXianFragment;
import com.talrito.bbzb.topon.callback.AdCallBack;
import com.talrito.bbzb.utils.BitmapUtils;
import com.talrito.bbzb.wxapi.WeChat;
import com.wechars.httplib.base.HttpLibResult;

public class TiXianSuccessActivity extends BaseActivity {

    /**
     * Kept as a field so that onDestroy can pass the same container to the ad's close call that
     * initView used to show it.
     */
    FrameLayout frame_root;
    /**
     * Found in initView; initData hands it to MainPageCardManager, so it must already hold the
     * view at that point.
     */
    RecyclerView mainTaskCardView;

    @Override
    protected int getLayout() {
        return R.layout.activity_tixian_success;
    }

    @Override
    protected void initView() {
        RelativeLayout  backImg    =   findViewById(R.id.back_img);
                        frame_root =   findViewById(R.id.frame_root);
        LinearLayout timer_root_view =  findViewById(R.id.timer_root_view);
        TextView      timer_timer    =    findViewById(R.id.timer_timer);
        TextView     success_view    =    findViewById(R.id.success_view);
        TextView      title_001      =    findViewById(R.id.title_001);
        TextView     reward_view     =    findViewById(R.id.reward_view);
        TextView     share_view_root =    findViewById(R.id.share_view_root);

        View     view_progress   =    findViewById(R.id.view_progress);
        ImageView view_view      =    findViewById(R.id.view_view);
        TextView  title_progress = findViewById(R.id.title_progress);

                  mainTaskCardView = findViewById(R.id.mainTaskCardView);
        //分享到邀请
        share_view_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvitePoster();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The whole bean read sits in one try block. If the "obj" extra is absent or its status is
        // null, the exception is printed and every view keeps its layout default, including the
        // reward text.
        try {
            TIXianOverBean tixianBean = (TIXianOverBean) getIntent().getSerializableExtra("obj");
            String status = tixianBean.getStatus();
            String time = tixianBean.getTime();
            String reward = tixianBean.getReward();
            // Status "-1" is a failure, so the timer row is hidden although its text is still set.
            // "1" is a success, with the time, label and progress dot recoloured to orange. "0" is
            // submitted. Any other value changes none of these views.
            if(status.equals("-1")){
                timer_root_view.setVisibility(View.GONE);
                timer_timer.setText(time);
                success_view.setText("提现失败");
                title_001.setText("提现失败");
            }else if(status.equals("1")){
                timer_root_view.setVisibility(View.VISIBLE);
                success_view.setText("提现成功");
                title_001.setText("提现成功");
                timer_timer.setText(time);
                timer_timer.setTextColor(Color.parseColor("#FF8C13"));
                title_progress.setTextColor(Color.parseColor("#FF8C13"));
                view_progress.setBackgroundResource(R.drawable.circle_tijiao_001_view);
                view_view.setBackgroundResource(R.mipmap.tixian_success_select);

            }else if(status.equals("0")){
                timer_root_view.setVisibility(View.VISIBLE);
                timer_timer.setText(time);
                success_view.setText("提交成功");
                title_001.setText("提交成功");
            }

            // The amount is shown as sent, with the yuan sign appended: for example, a reward of
            // "0.3" is shown as "0.3元".
            reward_view.setText(reward + "元");
        }catch (Exception e){
            e.printStackTrace();
        }

        // The ad callbacks are empty. The ad stays in frame_root until onDestroy closes it from
        // the same container.
        ADNativeToTIXianFragment.getInstance(this).showNativeAd(frame_root, new AdCallBack() {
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
     * Stops overlapping poster requests. It is cleared when a request starts, and set back when
     * the download reports success or error, or when the server call fails.
     */
    public boolean posterIdle = true;

    public void getInvitePoster(){
        // Permission is requested while storage, where the poster is saved, is not granted; the
        // calendar is asked for with it. Request code 1000.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else if (posterIdle) {
            posterIdle = false;

            Http.getInstance().getInvitePoster(new HttpLibResult<ShareImgBean>() {

                @Override
                public void over() {

                }

                @Override
                public void success(ShareImgBean poster) {
                    // The download call is made on its own thread, off the thread that delivers
                    // this server callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String downUrl = poster.getInfo();
                                // Each poster is written to the same path, share.jpg under the "a"
                                // folder at the root of external storage.
                                String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/a/";
                                String fileName = path + "share.jpg";
                                DownUtils.downloadAPK(downUrl, fileName, new DownUtils.DownProgress() {
                                    @Override
                                    public void progress(int progress) {

                                    }

                                    @Override
                                    public void success() {
                                        // The saved file is decoded back into a bitmap for the
                                        // share call, and after that the guard is released for the
                                        // next tap.
                                        Bitmap bitmap = BitmapUtils.openImage(fileName);
                                        WeChat.getInstance().shareImg(bitmap);
                                        posterIdle = true;
                                    }

                                    @Override
                                    public void error() {
                                        posterIdle = true;
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void error(String msg) {
                    posterIdle = true;
                    // Appending "" turns a null message into the text "null" before it is shown.
                    Toast.makeText(TiXianSuccessActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success() {

                }
            });
        }
    }

    @Override
    protected void initData() {
        // The manager fetches the card data over HTTP and binds it into mainTaskCardView.
        MainPageCardManager mainPageCardManager = new MainPageCardManager(this,mainTaskCardView);
        mainPageCardManager.getHttpCardData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad that initView attached to frame_root.
        ADNativeToTIXianFragment.getInstance(this).close(frame_root);
    }
}
