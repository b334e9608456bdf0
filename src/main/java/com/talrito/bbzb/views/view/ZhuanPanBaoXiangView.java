/*
 * Inflates the shared box layout, retitles it and keeps its four text, closed-box and open-box
 * views in parallel arrays indexed by slot. baoxiangList redraws every slot from a server list and
 * sets the bar's maximum, and setProgressTimer moves the bar against that maximum. Tapping an
 * openable box sends an openBox request through Http, and only a success that carries data reaches
 * the OnDoubleClick listener.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.AnimationsUtils;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.talrito.bbzb.http.Http;
import com.wechars.httplib.base.HttpLibResult;

import java.util.List;

/**
 * The turntable's row of up to four boxes over a progress bar of spins, laid out like the
 * online-time boxes (same layout). Box status "0" can be opened, "1" is opened, anything else is
 * not reached yet. Opening one reports its id and reward through OnDoubleClick.
 */
public class ZhuanPanBaoXiangView extends RelativeLayout {

    public interface OnDoubleClick {
        void onDouble(String id, String reward);
    }

    private ProgressBar progressbar;
    /**
     * Index i of texts, boxes and opens always refers to the same slot, and the layout provides
     * exactly four slots.
     */
    private final TextView[] texts = new TextView[4];
    private final ImageView[] boxes = new ImageView[4];
    private final ImageView[] opens = new ImageView[4];
    private OnDoubleClick onDoubleClick;

    public ZhuanPanBaoXiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated unattached and then added, so it becomes this view's single child
        // and findViewById searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_baoxiang_view, this, false);
        addView(view);
        progressbar = findViewById(R.id.progressbar);
        TextView title_001 = findViewById(R.id.title_001);
        title_001.setText("抽奖宝箱");
        texts[0] = findViewById(R.id.text_001);
        texts[1] = findViewById(R.id.text_002);
        texts[2] = findViewById(R.id.text_003);
        texts[3] = findViewById(R.id.text_004);
        boxes[0] = findViewById(R.id.baoxiang_001);
        boxes[1] = findViewById(R.id.baoxiang_002);
        boxes[2] = findViewById(R.id.baoxiang_003);
        boxes[3] = findViewById(R.id.baoxiang_004);
        opens[0] = findViewById(R.id.baoxiang_001_open);
        opens[1] = findViewById(R.id.baoxiang_002_open);
        opens[2] = findViewById(R.id.baoxiang_003_open);
        opens[3] = findViewById(R.id.baoxiang_004_open);
    }

    public void setOnOkClick(OnDoubleClick onDoubleClick) {
        this.onDoubleClick = onDoubleClick;
    }

    /** The bar's maximum is the spins the last box needs. */
    public void baoxiangList(List<ZhuanPanListBean.BoxListBean> list) {
        for (int i = 0; i < boxes.length; i++) {
            // Any earlier rotation is stopped first, because each call restarts it only for boxes
            // that are still openable.
            boxes[i].clearAnimation();
            // Slots past the end of the list are hidden; the text is INVISIBLE so it keeps its
            // space, while both images are GONE.
            if (i >= list.size()) {
                texts[i].setVisibility(INVISIBLE);
                boxes[i].setVisibility(GONE);
                opens[i].setVisibility(GONE);
                continue;
            }
            ZhuanPanListBean.BoxListBean bean = list.get(i);
            // A null status would throw NullPointerException on the equals calls below.
            String status = bean.getStatus();
            texts[i].setVisibility(VISIBLE);
            texts[i].setText(bean.getNum() + "次");
            // Status "1" shows only the open image, and every other status shows only the closed
            // one.
            boxes[i].setVisibility(status.equals("1") ? GONE : VISIBLE);
            opens[i].setVisibility(status.equals("1") ? VISIBLE : GONE);
            // Only status "0" spins and takes taps; every other slot drops any listener set by an
            // earlier call.
            if (status.equals("0")) {
                new AnimationsUtils().rotate(boxes[i]);
                boxes[i].setOnClickListener(v -> openBox(bean.getId()));
            } else {
                boxes[i].setOnClickListener(null);
            }
        }
        if (list.size() > 0) {
            // The last shown box is item min(size, 4) - 1, so entries beyond four are ignored;
            // nums 10, 20 and 50 give a maximum of 50. A num that is not an integer string throws
            // NumberFormatException, and an empty list leaves the old maximum.
            progressbar.setMax(Integer.parseInt(list.get(Math.min(list.size(), boxes.length) - 1).getNum()));
        }
    }

    /** Spins made so far. */
    public void setProgressTimer(Integer progress) {
        // Unboxing throws NullPointerException on null, and ProgressBar clamps a value above the
        // maximum.
        progressbar.setProgress(progress);
    }

    private void openBox(String id) {
        Http.getInstance().openBox(id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean rewardBean) {
                // The listener is read when the reply arrives, so one set after the tap still
                // receives it.
                if (onDoubleClick != null) {
                    onDoubleClick.onDouble(id, rewardBean.getReward());
                }
            }

            // Replies without data, errors and completion are not reported to the listener.
            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void over() {

            }
        });
    }
}
