package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.detail.cache.TabDetailScope;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailCardFragment;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailViewPagerAdapter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The state a click on a card starts from: the Business folder (cat 1011) in the card cache as a
 * folder load from the store leaves it (written at once, where the app writes it off-thread), a launcher of API version 1, and the helpers that open
 * the detail dialog the click starts and find its current card.
 */
final class ClickFixture {
    static final String CAT = "1011";

    private static final String[] CARDS = {
        "{\"appid\":\"C101\",\"package\":\"com.example.notes\",\"name\":\"Notes\",\"detailId\":\"app|C101\"}",
        "{\"appid\":\"C102\",\"package\":\"com.example.camera\",\"name\":\"Camera Plus\",\"detailId\":\"app|C102\","
            + "\"size\":1000,\"appPermission\":{\"permissionName\":\"Permissions\",\"list\":["
            + "{\"title\":\"Camera\",\"desc\":\"Takes pictures\"},{\"title\":\"Storage\",\"desc\":\"Saves pictures\"}]}}",
        "{\"appid\":\"C103\",\"package\":\"com.example.maps\",\"name\":\"Maps\",\"detailId\":\"app|C103\","
            + "\"appPermission\":{\"permissionName\":\"Permissions\",\"groupList\":["
            + "{\"group\":\"Location\",\"groupIcon\":\"missing.png\",\"list\":[{\"title\":\"Precise location\"}]}]}}"};

    /**
     * The screen the last openDetail opened.
     */
    static ActivityController<MainProxyActivity> host;

    private ClickFixture() {
    }

    /**
     * Starts the store server stand-in on a free port and points server.store at it (before the
     * app starts, which reads the setting).
     */
    static StoreStandIn startStore() throws IOException {
        StoreStandIn store = StoreStandIn.start();
        System.setProperty("server.store", store.address);
        return store;
    }

    static void loadFolder() throws Exception {
        AppState.getInstance().setCardCount(1);
        ArrayList<HorizontalCardInfo> cards = new ArrayList<>();
        for (String json : CARDS) {
            HorizontalCardInfo card = new HorizontalCardInfo();
            card.fromJson(new JSONObject(json));
            cards.add(card);
        }
        TabDetailScope scope = new TabDetailScope();
        scope.setTabDetailBean(new TabDetailBean());
        scope.getTabDetailBean().setDataList(cards);
        new SerializedDiskStore<TabDetailScope>(IoUtils2.getCacheFilePath(CategoryMapper.getSideNameByAltId(CAT),
                "app_tab_list_cache")).write(scope);
        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + CategoryMapper.getSideNameByAltId(CAT), false);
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
