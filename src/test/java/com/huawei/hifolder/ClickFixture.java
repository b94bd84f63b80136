package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailViewPagerAdapter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The state a click on a card starts from: the Business folder (cat 1011) loaded from the store
 * server stand-in by request.folderdetaillist, as a launcher of API version 1 loads it, and the
 * helpers that open the detail dialog the click starts and find its current card.
 */
final class ClickFixture {
    static final String CAT = "1011";

    /**
     * The screen the last openDetail opened.
     */
    static ActivityController<MainProxyActivity> host;

    private ClickFixture() {
    }

    /**
     * A test class's store server stand-in on a free port, server.store pointing at it (set before
     * the app starts, which reads the setting).
     */
    static ExternalResource store() {
        return new ExternalResource() {
            private StoreStandIn store;

            @Override
            protected void before() throws IOException {
                store = StoreStandIn.start();
                System.setProperty("server.store", store.address);
            }

            @Override
            protected void after() {
                store.stop();
                System.clearProperty("server.store");
            }
        };
    }

    /**
     * Connects as the launcher and loads the folder from the store, then waits until the app has
     * cached its cards (it writes them off-thread).
     */
    static void loadFolder(Launcher launcher) throws ReflectiveOperationException, InterruptedException {
        // LauncherConfig keeps the first context it is given, in a run the first test's, whose files
        // the card cache would then write; it is given this test's.
        Field config = LauncherConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        LauncherConfig.init(RuntimeEnvironment.getApplication());
        HostDevice.installLauncher(Launcher.PACKAGE);
        assertEquals(0, launcher.call("core.connect", "{\"isForceConnect\":true,\"hiFolderApiVersionCode\":1}").statusCode);
        assertEquals(0, launcher.call("request.folderdetaillist", "{\"cat\":\"" + CAT + "\",\"isFolderEmpty\":false,"
                + "\"isOpenRecommend\":true}").statusCode);
        String folder = CategoryMapper.getSideNameByAltId(CAT);
        for (long end = System.currentTimeMillis() + 5000; CloudTabDetailMgr.getInstance().getCachedCards(folder).isEmpty()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    static void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }

    /**
     * Calls clickApp.API as the launcher (a second apart, or the app answers a fast click).
     */
    static Launcher.Answer click(Launcher launcher, String appId, int clickType) throws InterruptedException {
        Thread.sleep(1000);
        return launcher.call("clickApp.API", "{\"appId\":\"" + appId + "\",\"cat\":\"" + CAT + "\",\"clickType\":" + clickType + "}");
    }

    /**
     * Clicks a card and opens the screen the click started, which shows the detail dialog.
     */
    static DialogFragment openDetail(Launcher launcher, String appId) throws InterruptedException {
        assertEquals(0, click(launcher, appId, 0).statusCode);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host = Robolectric.buildActivity(MainProxyActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag(started.getStringExtra("dialogId"));
    }

    static AppDetailCardFragment currentCard(DialogFragment dialog) {
        ViewPager2 pager = dialog.getDialog().findViewById(R.id.detail_vp);
        return (AppDetailCardFragment) ((AppDetailViewPagerAdapter) pager.getAdapter()).createFragment(pager.getCurrentItem());
    }
}
