/*
 * Lets the user move channels between a "user" grid and an "other" grid, both loaded from
 * ChannelManager through the application's SQL helper. A tap on a cell takes a bitmap snapshot of
 * it, adds the channel to the opposite adapter and posts a runnable 50 ms later with the snapshot
 * and the cell's window position. animateItem, placeView and createOverlay then slide a view
 * across a full-window overlay for 300 ms. On leaving, a changed user list causes all stored
 * channels to be deleted and both lists saved, with result code 1.
 */
package cn.dorvoria.app.yun.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.AppApplication;
import cn.dorvoria.app.yun.R;
import cn.dorvoria.app.yun.adapter.CategoryAdapter;
import cn.dorvoria.app.yun.adapter.UserChannelAdapter;
import cn.dorvoria.app.yun.custom.DragGrid;
import cn.dorvoria.app.yun.custom.OtherGridView;
import cn.dorvoria.app.yun.model.ChannelItem;
import cn.dorvoria.app.yun.model.ChannelManager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {
    UserChannelAdapter userAdapter;
    CategoryAdapter otherAdapter;
    DragGrid userGridView;
    OtherGridView otherGridView;
    /**
     * These empty lists are replaced in loadChannels by the ones read from ChannelManager.
     */
    ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
    ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();
    /**
     * onItemClick checks this first; taps on either grid are dropped while it is true.
     */
    boolean animating = false;
    private ImageView backButton;

    private final static String TAG = "JsonTo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subscribe_activity);

        // initViews must run first, because loadChannels sets adapters on the grids that initViews
        // looks up.
        initViews();
        loadChannels();
    }

    /**
     * 初始化频道
     */
    private void loadChannels() {
        // The returned lists are cast to ArrayList, so a different List type from ChannelManager
        // would throw ClassCastException here.
        userChannels = (ArrayList<ChannelItem>) ChannelManager.getManage(
                AppApplication.getApp().getSQLHelper())
                .getUserChannel();
        otherChannels = (ArrayList<ChannelItem>) ChannelManager.getManage(
                AppApplication.getApp().getSQLHelper())
                .getOtherChannel();

        userAdapter = new UserChannelAdapter(this, userChannels);
        userGridView.setAdapter(userAdapter);

        otherAdapter = new CategoryAdapter(this, otherChannels);
        otherGridView.setAdapter(otherAdapter);

        // Both grids share this activity as their listener; onItemClick tells them apart by the
        // parent's id.
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        userGridView = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
        backButton = (ImageView) findViewById(R.id.iv_pd_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * 点击ITEM移动动画
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position,
                            long id) {
        if (animating)
            return;

        switch (parent.getId()) {

            case R.id.userGridView:
                // The first two user channels are fixed: taps on positions 0 and 1 do nothing.
                if (position == 0 || position == 1)
                    return;
                // A bitmap copy of the tapped cell is what moves on screen; the cell itself is not
                // removed in this method.
                final ImageView moveImageView = createSnapshot(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view
                            .findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    // The window coordinates of the cell's text view become the start point handed
                    // to the runnable.
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = ((UserChannelAdapter) parent
                            .getAdapter()).getItem(position);

                    // The target adapter gets setVisible(false) before addItem. The Handler is
                    // created on the UI thread that delivers this click, so the runnable runs on
                    // that thread 50 ms later.
                    otherAdapter.setVisible(false);

                    otherAdapter.addItem(channel);
                    new Handler().postDelayed(new ChannelMoveToOtherRunnable(this,
                            moveImageView, startLocation, channel, position), 50L);
                }

                break;
            case R.id.otherGridView:

                final ImageView otherMoveImageView = createSnapshot(view);
                if (otherMoveImageView != null) {
                    TextView newTextView = (TextView) view
                            .findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = ((CategoryAdapter) parent
                            .getAdapter()).getItem(position);

                    userAdapter.setVisible(false);

                    userAdapter.addItem(channel);
                    new Handler().postDelayed(new ChannelMoveToUserRunnable(this, otherMoveImageView, startLocation, channel, position), 50L);
                }
                break;
            default:
                break;
        }
    }


    /**
     * When the user list changed, both lists are written back and result code 1 is set before
     * finishing; otherwise the screen finishes with no result set.
     */
    public void clickButton(View view) {
        if (userAdapter.isListChanged()) {
            saveChannels();
            Log.i(TAG, "zou");
            setResult(1);
            finish();
        } else {
            finish();
        }
    }

    /**
     * item动画效果
     */
    final void animateItem(View view, int[] startLocation,
                           int[] endLocation, final ChannelItem moveChannel,
                           final GridView clickGridView) {

        // The view's current window position is used to place it at the same spot inside the
        // overlay.
        int[] initLocation = new int[2];
        view.getLocationInWindow(initLocation);

        final ViewGroup moveViewGroup = createOverlay();
        View moveView = placeView(moveViewGroup, view, initLocation);

        // TranslateAnimation values are offsets from where placeView put the view; for example,
        // going from (0, 120) to (0, 480) moves it 360 px down over the 300 ms run.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);

        translateAnimation.setDuration(300L);
        final AnimationSet moveAnimationSet = new AnimationSet(true);
        // With fillAfter false the view is not held at its end offset once the run ends. The
        // listener is given the overlay, the moved view and the grid that was tapped.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(translateAnimation);

        moveView.startAnimation(moveAnimationSet);

        moveAnimationSet.setAnimationListener(new ChannelAnimationListener(this, moveViewGroup, moveView, clickGridView));
    }

    /**
     * 用来放动画视图
     */
    private View placeView(ViewGroup animationParentView, View view,
                           int[] initLocation) {

        int x = initLocation[0];
        int y = initLocation[1];
        // The view passed in must not already have a parent, because addView throws
        // IllegalStateException in that case.
        animationParentView.addView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The overlay fills the window and is a LinearLayout, so left and top margins equal to the
        // window coordinates put the view at the same screen spot.
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 创建一个盖着其他所有视图的view，也盖着原始的view
     */
    private ViewGroup createOverlay() {

        // The overlay is added to the decor view, so it is drawn above the activity's content;
        // this method never removes it.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

        LinearLayout overlay = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp);
        viewGroup.addView(overlay);
        return overlay;
    }

    /**
     * 创建view的快照
     */
    private ImageView createSnapshot(View view) {

        // Destroying the old cache forces a fresh capture of the view's current look. The bitmap
        // is copied before the cache is disabled, since disabling releases the cache bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bitmap);
        return iv;
    }

    /**
     * 保存频道列表
     */
    private void saveChannels() {

        // Deletion runs first, then the user list and the other list are saved from the adapters'
        // current contents, in that order.
        ChannelManager.getManage(
                AppApplication.getApp().getSQLHelper())
                .deleteAllChannel();
        ChannelManager.getManage(
                AppApplication.getApp().getSQLHelper()).saveUserChannel(
                userAdapter.getChannnelLst());
        ChannelManager
                .getManage(
                        AppApplication.getApp().getSQLHelper())
                .saveOtherChannel(otherAdapter.getChannnelLst());

    }

    @Override
    public void onBackPressed() {
        // Same save-and-result path as clickButton; when nothing changed, the default back
        // handling finishes without a result.
        if (userAdapter.isListChanged()) {
            saveChannels();
            setResult(1);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("频道管理页");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("频道管理页"); // 保证 onPageEnd 在onPause
        // 之前调用
        MobclickAgent.onPause(this);
    }
}
