/*
 * Exercises the privacy pages: withdrawing consent through the overflow menu, the load-error view,
 * the URLs built from settings, the relay screen, and the log upload and log dialog reached
 * through the page's JavaScript bridges. Dialogs are requested through a started intent and shown
 * by building MainProxyActivity from it, so nextDialog must run after the action that asks for
 * one. Tests that override system properties restore them in finally blocks, because later tests
 * read the same settings.
 */
package com.huawei.hifolder;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.huawei.hifolder.logic.checkprotocol.entity.CheckProtocolResp;
import com.huawei.hifolder.logic.uiskip.UrlRedirectionActivity;
import com.huawei.hifolder.logic.uiskip.about.LocalPrivacyActivity;
import com.huawei.hifolder.logic.uiskip.about.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The single int extra picks the page; index 0 is the privacy statement page and 1 the
     * change-detail page, as pageUrlsComeFromSettings shows.
     */
    private static <T extends Activity> T open(Class<T> screen, String extra, int value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, value)).setup().get();
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.content_webview);
    }

    private static boolean agreed(Launcher launcher) {
        return launcher.call("checkProtocol.API", "{}").<CheckProtocolResp>entity().isAgree();
    }

    /**
     * Shows the dialog ProxyActivityLauncher asked for, as its proxy activity does.
     */
    private AlertDialog nextDialog() {
        // Lets the posted start request run first, so the proxy intent is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(MainProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Robolectric remembers the last dialog shown, which is the one the proxy just opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles so the work the click posts to the main thread finishes before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private void chooseMenu(PrivacyActivity screen, int item) {
        // The overflow icon opens the popup; the recorded item listener is then called with the
        // chosen item.
        screen.findViewById(R.id.hwappbarpattern_ok_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private boolean dataCleared() {
        // Advances the main looper by 600 ms so a delayed clear has run before the ActivityManager
        // shadow is asked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared();
    }

    @Test
    public void withdrawingConsentLeavesTheProtocolNotAgreed() {
        HiFolderUtils.getRegionInfo().putInt(Launcher.PACKAGE, 1);
        Launcher launcher = new Launcher();
        PrivacyActivity screen = open(PrivacyActivity.class, "privacyItemIndex", 0);
        chooseMenu(screen, R.id.disagree);
        // Cancelling the confirmation keeps the agreement as it was.
        press(nextDialog(), BUTTON_NEGATIVE);
        assertTrue(agreed(launcher));
        chooseMenu(screen, R.id.disagree);
        // Confirming withdraws consent, closes the page and clears the app's user data.
        press(nextDialog(), BUTTON_POSITIVE);
        assertFalse(agreed(launcher));
        assertTrue(screen.isFinishing());
        assertTrue(dataCleared());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaWithdrawingAsksToCleanDataAndIKnowClearsIt() {
        HiFolderUtils.getRegionInfo().putInt(Launcher.PACKAGE, 1);
        PrivacyActivity screen = open(PrivacyActivity.class, "privacyItemIndex", 0);
        chooseMenu(screen, R.id.clean_data);
        press(nextDialog(), BUTTON_POSITIVE);
        assertFalse(agreed(new Launcher()));
        // Nothing is cleared yet, because clearing waits for the second dialog.
        assertFalse(dataCleared());
        AlertDialog cleanData = nextDialog();
        // The clean-data dialog must carry its question text.
        assertTrue(cleanData.<TextView>findViewById(R.id.tv_privacy_question).getText().length() > 0);
        press(cleanData, BUTTON_POSITIVE);
        assertTrue(dataCleared());
    }

    @Test
    public void aLoadErrorShowsTheStatusViewAndItsRetry() {
        PrivacyActivity screen = open(PrivacyActivity.class, "privacyItemIndex", 0);
        WebView web = web(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A hand-made request for the page's own URL, marked as the main frame.
        WebResourceRequest mainFrame = new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // A 500 response with no body acts as a failed page load.
        WebResourceResponse failed = new WebResourceResponse("text/html", "UTF-8", 500, "Error",
                Collections.emptyMap(), null);
        View status = screen.findViewById(R.id.status_view);
        client.onReceivedHttpError(web, mainFrame, failed);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Loading another URL first shows that the retry click reloads the original page.
        web.loadUrl("about:blank");
        status.performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A started and then finished load of the page hides the status view again.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, status.getVisibility());

        // With no active network, the error view's network-settings button opens the system
        // settings screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedHttpError(web, mainFrame, failed);
        screen.findViewById(R.id.privacy_set_network).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void pageUrlsComeFromSettings() {
        // These settings set the page addresses; each assert then checks the prefix or suffix the
        // screen adds.
        System.setProperty("grs.privacyRegionUrl", "http://127.0.0.1:1/privacy?country=DE");
        System.setProperty("web.hifolder_privacy_change_detail_url", "http://127.0.0.1:1/change?");
        System.setProperty("web.hifolder_feedback_base_url", "http://127.0.0.1:1/feedback?");
        try {
            PrivacyActivity change = open(PrivacyActivity.class, "privacyItemIndex", 1);
            // The change page appends a code parameter and shows no overflow icon.
            assertTrue(shadowOf(web(change)).getLastLoadedUrl().startsWith("http://127.0.0.1:1/change?code="));
            assertEquals(null, change.findViewById(R.id.hwappbarpattern_ok_icon));
            assertTrue(shadowOf(web(open(PrivacyActivity.class, "privacyItemIndex", 0))).getLastLoadedUrl()
                    .startsWith("http://127.0.0.1:1/privacy?country=DE&language="));
            // Redirect indices 0 and 1 end their URLs with different contenttag values.
            assertTrue(shadowOf(web(open(UrlRedirectionActivity.class, "redirectItemIndex", 0))).getLastLoadedUrl()
                    .endsWith("&contenttag=3rdshare"));
            assertTrue(shadowOf(web(open(UrlRedirectionActivity.class, "redirectItemIndex", 1))).getLastLoadedUrl()
                    .endsWith("&contenttag=di"));
            // Index 2 is the feedback page, with a signed URL and its own title.
            UrlRedirectionActivity feedback = open(UrlRedirectionActivity.class, "redirectItemIndex", 2);
            assertTrue(shadowOf(web(feedback)).getLastLoadedUrl().startsWith("http://127.0.0.1:1/feedback?sign="));
            assertEquals("Feedback", feedback.<TextView>findViewById(R.id.hwappbarpattern_title).getText().toString());
        } finally {
            // Cleared even when an assert fails, so later tests build URLs from their defaults.
            System.clearProperty("grs.privacyRegionUrl");
            System.clearProperty("web.hifolder_privacy_change_detail_url");
            System.clearProperty("web.hifolder_feedback_base_url");
        }
    }

    @Test
    public void localPrivacyRelaysToPrivacyOnlyWhenProvisioned() {
        // With the device provisioned, the relay forwards to PrivacyActivity and finishes.
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        Activity relay = Robolectric.buildActivity(LocalPrivacyActivity.class).setup().get();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(relay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(relay.isFinishing());
        // When the device is not provisioned, it opens a screen in the app market package.
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        relay = Robolectric.buildActivity(LocalPrivacyActivity.class).setup().get();
        assertEquals(AppMarketChecker.getPackageName(), shadowOf(relay).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void feedbackUploadsTheZippedLogsToTheStoreOnceInTenSeconds() throws Exception {
        StoreStandIn store = StoreStandIn.start();
        String address = store.address;
        System.setProperty("server.store", address);
        ConfigStore.load();
        try {
            // The bridge object is registered on the page's WebView under the name agrattr.
            HwHiAppPrivacyJs bridge = (HwHiAppPrivacyJs) shadowOf(web(open(PrivacyActivity.class, "privacyItemIndex", 0)))
                    .getJavascriptInterface("agrattr");
            bridge.uploadAppstoreLog();
            // The upload finishes asynchronously, so this polls up to 500 times until the success
            // toast appears, each time idling 10 ms of looper time and sleeping 10 ms.
            for (int i = 0; i < 500 && !"Upload succeeded.".equals(ShadowToast.getTextOfLatestToast()); i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            // A second upload inside the ten-second window is refused with the already-uploaded
            // toast.
            bridge.uploadAppstoreLog();
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(R.string.already_upload_log), ShadowToast.getTextOfLatestToast());
            String kept = new String(new URL(address + "kept").openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(1, kept.split("logfileName").length - 1);
            assertTrue(kept.contains("hifolder.log"));
        } finally {
            System.clearProperty("server.store");
            // Loading again after the property is cleared puts the default store address back.
            ConfigStore.load();
            store.stop();
        }
    }

    @Test
    public void systemLogDialogShowsPackageVersionAndTheLogLines() throws Exception {
        // A locale change clears the app's data, the log's cache folder with it; lines go on being kept.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        HwHiAppPrivacyJs bridge = (HwHiAppPrivacyJs) shadowOf(web(open(PrivacyActivity.class, "privacyItemIndex", 0)))
                .getJavascriptInterface("checkMore");
        bridge.showLogMessage();
        AlertDialog dialog = nextDialog();
        assertEquals(app.getPackageName(), dialog.<TextView>findViewById(R.id.upload_log_info_pkg).getText().toString());
        assertEquals(AppVersionInfo.getVersionName(), dialog.<TextView>findViewById(R.id.upload_log_info_version).getText().toString());
        // A click on the collaps layout shows the log list, and a click on the expand layout hides
        // it again, as the asserts below expect.
        dialog.findViewById(R.id.upload_log_info_logcat_layout_collaps).performClick();
        ListView lines = dialog.findViewById(R.id.log_content_listview);
        // The log lines load asynchronously; polling stops once the list has an adapter, after at
        // most 500 rounds.
        for (int i = 0; i < 500 && lines.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(lines.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.log_content_layout).getVisibility());
        dialog.findViewById(R.id.upload_log_info_logcat_layout_expand).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.log_content_layout).getVisibility());
    }
}
