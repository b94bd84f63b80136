/*
 * Drives core.connect and core.disconnect through the Launcher helper against one StoreStandIn
 * server per class, with both the store and the analytics route properties set to its address.
 * Each test first picks a device country with device(), which also erases the saved startup and
 * agreement-check times, so the app acts as on its first contact in that country. The connect
 * helper runs a ScreenUser that presses the given button labels in order while the call is in
 * flight, and keeps what it saw in shown, which assertions print as their message. Before each
 * test the settings are reloaded, waiting protocol callbacks are dropped and the launcher package
 * is installed. After each test, FolderManager state is reset.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.huawei.appmarket.service.hifolder.ProtocolCheckService;
import com.huawei.hifolder.support.entity.core.ConnectResp;
import com.huawei.hifolder.support.entity.core.DisconnectResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * core.connect and core.disconnect as the device's launcher calls them, with the store server
 * stand-in (stubs/store-server) answering the store and route settings pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectJobTest {
    /**
     * System property key for the analytics route; it gets the same server address as
     * server.store.
     */
    private static final String GRS_ANALYTICS = "grs.com.huawei.cloud.hianalytics.aspg.ROOTV2";

    /**
     * Shared by every test of the class; started in startStore and stopped in stopStore.
     */
    private static StoreStandIn server;

    /**
     * Lines the ScreenUser recorded during the last connect call (screens with their texts and
     * buttons, and broadcasts).
     */
    private List<String> shown;

    @BeforeClass
    public static void startStore() throws IOException {
        // Both properties are set before any test runs, so the ConfigStore.load in each @Before
        // picks them up.
        server = StoreStandIn.start();
        System.setProperty("server.store", server.address);
        System.setProperty(GRS_ANALYTICS, server.address);
    }

    @AfterClass
    public static void stopStore() {
        // The properties are cleared so later test classes do not inherit this server's address.
        server.stop();
        System.clearProperty("server.store");
        System.clearProperty(GRS_ANALYTICS);
    }

    @Before
    public void launcherInstalled() {
        // Rereads the settings, including server.store, at the start of each test.
        ConfigStore.load();
        // Requests other tests left waiting for a protocol page would be answered too.
        ProtocolCallbackRegistry.getInstance().clear();
        // The default Launcher() caller uses this package, so it must be installed before any
        // connect.
        HostDevice.installLauncher(Launcher.PACKAGE);
    }

    @After
    public void forgetCountryState() {
        // Country, agreement and signing flags that the connect flow stored would otherwise carry
        // into the next test.
        FolderManager.getInstance().reset();
    }

    /**
     * The ScreenUser starts before the call so its presses are ready when dialogs appear, and
     * stops only after the call returns.
     */
    private Launcher.Answer connect(String request, String... presses) {
        ScreenUser user = ScreenUser.start(Arrays.asList(presses));
        Launcher.Answer answer = new Launcher().call("core.connect", request);
        shown = user.stop();
        return answer;
    }

    private static void device(String country) {
        // The region property the app reads as the device's country.
        ShadowSystemProperties.override("ro.product.locale.region", country);
        // Records the country's agreement as not given, so connect goes through the agreement
        // dialogs again.
        AgreementPreferenceUtils.saveAgreement(country, false);
        // A device new in this country: the app has asked neither the store for its startup
        // answer nor the market for its agreement status yet.
        PreferenceStore.getInstance().removeKey("startup_request_time");
        PreferenceStore.getInstance().removeKey("get_app_market_agrement_status_time");
    }

    @Test
    public void onlyTheDevicesLauncherSignedLikeTheAppIsServed() {
        // A caller that is not the device's launcher package gets 1009, even for an empty request.
        assertEquals(1009, new Launcher("com.example.other").call("core.connect", "{}").statusCode);
        // A package under a launcher name but with its own signature is also refused with 1009.
        PackageInfo foreign = new PackageInfo();
        foreign.packageName = "com.hihonor.android.launcher";
        foreign.signatures = new Signature[] {new Signature("0badc0de")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(foreign);
        assertEquals(1009, new Launcher(foreign.packageName).call("core.connect", "{}").statusCode);
        // The installed launcher, connecting with isForceConnect, gets 0 and a ConnectResp entity.
        Launcher.Answer forced = connect("{\"isForceConnect\": true}");
        assertEquals(0, forced.statusCode);
        assertTrue(forced.entity instanceof ConnectResp);
    }

    @Test
    public void newLauncherAgreesThenConnectAnswersInGermanyAndChina() {
        device("DE");
        HostDevice.installMarket();
        // "Next" then "Agree" answer the agreement screens in that order; the answer reports that
        // the user agreed.
        Launcher.Answer answer = connect("{\"entryType\": 0, \"isSupportNewVersion\": true}", "Next", "Agree");
        assertEquals(shown.toString(), 0, answer.statusCode);
        assertTrue(answer.<ConnectResp>entity().isClickAgree());
        // The market's agreement service answered: nothing signed during device setup; the home
        // country is the service country, so no country change is asked.
        assertTrue(FolderManager.getInstance().getBoolean("appmarket_not_signed_in_oobe", false));
        assertFalse(shown.toString(), shown.toString().contains("has changed"));
        // In China the route service is asked too, and connect answers once it has.
        device("CN");
        // Agree answers the agreement, and Exit dismisses the next screen shown in China.
        assertEquals(0, connect("{\"entryType\": 0, \"isSupportNewVersion\": true}", "Agree", "Exit").statusCode);
    }

    @Test
    public void marketSignedInAnotherCountryAsksForTheCountryChange() {
        device("DE");
        HostDevice.installMarket();
        // The market reports the same country as the device, so the first connect shows no country
        // change.
        ProtocolCheckService.setSignedCountry("DE");
        try {
            assertEquals(0, connect("{\"entryType\": 0, \"isSupportNewVersion\": true}", "Next", "Agree").statusCode);
            // With France reported instead, the next connect shows exactly one "has changed"
            // dialog naming France; Exit dismisses it and connect still answers 0.
            ProtocolCheckService.setSignedCountry("FR");
            Launcher.Answer answer = connect("{\"entryType\": 0, \"isSupportNewVersion\": true}", "Exit", "Exit");
            assertEquals(shown.toString(), 0, answer.statusCode);
            assertEquals(shown.toString(), 1, shown.stream().filter(line -> line.contains("has changed")).count());
            assertTrue(shown.toString(), shown.contains(
                    "screen DialogActivity: [Your service country or region has changed to France.] [Exit]"));
        } finally {
            // Reset in finally so a failed assertion cannot leave the signed country set for other
            // tests.
            ProtocolCheckService.setSignedCountry(null);
        }
    }

    @Test
    public void countryTheStoreDoesNotServeEndsWithTheServiceZoneDialog() {
        device("US");
        // With haveInstalledApps false and no market installed, the presses run through the
        // agreement to the service zone dialog; Cancel leaves connect answering 1005.
        Launcher.Answer answer = connect("{\"entryType\": 0, \"haveInstalledApps\": false}", "Next", "Agree", "Exit", "Cancel");
        assertEquals(shown.toString(), 1005, answer.statusCode);
        assertTrue(shown.toString(), shown.contains(
                "screen DialogActivity: [This service is not available in your country or region.] [Cancel] [Open app market]"));
        // The launcher is also sent the notice broadcast.
        assertTrue(shown.contains("broadcast com.huawei.hifolder.action.notice.OPERATE to " + Launcher.PACKAGE));
    }

    @Test
    public void disconnectAnswersAndDropsSharedCardsWithTheLastConnection() {
        device("DE");
        HostDevice.installMarket();
        // Exit dismisses any screen left after the agreement.
        assertEquals(0, connect("{\"entryType\": 0, \"isSupportNewVersion\": true}", "Next", "Agree", "Exit").statusCode);
        // One successful connect counts one connection.
        assertEquals(1, AppState.getInstance().getConnectionCount());
        // A non-null empty map, so the null read after disconnect shows the cards were dropped
        // rather than never set.
        AppState.getInstance().setCardInfos(new HashMap<>());
        // Disconnect answers a DisconnectResp, brings the count back to 0 and clears the shared
        // cards.
        assertTrue(new Launcher().call("core.disconnect", "{}").entity instanceof DisconnectResp);
        assertEquals(0, AppState.getInstance().getConnectionCount());
        assertNull(AppState.getInstance().getCardInfos());
    }
}
