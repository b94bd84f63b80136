/*
 * Calls the folder content jobs through the Launcher helper against one StoreStandIn server per
 * class, and compares their app lists with catalogue.json. Each test points server.store at that
 * server. Failure cases switch it mid-test to deadServer(), a free port where nothing listens, to
 * check the error answer or the cached one. Work the jobs finish off-thread is checked by polling
 * with await, either on the cached Business cards or on the request lines the server appends to
 * its lines list. After each test the property is cleared, the settings are reread and
 * FolderManager is reset, so the next test starts from defaults.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.framework.aidl.RequestHeader;
import com.huawei.hifolder.logic.checkcreatefolder.api.CheckCreateFolderResp;
import com.huawei.hifolder.logic.notify.entity.NotifyUpdateResp;
import com.huawei.hifolder.support.entity.core.ConfigureResp;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.recommend.AppRecommendResp;
import com.huawei.hifolder.support.entity.tabdetail.TabDetailResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * The folder content jobs through the bound service against the store server stand-in
 * (stubs/store-server, started on a free port): each answers what the catalogue holds for the
 * asked category, and the code's error answer when nothing listens at server.store.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {
    /**
     * Started once for the class; assertServerSaid and await read its recorded lines.
     */
    private static StoreStandIn server;

    /**
     * Calls as the default launcher package.
     */
    private final Launcher launcher = new Launcher();

    @BeforeClass
    public static void startServer() throws IOException {
        server = StoreStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before every test: the server address, the LauncherConfig context and the
     * launcher-shown cache are all set fresh here.
     */
    @Before
    public void pointAtServer() throws ReflectiveOperationException {
        // Set before LauncherConfig is reinitialised, so everything the test starts reads this
        // server's address.
        useServer(server.address);
        // LauncherConfig keeps the first context it is given, in a run the first test's, whose files
        // the caches would then write; it is given this test's.
        Field config = LauncherConfig.class.getDeclaredField("instance");
        // The instance field is private, so it is cleared through reflection before init is called
        // again.
        config.setAccessible(true);
        config.set(null, null);
        LauncherConfig.init(RuntimeEnvironment.getApplication());
        // What the launcher shows is kept across tests in the singleton; FolderTypeFilter reads it.
        CloudTabDetailMgr.getInstance().getLauncherShowCache().clear();
    }

    @After
    public void forgetServer() {
        // Clearing the property and rereading the settings undoes any deadServer switch made by
        // the test.
        System.clearProperty("server.store");
        ConfigStore.load();
        FolderManager.getInstance().reset();
    }

    @Test
    public void recommendAppListAnswersTheCategorysApps() throws Exception {
        // Category 102 holds the catalogue's Games apps, in catalogue order.
        assertEquals(catalogue("Games"), packages(launcher.call("recommend.applist", "{\"cat\":\"102\"}")
                .<AppRecommendResp>entity().getAppList()));
        useServer(deadServer());
        // TabDetailPolicy checks only the return code, so a failed request reads as an empty list.
        assertNull(launcher.call("recommend.applist", "{\"cat\":\"1014\"}").<AppRecommendResp>entity().getAppList());
    }

    @Test
    public void tabDetailListPagesInWholePagesCachesThemAndExposesTheFirst() throws Exception {
        connect(0);
        // With 4 cards per launcher page, page 1 holds all the Games, so no further page is
        // reported.
        TabDetailResp games = tabDetail("2", 1, 4);
        assertEquals(catalogue("Games"), packages(games.getCardInfoList()));
        assertFalse(games.isHasNextPage());
        // The recommend tab (its list is hiFolderApp outside China) answers as tab 0; a category
        // the store has no apps for answers none.
        assertEquals("0", tabDetail("0", 1, 4).getCat());
        // Category 12 has no apps in the store and answers 1002.
        assertEquals(1002, tabDetail("12", 1, 4).getResponseCode());
        // The hot folder takes every app, 16 a server page; 5 a launcher page: 15 shown, then 30.
        List<String> all = catalogue(null);
        // Page 1 at 5 per page answers the first 15 apps and reports a next page; page 2 answers
        // the first 30, so each page's list also holds the earlier pages.
        TabDetailResp first = tabDetail("15", 1, 5);
        assertEquals(all.subList(0, 15), packages(first.getCardInfoList()));
        assertTrue(first.isHasNextPage());
        assertEquals(all.subList(0, 30), packages(tabDetail("15", 2, 5).getCardInfoList()));
        // Showing the page uploads an exposure for the first hot app, C100001, under
        // hiFolderHotAppSide_1.
        assertServerSaid("> client.uploadExposure", "app|C100001#$#hiFolderHotAppSide_1");
        useServer(deadServer());
        // With the server gone, category 15 still answers its first 15 apps from the cache, while
        // category 14, never loaded, answers ResponseBean.ERROR.
        assertEquals(all.subList(0, 15), packages(tabDetail("15", 1, 5).getCardInfoList()));
        assertEquals(ResponseBean.ERROR, tabDetail("14", 1, 4).getResponseCode());
    }

    @Test
    public void folderDetailListLeavesOutRemovedAndInstalledApps() throws Exception {
        // Removes scandocs from the Business folder (1011).
        assertEquals(0, launcher.call("removeApp.API",
                "{\"packageName\":\"com.example.scandocs\",\"folderType\":\"1011\"}").statusCode);
        // Installs tilematch with an ApplicationInfo so the app counts it as present on the
        // device.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tilematch";
        installed.applicationInfo = new ApplicationInfo();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        List<String> games = catalogue("Games");
        games.remove("com.example.tilematch");
        // Games lose the installed tilematch, and Business below loses the removed scandocs.
        assertEquals(games, packages(folderDetail("102", false).getFolderAppList()));
        List<String> business = catalogue("Business");
        business.remove("com.example.scandocs");
        // The folder shows at most display_app apps: integrateData's displayApps, 12 before it comes.
        assertEquals(business.subList(0, 12), packages(folderDetail("1011", false).getFolderAppList()));
        useServer(deadServer());
        // Category 1013 was never loaded, so with the server gone it answers ResponseBean.ERROR.
        assertEquals(ResponseBean.ERROR, folderDetail("1013", false).getResponseCode());
    }

    @Test
    public void folderDetailListShowsPresetAppsThenRefreshesThemFromTheStore() {
        // A Chinese service zone with the agreement not given.
        FolderManager.getInstance().putString("service_zone_after_redress", "CN");
        AgreementPreferenceUtils.saveAgreement("CN", false);
        List<String> presets = Arrays.asList("com.example.notes", "com.example.meetingroom", "com.example.invoicepad");
        // isFolderEmpty true answers the three preset Business apps before the store is asked.
        assertEquals(presets, packages(folderDetail("1011", true).getFolderAppList()));
        AgreementPreferenceUtils.saveAgreement("CN", true);
        // Once the agreement is given the answer is still the presets, and the store is asked for
        // their promotion data by the ids C100010, C100012 and C100013.
        assertEquals(presets, packages(folderDetail("1011", true).getFolderAppList()));
        assertServerSaid("> client.batchSpecAppPromotion", "ids C100010,C100012,C100013");
    }

    @Test
    public void configureInfoAnswersOnceTheLaunchersScopeIsLoaded() throws IOException {
        // With the cache empty and the launcher's scope not yet loaded, the request answers 1007.
        ConfigureManager.getInstance().clearCache();
        assertEquals(1007, configure().statusCode);
        RequestHeader header = new RequestHeader();
        header.packageName = Launcher.PACKAGE;
        // What core.connect hands its listeners: the scope loads from client.front2.
        ConfigureManager.getInstance().onConnect(new ClientIdentity(header), null);
        // After onConnect loads the scope, the launcher is reported as available (1).
        assertEquals(1, configure().<ConfigureResp>entity().getIsAvaiable());
        ConfigureManager.getInstance().clearCache();
        // With the cache cleared and the server gone, onConnect cannot load the scope, so the
        // answer goes back to 1007.
        useServer(deadServer());
        ConfigureManager.getInstance().onConnect(new ClientIdentity(header), null);
        assertEquals(1007, configure().statusCode);
    }

    @Test
    public void notifyUpdateRefreshesEveryFolderAndAnswersReady() throws Exception {
        useServer(deadServer());
        // Not ready while the server is gone; once it is back, the refresh asks integrateData for
        // hifolderConfig and getTabDetail for each folder in the category map.
        assertFalse(launcher.call("notifyUpdate.API", "{}").<NotifyUpdateResp>entity().isReady());
        useServer(server.address);
        assertTrue(launcher.call("notifyUpdate.API", "{}").<NotifyUpdateResp>entity().isReady());
        assertServerSaid("> client.integrateData", "datas hifolderConfig");
        for (String folder : CategoryMapper.getFolderNameMap().values()) {
            // The trailing space keeps a folder name from matching the request of a longer name
            // that starts with it.
            assertServerSaid("> client.getTabDetail", "uri " + folder + " ");
        }
    }

    @Test
    public void checkCreateFolderAnswersTheStoresList() throws Exception {
        // The store's list names Games then Business, in that order; with the server gone the
        // request answers 1007.
        assertEquals(Arrays.asList("Games", "Business"), launcher.call("request.checkcreatefolder", "{}")
                .<CheckCreateFolderResp>entity().getNeedCreateFolderCatList());
        useServer(deadServer());
        assertEquals(1007, launcher.call("request.checkcreatefolder", "{}").statusCode);
    }

    @Test
    public void dataAnalyseUploadsTheExposureOfAShownCard() {
        // The Business cards are cached off-thread, so the exposure call waits until the cache is
        // filled.
        folderDetail("1011", false);
        await(() -> !businessCards().isEmpty());
        // eventContent is itself a JSON string, so its quotes are escaped once for JSON and once
        // for Java; it reports card C100011 shown for 1200.
        assertEquals(0, launcher.call("dataAnalyse.API", "{\"eventType\":1,\"cat\":\"1011\","
                + "\"eventContent\":\"[{\\\"appId\\\":\\\"C100011\\\",\\\"time\\\":1200}]\"}").statusCode);
        // The upload names the card with its Business layout and carries the 1200 time.
        assertServerSaid("> client.uploadExposure", "app|C100011#$#hiFolderBusiness_1", "1200");
    }

    @Test
    public void dropAppReordersTheCachedCards() throws Exception {
        // Connects with API version 1 before loading the folder.
        connect(1);
        folderDetail("1011", false);
        await(() -> !businessCards().isEmpty());
        List<String> expected = businessCards();
        // The expected order is the cached order with notes and meetingroom trading places.
        Collections.swap(expected, expected.indexOf("com.example.notes"), expected.indexOf("com.example.meetingroom"));
        // The dropped list puts meetingroom before notes.
        launcher.call("dropApp.API", "{\"folderType\":\"1011\",\"packageNames\":[\"com.example.meetingroom\","
                + "\"com.example.notes\"]}");
        // Polled, since the reordered cards are written to the cache off-thread.
        await(() -> expected.equals(businessCards()));
    }

    /**
     * Asks a category's cards for one launcher page of numPage cards.
     */
    private TabDetailResp tabDetail(String cat, int page, int numPage) {
        return launcher.call("request.tabdetaillist", "{\"cat\":\"" + cat + "\",\"page\":" + page + ",\"numPage\":"
                + numPage + "}").entity();
    }

    /**
     * Every folder request is sent with isOpenRecommend true.
     */
    private TabDetailResp folderDetail(String cat, boolean isFolderEmpty) {
        return launcher.call("request.folderdetaillist", "{\"cat\":\"" + cat + "\",\"isFolderEmpty\":" + isFolderEmpty
                + ",\"isOpenRecommend\":true}").entity();
    }

    private Launcher.Answer configure() {
        return launcher.call("configureinfo.request", "{\"packageName\":\"" + Launcher.PACKAGE + "\"}");
    }

    /**
     * A forced connect, as a launcher of that API version sends it.
     */
    private void connect(int apiVersion) {
        // Installed first, since core.connect refuses a launcher package that is not on the
        // device.
        HostDevice.installLauncher(Launcher.PACKAGE);
        assertEquals(0, launcher.call("core.connect", "{\"isForceConnect\":true,\"hiFolderApiVersionCode\":"
                + apiVersion + "}").statusCode);
    }

    private static void useServer(String url) {
        // Setting the property alone has no effect until ConfigStore.load rereads it.
        System.setProperty("server.store", url);
        ConfigStore.load();
    }

    /**
     * An address where nothing listens: the server stopped.
     */
    private static String deadServer() throws IOException {
        // Port 0 gives a free port; try-with-resources closes the socket before the address is
        // used, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * The catalogue's packages of a category (null: all), in its order.
     */
    private static List<String> catalogue(String category) throws IOException, JSONException {
        // Read relative to the working directory, from the same catalogue file the server serves.
        JSONArray apps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store-server/catalogue.json")),
                StandardCharsets.UTF_8)).getJSONArray("apps");
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            // A null category keeps every app.
            if (category == null || category.equals(apps.getJSONObject(i).getString("category"))) {
                packages.add(apps.getJSONObject(i).getString("package"));
            }
        }
        return packages;
    }

    /**
     * Reduces an answer's apps to their package names, in answer order.
     */
    private static List<String> packages(List<? extends AppInfo> apps) {
        List<String> packages = new ArrayList<>();
        for (AppInfo app : apps) {
            packages.add(app.getPackageName());
        }
        return packages;
    }

    /**
     * The Business folder's cached cards, as package names in cache order.
     */
    private static List<String> businessCards() {
        List<String> packages = new ArrayList<>();
        for (HorizontalCardInfo card : CloudTabDetailMgr.getInstance().getCachedCards("hiFolderBusiness")) {
            packages.add(card.getPackageName());
        }
        return packages;
    }

    private static void assertServerSaid(String start, String... parts) {
        await(() -> {
            // The list is locked while it is searched, since the server appends to it as requests
            // arrive.
            synchronized (server.lines) {
                // A line matches when it starts with start and contains every one of the parts.
                return server.lines.stream().anyMatch(line -> line.startsWith(start)
                        && Arrays.stream(parts).allMatch(line::contains));
            }
        });
    }

    /**
     * Waits up to 5 s for the condition, for work the jobs finish in the background.
     */
    private static void await(Supplier<Boolean> condition) {
        // Checks every 20 ms until 5000 ms have passed.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            if (condition.get()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The message shows up to the server's last three lines; Math.max keeps the start index at
        // 0 when fewer than three were recorded.
        throw new AssertionError("not reached in 5 s; server said last: "
                + server.lines.subList(Math.max(0, server.lines.size() - 3), server.lines.size()));
    }
}
