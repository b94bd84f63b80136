/*
 * Robolectric tests of clicking an app in a loaded folder through Launcher.call. Each test gets a
 * fresh Launcher whose folder ClickFixture has loaded from the fixture's store, which runs for the
 * whole class. ClickFixture.openDetail opens the detail dialog on the clicked app's card. The
 * tests then drive the dialog by idling the main looper, with real sleeps where background loading
 * or timing matters. They check its card contents, the store's more page, dismissal by outside tap
 * or screen off, drag interception, exposure reporting and the status codes and toasts of failed
 * clicks.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailListCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailViewPagerAdapter;

import com.huawei.hifolder.support.entity.uiskip.AppClickResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/**
 * clickApp.API with click type 0: the detail dialog on the clicked card (with the folder's more
 * page from the store server stand-in), its dismissal, and the errors the click answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickAppJobTest {
    /**
     * A class rule, so the store is set up once and shared by every test in this class.
     */
    @ClassRule
    public static final ExternalResource STORE = ClickFixture.store();

    private Launcher launcher;

    /**
     * A new Launcher for each test, with the folder loaded again, so no dialog or cache carries
     * over from earlier tests.
     */
    @Before
    public void setUp() throws Exception {
        launcher = new Launcher();
        ClickFixture.loadFolder(launcher);
    }

    @Test
    public void clickOpensTheDetailDialogOnTheClickedApp() throws Exception {
        DialogFragment dialog = ClickFixture.openDetail(launcher, "C100011");
        assertEquals("Docs Reader", ((TextView) ClickFixture.currentCard(dialog).getView()
                .findViewById(R.id.app_name_tv)).getText().toString());
        assertEquals("com.example.docsreader", ClickFixture.currentCard(dialog).getAppInfo().getPackageName());
        // The card's privacy link opens the app's privacy page.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Tapping the privacy text must start an activity whose data ends with the app's privacy
        // path.
        ClickFixture.currentCard(dialog).getView().findViewById(R.id.app_appprivacy_tv).performClick();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()
                .endsWith("/web/privacy/docsreader"));
    }

    @Test
    public void nearTheFolderEndTheStoresMorePageIsAdded() throws Exception {
        DialogFragment dialog = ClickFixture.openDetail(launcher, "C100039");
        ViewPager2 pager = dialog.getDialog().findViewById(R.id.detail_vp);
        // The folder shows the first 12 of the category's 15 apps; the more page follows them.
        for (long end = System.currentTimeMillis() + 10000; pager.getAdapter().getItemCount() < 13
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // The more page loads in the background, so the looper is idled every 20 ms for up to
            // 10 s until the pager holds 13 pages: 12 app cards plus the more page.
            ShadowLooper.idleMainLooper();
        }
        // Index 12 is the 13th page, the one just past the folder's 12 app cards.
        AppDetailListCardFragment more = (AppDetailListCardFragment)
                ((AppDetailViewPagerAdapter) pager.getAdapter()).createFragment(12);
        pager.setCurrentItem(12, false);
        ShadowLooper.idleMainLooper();
        ListView apps = more.getView().findViewById(R.id.app_detail_more_listview);
        // The category has 15 apps and the folder shows 12, which leaves at least 3 for the more
        // page's list.
        assertTrue(apps.getAdapter().getCount() >= 3);
        assertEquals("Business", ((TextView) more.getView().findViewById(R.id.app_detail_more_title)).getText().toString());
    }

    @Test
    public void afterADisconnectTheFolderStillGetsItsMorePage() throws Exception {
        // The first open leaves the more page's cards cached; disconnect clears that cache.
        for (int round = 0; round < 2; round++) {
            // Both rounds must reach 13 pages, so the second open after the disconnect must fetch
            // the more page again instead of relying on the cleared cache.
            ViewPager2 pager = ClickFixture.openDetail(launcher, "C100039").getDialog().findViewById(R.id.detail_vp);
            for (long end = System.currentTimeMillis() + 10000; pager.getAdapter().getItemCount() < 13
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(13, pager.getAdapter().getItemCount());
            // Disconnects and then reloads the folder, so the next round opens the dialog on a
            // freshly loaded folder.
            launcher.call("core.disconnect", "{}");
            ClickFixture.loadFolder(launcher);
        }
    }

    @Test
    public void outsideTapDismissesAndReportsTheCardShown() throws Exception {
        // Reports the exposures already pending first, so the batch read at the end holds what
        // this test records.
        new ExposureReporter().report();
        DialogFragment dialog = ClickFixture.openDetail(launcher, "C100011");
        Thread.sleep(20);
        // The transparent area above the card counts as an outside tap, which dismisses the dialog
        // and finishes the host activity.
        dialog.getDialog().findViewById(R.id.transparent_view_top).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ClickFixture.host.get().isFinishing());
        // The refresh broadcast tells the launcher which app's card was last shown, at position 1
        // in the folder.
        Intent refresh = lastBroadcast(".action.refresh.OPERATE");
        assertEquals("com.example.docsreader", refresh.getStringExtra("currentPkgName"));
        assertEquals(1, refresh.getIntExtra("currentPosition", -1));
        ClickFixture.host.pause().stop().destroy();
        // The exposure batch is read only after the host has gone through pause, stop and destroy.
        ExposureDataProvider exposures = ExposureDataProvider.getInstance();
        assertTrue(exposures.toExposureJson(exposures.takeBatch()).contains("app|C100011"));
    }

    @Test
    public void twoCardsOfOneAppEachReportTheirExposure() throws Exception {
        new ExposureReporter().report();
        HorizontalCardInfo app = new HorizontalCardInfo();
        app.fromJson(new JSONObject("{\"appid\":\"C900001\",\"detailId\":\"app|C900001\"}"));
        HorizontalCardExposureController first = new HorizontalCardExposureController();
        HorizontalCardExposureController second = new HorizontalCardExposureController();
        first.setAppInfo(app);
        second.setAppInfo(app);
        first.setVisible(true);
        second.setVisible(true);
        // A short pause gives both visible periods a nonzero length before they end.
        Thread.sleep(5);
        first.setVisible(false);
        second.setVisible(false);
        ExposureDataProvider exposures = ExposureDataProvider.getInstance();
        // Splitting on the id gives 3 parts when it occurs exactly twice, so each controller
        // records its own exposure even though both show the same app.
        assertEquals(3, exposures.toExposureJson(exposures.takeBatch()).split("app\\|C900001").length);
    }

    @Test
    public void aCardWithTwoScreenshotsShowsThem() throws Exception {
        ClickFixture.openDetail(launcher, "C100011");
        HorizontalCardInfo app = new HorizontalCardInfo();
        app.fromJson(new JSONObject("{\"appid\":\"C100011\",\"name\":\"Two\",\"images\":[\"a.png\",\"b.png\"]}"));
        AppDetailCardFragment card = new AppDetailCardFragment();
        card.setAppInfo(app);
        ClickFixture.host.get().getSupportFragmentManager().beginTransaction().add(card, "two").commitNow();
        // With two screenshot images the card's screenshot row llt_t1 is shown.
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.llt_t1).getVisibility());
    }

    @Test
    public void onTheFirstCardOnlyADragBackIsTakenFromThePager() throws Exception {
        DialogFragment dialog = ClickFixture.openDetail(launcher, "C100010");
        ViewGroup decor = dialog.getDialog().findViewById(R.id.over_scroll_decor);
        assertEquals(0, ((ViewPager2) decor.findViewById(R.id.detail_vp)).getCurrentItem());
        long time = SystemClock.uptimeMillis();
        // The drag runs between one quarter and three quarters of the decor's width, at mid
        // height.
        float left = decor.getWidth() / 4f;
        float right = left * 3;
        float y = decor.getHeight() / 2f;
        // The first gesture moves from right to left, toward the next card; the pager keeps it, so
        // the decor does not intercept it.
        decor.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, y, 0));
        assertFalse(decor.onInterceptTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, left, y, 0)));
        // Cancel ends the first gesture before the second one begins.
        decor.onInterceptTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_CANCEL, left, y, 0));
        decor.onInterceptTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_DOWN, left, y, 0));
        // The second gesture moves from left to right, a drag back past the first card, and the
        // decor takes it from the pager.
        assertTrue(decor.onInterceptTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_MOVE, right, y, 0)));
    }

    @Test
    public void screenOffDismissesTheDialog() throws Exception {
        DialogFragment dialog = ClickFixture.openDetail(launcher, "C100010");
        // Makes MainProxyActivity the top activity of the running task, the case in which a
        // screen-off broadcast dismisses the dialog.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainProxyActivity.class);
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // A null dialog means the fragment has been dismissed.
        assertNull(dialog.getDialog());
    }

    @Test
    public void clickErrors() throws Exception {
        // An empty app id answers status 1000.
        assertEquals(1000, ClickFixture.click(launcher, "", 0).statusCode);
        // An app the folder lacks gets the server error only where the folder knows it has no preset
        // apps: the flag clearing the app's data leaves (DataCleaner2) on a folder that showed them.
        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + CategoryMapper.getSideNameByAltId(ClickFixture.CAT), false);
        // C999 is not in the folder; with the preset-apps flag cleared, the click answers the
        // server-failure toast.
        AppClickResp unknown = ClickFixture.click(launcher, "C999", 0).entity();
        assertFalse(unknown.isSuccess());
        assertEquals("hifolder_warning_connect_server_failed", unknown.getToastContent());
        assertEquals(1022, launcher.call("clickApp.API", "{\"appId\":\"C100010\",\"cat\":\"1011\",\"clickType\":0}").statusCode);
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the same unknown app gets the no-network toast instead of the
        // server one.
        AppClickResp offline = ClickFixture.click(launcher, "C999", 0).entity();
        assertEquals("no_available_network_prompt_toast", offline.getToastContent());
    }

    /**
     * Scans the broadcasts sent so far from the newest backward and returns the first whose action
     * ends with the suffix. It also asserts that this broadcast is addressed to the launcher
     * package, and it fails the test when none matches.
     */
    static Intent lastBroadcast(String actionSuffix) {
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getAction() != null && sent.get(i).getAction().endsWith(actionSuffix)) {
                assertEquals(Launcher.PACKAGE, sent.get(i).getPackage());
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + actionSuffix);
    }
}
