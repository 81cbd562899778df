/*
 * Main screen that hosts an index fragment under a sliding side menu and sets up push, sharing,
 * update and messaging services once its views are ready. afterViews runs that setup and ends with
 * initSlidingMenu, which places IndexFragment_ in the content frame and MenuFragment_ in the menu.
 * The two fragments call back into this activity to open or close the menu or to turn sliding on
 * or off. Event-bus messages drive push-binding retries, logout and app exit. The back key closes
 * an open menu first, and otherwise needs two presses within two seconds to finish.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.umeng.update.UmengUpdateAgent;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.PushRegistrar;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.manager.AppActivityManager;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.receiver.IMUtils;
import com.daldavex.paipai.ui.fragment.IndexFragment;
import com.daldavex.paipai.ui.fragment.IndexFragment_;
import com.daldavex.paipai.ui.fragment.MenuFragment;
import com.daldavex.paipai.ui.fragment.MenuFragment_;
import com.daldavex.paipai.ui.fragment.TabHomeFragment;
import com.daldavex.paipai.utils.BDUtils;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.views.ToastMaster;
import com.daldavex.paipai.views.slidingmenu.SlidingMenu;

/**
 * 首页
 */
public class SlidingMenuActivity extends BaseActivity implements BaseCallbacks.ObjectCallback, IndexFragment.IndexBottomBtnClickListener,
        MenuFragment.MenuFgBtnClickListener, TabHomeFragment.FragmentBtnClickListener, SlidingMenu.OnOpenedListener {
    /**
     * Set by the subclass before onCreate; it must be non-null when afterViews runs.
     */
    PushRegistrar pushBiz;

    IMUtils imUtils;

    private SlidingMenu menu;
    private IndexFragment_ indexFg;
    private MenuFragment_ menuFg;

    /**
     * Counts push-bind retries made after failures; it only grows in this class, which caps the
     * retries at five.
     */
    private int pushBindCount;

    void afterViews() {
        pushBiz.register(this);

        setTintStatus(false);

        long sTime = System.currentTimeMillis();
        ShareSDK.initSDK(this);
        // Logs the wall-clock milliseconds spent inside ShareSDK.initSDK.
        log.d("shareSDK initSDK cost time : " + (System.currentTimeMillis() - sTime) + "ms");

        PushManager.startWork(getApplicationContext(),
                0,
                BDUtils.getMetaValue(this, "api_key"));

        // Marks the guide as done on first entry, so a later start from the splash screen comes
        // here rather than going to the country guide.
        if (TextUtils.isEmpty(MyUtils.getPara("is_guided", this))) {
            MyUtils.savePara(this, "is_guided", "yes");
        }

        UmengUpdateAgent.c(true);
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.a(this);

        imUtils.registerReceiver();

        // Posted after the push, update and messaging setup and before the menu is built.
        eventBus.post(PPEvent.CommonEvent.EVENT_ENTER_MAIN);

        initSlidingMenu();
    }

    private void initSlidingMenu() {
        indexFg = new IndexFragment_();
        menuFg = new MenuFragment_();

        // The index fragment goes into content_frame before the sliding menu is attached to the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, indexFg).commit();

        menu = new SlidingMenu(this);
        menu.setOnOpenedListener(this);
        menu.setTouchModeAbove(0);
        menu.setShadowWidthRes(R.dimen.view_10);
        menu.setShadowDrawable(R.drawable.bg_black_shadow3);
        menu.setBehindOffsetRes(R.dimen.view_190);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);
        // The menu layout is set before the transaction that puts menuFg into R.id.menu_frame.
        menu.setMenu(R.layout.menu_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFg).commit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only the down action of the back key is handled here; the up action and all other keys
        // go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            if (menu.isMenuShowing()) {
                menu.showContent();
            } else if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastMaster.makeText(this, R.string.press_again_to_exit_program, Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back press is consumed on every branch, so the parent never sees it.
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void onFgBtnClick() {
        log.e("显示菜单" + menu.isSlidingEnabled());
        menu.showMenu();
    }

    @Override
    public void onBottomBtnClick(int index) {
        // Swiping the menu open works only while the first bottom tab (index 0) is selected.
        if (index == 0) {
            menu.setSlidingEnabled(true);
        } else {
            menu.setSlidingEnabled(false);
        }
    }

    @Override
    public void onOpened() {
        // 打开侧边菜单时刷新数据
        menuFg.getDatas();
    }

    @Override
    public void onMenuBtnClick() {
        menu.showContent();
    }

    /**
     * Time of the last back press that showed the exit toast; it stays zero until the first such
     * press.
     */
    private long mExitTime;

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.PushEvent event) {
        switch (event) {
            case EVENT_BIND_FAILED: {
                // Example: the first failure retries with the count at 0 and leaves it at 1; after
                // the fifth retry the count is 5, and later failures are only ignored.
                if (pushBindCount < 5) {
                    log.e("绑定百度推送失败，推送绑定信息请求，到服务器" + pushBindCount);
                    PushManager.startWork(this,
                            0,
                            "YOUR_BAIDU_PUSH_API_KEY");
                    pushBindCount++;
                }
                break;
            }
            case EVENT_BIND_SUCCESS: {//注册百度推送，成功，请求绑定接口
                log.e("绑定百度推送成功，推送绑定信息请求，到服务器");
                // A successful platform bind is followed by pushBiz.bindPush.
                pushBiz.bindPush();
                break;
            }
        }
    }

    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            // Logout closes every activity, and the settings screen then opens the login screen;
            // exit also ends the app.
            case EVENT_LOGOUT:
                AppActivityManager.getInstance().finishAllActivities();
                finish();
                break;
            case EVENT_EXIT_APP:
                AppActivityManager.getInstance().finishAllActivities();
                // Exit differs from logout only by calling exitApp before this activity finishes.
                PPApplication.getInstance().exitApp();
                finish();
                break;
        }
    }

    @Override
    public void objectCallBack(int methodFlag, Object object) {
        // Only flag 1 is handled, by logging a non-null result; other flags are ignored.
        switch (methodFlag) {
            case 1: {
                if (null != object) {
                    log.e("===绑定情况===" + object.toString());
                }
                break;
            }
        }
    }
}
