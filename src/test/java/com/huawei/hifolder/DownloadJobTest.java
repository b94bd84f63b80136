/*
 * Tests downloads of folder apps, with one StoreStandIn server per class set up by
 * ClickFixture.store. Each test first registers data storage with half its blocks free, loads the
 * Business folder as the launcher and installs the market package, so detail cards and
 * clickApp.API have cards to act on. Progress is read by idling the main looper for fixed times:
 * at 10 percent per 300 ms, 900 ms shows 30%. DownloadTaskManager is a singleton, so tests that
 * leave a task behind cancel it through DownloadManager.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.huawei.hifolder.core.api.ProtocolCheckActivity;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.agd.view.AgdStartActivity;
import com.huawei.hifolder.download.app.AppDownloadButton;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailCardFragment;
import com.huawei.hifolder.support.entity.uiskip.AppSkipInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Downloads through the market's download service (the stand-in in stubs/, progress every 300 ms
 * in steps of 10): the detail card's button, clickApp.API click type 1, the market's screens the
 * download goes through, and the task list the market's cleared data empties.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    @ClassRule
    public static final ExternalResource STORE = ClickFixture.store();

    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Total 1 << 20 = 1048576 blocks, with 1 << 19 = 524288 free and available: half of the
        // data directory is open to a free-space check.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        launcher = new Launcher();
        // Waits until the folder's cards are cached, since openDetail and click look them up.
        ClickFixture.loadFolder(launcher);
        ClickFixture.installMarket();
    }

    @Test
    public void buttonDownloadsPausesResumesAndCancels() throws Exception {
        // Card C100011 is the com.example.docsreader app, as the broadcast check below shows.
        AppDetailCardFragment card = ClickFixture.currentCard(ClickFixture.openDetail(launcher, "C100011"));
        AppDownloadButton button = card.getView().findViewById(R.id.app_download_btn);
        assertEquals("Install", text(button));
        button.performClick();
        // 900 ms is three 300 ms steps, so 3 × 10 gives 30% on the label and 30 on the bar.
        ShadowLooper.idleMainLooper(900, MILLISECONDS);
        assertEquals("30%", text(button));
        assertEquals(30, button.getProgressBar().getProgress());
        // The download's start is sent to the market's receiver with status "0".
        Intent started = ClickAppJobTest.lastBroadcast(".service.downloadservice.Receiver");
        assertEquals("com.example.docsreader", started.getStringExtra("packageName"));
        assertEquals("0", started.getStringExtra("status"));

        // A second tap pauses: after another 900 ms the label reads Resume and the cancel control
        // shows.
        button.performClick();
        ShadowLooper.idleMainLooper(900, MILLISECONDS);
        assertEquals("Resume", text(button));
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.download_cancel_layout).getVisibility());
        // A third tap resumes; 100 ms is less than one step, so the label is still 30%, and 300 ms
        // more adds one step, giving 40%.
        button.performClick();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals("30%", text(button));
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals("40%", text(button));

        // Cancelling resets the button to Install and removes the task.
        card.getView().findViewById(R.id.download_cancel_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Install", text(button));
        assertNull(DownloadTaskManager.getInstance().getDownloadTask("com.example.docsreader"));
    }

    @Test
    public void aTapBeforeTheFirstRefreshIsIgnored() {
        // A button that no card has refreshed has no app, so a tap creates no task.
        AppDownloadButton button = new AppDownloadButton(RuntimeEnvironment.getApplication(), null);
        button.performClick();
        assertNull(DownloadTaskManager.getInstance().getDownloadTask("com.example.docsreader"));
    }

    @Test
    public void clickTypeOneDownloadsUntilTheMarketTakesOver() throws Exception {
        // Click type 1 starts the download without opening the detail card; the answer carries the
        // clicked appId.
        Launcher.Answer answer = ClickFixture.click(launcher, "C100018", 1);
        assertEquals("C100018", ((AppSkipInfo) answer.entity()).getAppId());
        TaskInfo task = DownloadTaskManager.getInstance().getDownloadTask("com.example.tasklist");
        // A task started this way has type 2.
        assertEquals(2, task.getType());
        // 3300 ms is 11 steps of 300 ms: ten steps reach 100%, and the eleventh is the install
        // step.
        ShadowLooper.idleMainLooper(3300, MILLISECONDS);
        // The stand-in cannot install: a step after 100 % the install step fails and the task ends.
        assertNull(DownloadTaskManager.getInstance().getDownloadTask("com.example.tasklist"));
    }

    @Test
    public void withoutTheMarketTheDownloadWaitsForItsInstallScreen() throws Exception {
        // Removes the market and unbinds from its download service before the click.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.huawei.appmarket");
        DownloadManager.getAgdManager().disconnect();
        ShadowLooper.idleMainLooper();
        AppDetailCardFragment card = ClickFixture.currentCard(ClickFixture.openDetail(launcher, "C100010"));
        card.getView().findViewById(R.id.app_download_btn).performClick();
        // Without the market the receiver gets status "10" instead of "0".
        assertEquals("10", ClickAppJobTest.lastBroadcast(".service.downloadservice.Receiver").getStringExtra("status"));
        // The click instead starts AgdStartActivity, which asks for an intent sender to be
        // launched.
        Intent agd = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgdStartActivity.class.getName(), agd.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AgdStartActivity.class, agd).setup().get();
        assertNotNull(Shadows.shadowOf(screen).getLastIntentSenderRequest());

        // The market is back before the result comes in, so the resumed download finds it.
        ClickFixture.installMarket();
        // Result for request code 10 with RESULT_OK: the screen finishes and the notes task now
        // has type 2.
        Shadows.shadowOf(screen).callOnActivityResult(10, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(2, DownloadTaskManager.getInstance().getDownloadTask("com.example.notes").getType());
        DownloadManager.getInstance().cancelDldTask("com.example.notes");
    }

    @Test
    public void marketProtocolScreenOpensWhenTheMarketAsksForIt() throws Exception {
        // This market is installed through HostDevice, and with it the click leads to
        // ProtocolCheckActivity.
        HostDevice.installMarket();
        ClickFixture.click(launcher, "C100010", 1);
        ShadowLooper.idleMainLooper();
        Intent check = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProtocolCheckActivity.class.getName(), check.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ProtocolCheckActivity.class, check).setup().get();
        // ProtocolCheckActivity finishes itself once it has started the market's protocol page.
        assertTrue(screen.isFinishing());
        assertEquals("market://protocol", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
        DownloadManager.getInstance().cancelDldTask("com.example.notes");
    }

    @Test
    public void marketDataClearedEmptiesTheTaskList() throws Exception {
        AppState.getInstance().setStatus(1);
        ClickFixture.click(launcher, "C100011", 1);
        assertNotNull(DownloadTaskManager.getInstance().getDownloadTask("com.example.docsreader"));
        // Data cleared for the market package, sent as the system would send it, empties every
        // download task.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PACKAGE_DATA_CLEARED",
                Uri.parse("package:com.huawei.appmarket")));
        ShadowLooper.idleMainLooper();
        assertTrue(DownloadTaskManager.getInstance().getDownloadTasks().isEmpty());
        DownloadManager.getInstance().cancelDldTask("com.example.docsreader");
    }

    /**
     * Reads the button's percentage label, which also shows Install and Resume.
     */
    private static String text(AppDownloadButton button) {
        return button.getPercentage().getText().toString();
    }
}
