/*
 * Builds a bottom tab bar and a fragment area once its own size is known, then switches the
 * visible fragment and the tab highlighting when a tab is touched. The host supplies everything
 * through OnMainTabLayoutInitCallBack: onLayout waits for a nonzero size, then initView creates
 * the bar and fragment containers, setMainSelectBars builds one item per MainSelectBar, and
 * setFragments adds every fragment to the container and shows the first. thisSelectIndex is the
 * state shared by the touch handler, changeModel and the changeFirstModel methods, and it changes
 * only after the old tab has been un-highlighted and its fragment hidden.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainTabLayout extends FrameLayout {
    /**
     * View id given to the fragment container in initView; setFragments adds each fragment to the
     * container found by this id.
     */
    public final static int mainFragmentLayoutViewId = 1;
    private int viewWidth;
    private int viewHeight = 0;
    private MainSelectBar[] mainSelectBars;
    private ItemModel[] itemModels;
    /**
     * Position of the highlighted tab; starts at 0 because the first tab is built selected and
     * setFragments shows fragment 0.
     */
    public int thisSelectIndex = 0;
    private FrameLayout barLayout;
    private FrameLayout fragmentLayout;
    /**
     * Lets only the first item built in updateMainSelectBars take its selected icon; it turns
     * false after that one item and stays false.
     */
    private boolean isInitMainBars = true;
    private Fragment[] fragments;
    /**
     * Host hook that reports sizes and supplies bars, fragments and the fragment manager; it has
     * to be set before the first layout pass with a size.
     */
    private OnMainTabLayoutInitCallBack onMainTabLayoutInitCallBack;
    private FragmentManager fragmentSuperManager;

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Setup runs once. After both dimensions are known, later layout passes return here; a
        // pass without a size only reports it and waits for one with a size.
        if (viewWidth != 0 && viewHeight != 0) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (onMainTabLayoutInitCallBack != null && (viewWidth == 0 || viewHeight == 0)) {
            onMainTabLayoutInitCallBack.size(viewWidth, viewHeight);
            return;
        }
        // Order matters: the containers must exist before items are added to barLayout and before
        // fragments are added to fragmentLayout by its id.
        initView();
        setMainSelectBars(onMainTabLayoutInitCallBack.getMainSelectBars());
        setFragments(onMainTabLayoutInitCallBack.getSuperFragmentManager(), onMainTabLayoutInitCallBack.getFragment());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        if (barLayout == null) {
            barLayout = new FrameLayout(getContext());
            addView(barLayout);
            FrameLayout.LayoutParams barLayoutLayoutParams = (LayoutParams) barLayout.getLayoutParams();
            // The bar takes the bottom 7 percent. For height 1920, 0.07 × 1920 = 134.4, so height
            // is 134 + 1 = 135 and topMargin is (int) 1785.6 = 1785; the extra pixel keeps the bar
            // reaching the bottom edge after truncation.
            barLayoutLayoutParams.height = (int) (0.07 * viewHeight) + 1;
            barLayoutLayoutParams.topMargin = (int) (viewHeight - viewHeight * 0.07);
        }
        if (fragmentLayout == null) {
            fragmentLayout = new FrameLayout(getContext());
            addView(fragmentLayout);
            fragmentLayout.setId(mainFragmentLayoutViewId);
            FrameLayout.LayoutParams fragmentLayoutLayoutParams = (LayoutParams) fragmentLayout.getLayoutParams();
            // Fragments get the remaining 93 percent from the top; for height 1920 that is (int)
            // 1785.6 = 1785, the same as the bar's top margin.
            fragmentLayoutLayoutParams.height = (int) (viewHeight*0.93);
        }
    }

    public void updateMainSelectBars() {
        if (mainSelectBars == null) return;
        if (mainSelectBars.length != 0) {
            // Items are laid out as equal columns; with width 1080 and three bars each is 360
            // wide, at left margins 0, 360 and 720.
            itemModels = new ItemModel[mainSelectBars.length];
            for (int i = 0; i < mainSelectBars.length; i++) {
                FrameLayout layout = new FrameLayout(getContext());
                TextView mark = new TextView(getContext());
                ImageView icon = new ImageView(getContext());
                TextView title = new TextView(getContext());
                itemModels[i] = new ItemModel(layout, title, icon, mark, i);
                barLayout.addView(itemModels[i].layout);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) itemModels[i].layout.getLayoutParams();
                layoutParams.width = viewWidth / mainSelectBars.length;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.leftMargin = viewWidth / mainSelectBars.length * i;
                itemModels[i].layout.addView(itemModels[i].icon);
                LayoutParams iconParams = (LayoutParams) itemModels[i].icon.getLayoutParams();
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                // Icon side is half the bar height: for height 1920, 134.4 - 67.2 = 67.2,
                // truncated to 67 pixels.
                iconParams.width = (int) (viewHeight*0.07 - viewHeight*0.07 * 0.50);
                iconParams.height = (int) (viewHeight*0.07 - viewHeight*0.07 * 0.50);
                iconParams.topMargin = 13;
                // Only the first pass through this loop sees the flag true, so only item 0 starts
                // with its selected icon, matching thisSelectIndex 0.
                if (isInitMainBars) {
                    itemModels[i].icon.setImageResource(mainSelectBars[i].selectIcon);
                    isInitMainBars = false;
                } else {
                    itemModels[i].icon.setImageResource(mainSelectBars[i].icon);
                }
                itemModels[i].layout.addView(itemModels[i].title);
                LayoutParams titleParams = (LayoutParams) itemModels[i].title.getLayoutParams();
                titleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                titleParams.width = LayoutParams.WRAP_CONTENT;
                titleParams.height = LayoutParams.WRAP_CONTENT;
                titleParams.bottomMargin = 5;
                itemModels[i].title.setText(mainSelectBars[i].title);
                itemModels[i].title.setTextSize(11f);
                itemModels[i].title.setTextColor(Color.parseColor("#222222"));
                // Item 0 gets the highlight color and the others the normal color, in step with
                // the icons above.
                if (i == 0) {
                    itemModels[i].title.setTextColor(Color.parseColor("#FF3D3D"));
                } else {
                    itemModels[i].title.setTextColor(Color.parseColor("#222222"));
                }
                setTouchListener(itemModels[i]);
            }
        }
    }

    private void setTouchListener(final ItemModel itemModel) {
        // Acting on ACTION_DOWN and returning true consumes the whole gesture, so a tab switches
        // on first touch; touching the tab that is already selected does nothing.
        itemModel.layout.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (thisSelectIndex != itemModel.index) {
                    // Tab 1 switches only inside onLoggedIn. If login does not succeed, the
                    // selection stays where it was.
                    if (itemModel.index == 1) {
                        AppLoginClick.loginClick(getContext(), new AppLoginClick.LoginClick() {
                            @Override
                            public void onLoggedIn() {        //登录成功回调
                                changeModel(itemModel);
                            }
                        });
                    } else {
                        changeModel(itemModel);
                    }
                }
            }
            return true;
        });
    }

    //更换页面
    public void changeModel(ItemModel itemModel) {
        // Un-highlight the old tab and highlight the new one, both icons read from mainSelectBars
        // by index.
        itemModels[thisSelectIndex].icon.setImageResource(mainSelectBars[thisSelectIndex].icon);
        itemModels[itemModel.index].icon.setImageResource(mainSelectBars[itemModel.index].selectIcon);
        itemModels[thisSelectIndex].title.setTextColor(Color.parseColor("#222222"));
        itemModels[itemModel.index].title.setTextColor(Color.parseColor("#FF3D3D"));
        // Fragments are switched only when one exists for the chosen index; the bar highlighting
        // changes either way.
        if (fragments != null && fragments.length > itemModel.index) {
            FragmentTransaction transaction = fragmentSuperManager.beginTransaction();
            transaction.show(fragments[itemModel.index]);
            transaction.hide(fragments[thisSelectIndex]);
            transaction.commit();
        }

        // Updated last because the lines above still need the old index to restore and hide the
        // previous tab.
        thisSelectIndex = itemModel.index;
    }

    private void setMainSelectBars(MainSelectBar[] mainSelectBars) {
        this.mainSelectBars = mainSelectBars;
        // Items are built only the first time; a later call replaces the bar data but leaves the
        // existing item views as they are.
        if (itemModels == null) {
            updateMainSelectBars();
        }
    }

    public void setFragments(FragmentManager fragmentManager, Fragment[] fragments) {
        this.fragments = fragments;
        fragmentSuperManager = fragmentManager;
        // With a null manager the array and manager are still stored, but no fragment is attached.
        if (fragmentManager == null) return;
        // Each fragment is added in its own transaction into the container with
        // mainFragmentLayoutViewId, so fragmentLayout must already exist.
        for (Fragment fragment : fragments) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragmentLayout.getId(), fragment);
            transaction.commit();
        }
        // One transaction then shows fragment 0 and hides the rest, so only the first tab's page
        // is visible, matching thisSelectIndex 0.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == 0)
                transaction.show(fragments[i]);
            else
                transaction.hide(fragments[i]);
        }
        transaction.commit();
    }

    public void setOnMainTabLayoutSizeCallBack(OnMainTabLayoutInitCallBack onMainTabLayoutInitCallBack) {
        this.onMainTabLayoutInitCallBack = onMainTabLayoutInitCallBack;
    }

    /**
     * Views of one tab item plus its position, which indexes both itemModels and mainSelectBars.
     */
    static class ItemModel {
        private TextView title;
        private ImageView icon;
        private TextView mark;
        private FrameLayout layout;
        private int index;

        public ItemModel(FrameLayout layout, TextView title, ImageView icon, TextView mark, int index) {
            this.title = title;
            this.icon = icon;
            this.mark = mark;
            this.layout = layout;
            this.index = index;
        }
    }

    //初始化完成时所需的数据对象

    public interface OnMainTabLayoutInitCallBack {
        /**
         * Called from onLayout while width or height is still zero; the getters below are read
         * once, on the first pass with both dimensions.
         */
        void size(int width, int height);

        MainSelectBar[] getMainSelectBars();

        Fragment[] getFragment();

        FragmentManager getSuperFragmentManager();
    }

    /**
     * Selects a tab by fixed position without a touch; unlike the touch handler,
     * changeFirstModel_1 moves to tab 1 without going through AppLoginClick. Each needs at least
     * as many items as its index plus one.
     */
    public void changeFirstModel_0() {
        ItemModel itemModel = itemModels[0];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }

    public void changeFirstModel_1() {
        ItemModel itemModel = itemModels[1];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }

    public void changeFirstModel_2() {
        ItemModel itemModel = itemModels[2];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }
}
