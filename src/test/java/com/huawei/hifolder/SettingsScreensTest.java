/*
 * Robolectric tests that build each screen from an Intent, idle the main looper so posted work
 * runs, tap its views, and then check the next Activity Intent started, the last broadcast or the
 * stored preferences. Before each test the launcher package is set and given region value 1. The
 * first test sets it to 0 to show that the settings screen then lacks its layout. Two tests point
 * the app at other servers through system properties, then clear the property and call
 * ConfigStore.load again. The helpers at the end open screens, pop started Intents, read
 * broadcasts and click text links.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hifolder.appcompliance.AppComplianceActivity;
import com.huawei.hifolder.logic.uiskip.UrlRedirectionActivity;
import com.huawei.hifolder.logic.uiskip.about.AboutActivity;
import com.huawei.hifolder.logic.uiskip.about.OpenSourceLicenseActivity;
import com.huawei.hifolder.logic.uiskip.recommend.ContentRecommendServiceActivity;
import com.huawei.hifolder.logic.uiskip.recommend.RecommendManagerActivity;
import com.huawei.hifolder.logic.uiskip.settings.SettingsActivity;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;
import com.huawei.hifolder.support.storage.sp.DisableTagRecordSp;
import com.huawei.hifolder.tag.Tags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings, about, recommend management, content recommendation and app compliance screens,
 * opened from an Intent as the app starts them, with their controls tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The package registered as the launcher; the switch test asserts that broadcasts are
     * addressed to exactly this package.
     */
    private static final String LAUNCHER = "com.huawei.android.launcher";

    @Before
    public void agreed() {
        // Runs before every test, so each test starts with this launcher package and region value
        // 1 unless it changes them itself.
        LauncherConfig.setLauncherPackage(LAUNCHER);
        // Value 1 is the state in which the first test's settings screen has its layout; with 0 it
        // has none.
        HiFolderUtils.getRegionInfo().putInt(LAUNCHER, 1);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void settingsRowsOpenRecommendManagerFeedbackAndAboutOnlyAfterAgreement() {
        // With region value 0 the screen is still created, but findViewById finds no
        // settings_layout, so its content was not set up.
        HiFolderUtils.getRegionInfo().putInt(LAUNCHER, 0);
        assertNull(open(SettingsActivity.class, folder()).findViewById(R.id.settings_layout));
        HiFolderUtils.getRegionInfo().putInt(LAUNCHER, 1);
        // Only folderCat "102" is passed. The extras asserted below show the screen maps it to
        // folderType "hiFolderGames" and RecommendFolderType "Games".
        Activity settings = open(SettingsActivity.class, new Intent().putExtra("folderCat", "102"));
        settings.findViewById(R.id.settings_recommend_manager).performClick();
        // nextStarted removes the Intent it returns from the started queue, so each click's Intent
        // is checked on its own and in order.
        Intent next = nextStarted();
        assertEquals(RecommendManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hiFolderGames", next.getStringExtra("folderType"));
        assertEquals("Games", next.getStringExtra("RecommendFolderType"));
        settings.findViewById(R.id.settings_feedback).performClick();
        next = nextStarted();
        assertEquals(UrlRedirectionActivity.class.getName(), next.getComponent().getClassName());
        // -1 is only the fallback when the extra is missing, so 2 proves the feedback row chose
        // that redirect item.
        assertEquals(2, next.getIntExtra("redirectItemIndex", -1));
        settings.findViewById(R.id.settings_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aboutShowsVersionOpensLicenceAndCopiesUuidFromItsDialog() {
        Activity about = open(AboutActivity.class, new Intent());
        // The expected text is built from AppVersionInfo, so the test holds for any version name.
        assertEquals("Version " + AppVersionInfo.getVersionName(), text(about, R.id.app_ver));
        tapLink(about, R.id.open_source_notice_text);
        assertEquals(OpenSourceLicenseActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The UUID link does not show a dialog itself; it starts MainProxyActivity, and the test
        // builds that activity from the same Intent so the dialog appears.
        tapLink(about, R.id.show_uuid);
        Intent proxy = nextStarted();
        assertEquals(MainProxyActivity.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(MainProxyActivity.class, proxy).setup();
        // The dialog is shown through posted work, so the looper must idle before
        // getLatestAlertDialog can return it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The positive button puts the UUID from DeviceIdProvider2 on the clipboard as the first
        // item of the primary clip.
        assertEquals(DeviceIdProvider2.getUuid(RuntimeEnvironment.getApplication()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Once the dialog is answered, the callback stored under the Intent's dialogId is no
        // longer registered.
        assertFalse(ProtocolCallbackRegistry.getInstance().isRegistered(proxy.getStringExtra("dialogId")));
    }

    @Test
    public void recommendSwitchesStoreTheirStateAndTellTheLauncher() {
        ShadowBuild.setBrand("huawei");
        // Preset so each switch starts on. One click must then turn it off, which is why every
        // check after a click expects false or 0.
        AppState.getInstance().setCardCount(1);
        AppState.getInstance().setStatus(4);
        PreferenceStore.getInstance().putBoolean("isShowBoutiqueSwitch", true);
        FolderInnerSwitchUtils.setFolderInnerSwitch("hiFolderGames", 1);
        PreferenceStore.getInstance().putInt("games_switch", 1);
        Intent intent = new Intent().putExtra("folderType", "hiFolderGames").putExtra("RecommendFolderType", "Games");
        Activity manager = open(RecommendManagerActivity.class, intent);

        manager.findViewById(R.id.recommend_personalized_switchBtn).performClick();
        assertFalse(PreferenceStore.getInstance().getBoolean("isShowBoutiqueSwitch", true));

        // This switch asks first. Nothing is stored or broadcast until the positive button is
        // clicked and the looper idles.
        manager.findViewById(R.id.recommend_inner_switchBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(FolderInnerSwitchUtils.isFolderInnerEnabled("hiFolderGames"));
        Intent inner = lastBroadcast();
        assertEquals(LAUNCHER, inner.getPackage());
        // Only the suffix of the action is checked.
        assertTrue(inner.getAction().endsWith(".action.FOLDER_INNER.RECOMMEND_SWITCH"));
        assertFalse(inner.getBooleanExtra("recommendSwitch", true));

        // This switch needs no confirmation. One click stores 0 under games_switch and sends a
        // second broadcast with recommendSwitch false.
        manager.findViewById(R.id.recommend_more_switchBtn).performClick();
        assertEquals(0, PreferenceStore.getInstance().getInt("games_switch", 1));
        assertFalse(lastBroadcast().getBooleanExtra("recommendSwitch", true));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void tagsFromTheStoreMoveBetweenListsAndAreStoredAsDisabled() throws Exception {
        // The finally block stops the server process and clears the property even when an
        // assertion fails.
        StoreStandIn server = StoreStandIn.start();
        try {
            System.setProperty("server.store", server.address);
            ConfigStore.load();
            // Clearing the stored disabled tags makes the stopped list start empty, so exactly one
            // entry is expected after one removal.
            DisableTagRecordSp.getInstance().putEncodedString("disable_tag", null);
            PreferenceStore.getInstance().putBoolean("isShowBoutiqueSwitch", true);
            Activity manager = open(RecommendManagerActivity.class, new Intent());
            manager.findViewById(R.id.content_recommend_service_layout).performClick();
            Intent next = nextStarted();
            assertEquals(ContentRecommendServiceActivity.class.getName(), next.getComponent().getClassName());
            Activity service = open(ContentRecommendServiceActivity.class, next);
            RecyclerView mine = service.findViewById(R.id.tag_view_del);
            // Tags arrive from the server off the main thread. This loop idles the main looper
            // every 20 ms for up to 20 s until at least two tags are shown.
            for (long end = System.currentTimeMillis() + 20000; mine.getAdapter().getItemCount() < 2
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            int tags = mine.getAdapter().getItemCount();
            assertTrue(tags > 1);
            // A RecyclerView creates child views only after measure and layout, so getChildAt(0)
            // would be null without this 1080 by 1920 pass.
            mine.measure(0, 0);
            mine.layout(0, 0, 1080, 1920);
            View remove = mine.getChildAt(0).findViewById(R.id.tag_view_del_image);
            // The name is read before the click because removing the tag moves it out of this
            // list.
            String name = ((TextView) mine.getChildAt(0).findViewById(R.id.tag_view_my_text)).getText().toString();
            assertTrue(remove.isShown());
            remove.performClick();
            // One tap moves the tag: this list loses one item, the stopped list gains its only
            // item, and the disabled-tag store holds that same name.
            assertEquals(tags - 1, mine.getAdapter().getItemCount());
            RecyclerView stopped = service.findViewById(R.id.tag_view_add);
            assertEquals(1, stopped.getAdapter().getItemCount());
            List<Tags> disabled = DisableTagRecordSp.getInstance().getDisabledTags();
            assertEquals(1, disabled.size());
            assertEquals(name, disabled.get(0).getTagName());
        } finally {
            server.stop();
            System.clearProperty("server.store");
            ConfigStore.load();
        }
    }

    @Test
    public void complianceListsTheFolderAppsAndOpensTheirCompliancePage() {
        // The compliance page URL is built from this base, read through ConfigStore after load.
        System.setProperty("grs.PPSWEB", "https://pps.example.com/web");
        ConfigStore.load();
        FolderCardInfo card = new FolderCardInfo();
        card.setAppName("Block Drop");
        // The compliance JSON gives siteId 7 and transparency "a b". Both are expected as query
        // parameters, with the space encoded as "+".
        card.setComplianceInfo("{\"siteId\":\"7\",\"transparency\":\"a b\"}");
        // The card goes into the launcher show cache under "hiFolderGames", the folder type the
        // first test shows category 102 maps to.
        CloudTabDetailMgr.getInstance().getLauncherShowCache().put("hiFolderGames",
                new ArrayList<>(Collections.singletonList(card)));
        Intent intent = new Intent().putExtra("folderCat", "102");
        Activity compliance = open(AppComplianceActivity.class, intent);
        ListView list = compliance.findViewById(R.id.appcompliance_list_view);
        // The row is built straight from the adapter, so the list needs no layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Block Drop", ((TextView) row.findViewById(R.id.ad_title)).getText().toString());
        row.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the base and the "?language=" key are checked at the start. The language value sits
        // between the two checks and is left free.
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://pps.example.com/web?language="));
        assertTrue(page.getDataString().endsWith("&siteId=7&transparency=a+b"));
        System.clearProperty("grs.PPSWEB");
        ConfigStore.load();
    }

    /**
     * Used only by the first test, with region value 0.
     */
    private static Intent folder() {
        return new Intent().putExtra("folderCat", "102").putExtra("folderType", "Games");
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible. Idling
        // afterwards runs whatever those steps posted.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent nextStarted() {
        // Clicks may post the startActivity call, so the looper idles first. assertNotNull fails
        // the test when nothing was started.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static Intent lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Fails with IndexOutOfBoundsException when nothing has been broadcast yet.
        return sent.get(sent.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapLink(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        Spanned spanned = (Spanned) view.getText();
        // The view's text must be a Spanned holding at least one ClickableSpan. Only the first
        // span is clicked.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(view);
    }
}
