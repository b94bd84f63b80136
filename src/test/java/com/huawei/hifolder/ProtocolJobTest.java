/*
 * Calls OPEN_APP_PROTOCOL.API as the launcher does while a ScreenUser presses the given buttons on
 * whatever screens open. It then checks the answer, the screens and broadcasts the user recorded,
 * and the stored agreement. The device region is set through a system property, and the agreement
 * is stored per region, so a user can be agreed in one region and not in another. Each test starts
 * from a cleared callback registry and a not-agreed German device.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hifolder.logic.checkprotocol.entity.CheckProtocolResp;
import com.huawei.hifolder.support.entity.uiskip.protocol.UserProtocolResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OPEN_APP_PROTOCOL.API as the launcher calls it: the welcome screen or the statement dialog
 * opens, the user's press answers the launcher, and the agreement is stored per region.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolJobTest {
    private static final String REQUEST = "{\"packageName\": \"" + Launcher.PACKAGE + "\"}";

    /**
     * The lines ScreenUser recorded during the latest openProtocol call.
     */
    private List<String> shown;

    @Before
    public void deviceSoldIn() {
        // Requests other tests left waiting for a protocol page would be answered too.
        ProtocolCallbackRegistry.getInstance().clear();
        device("DE");
    }

    private static void device(String country) {
        // FolderManager is reset first to drop the state of an earlier region, then the new region
        // property and a not-agreed entry for it are set.
        FolderManager.getInstance().reset();
        ShadowSystemProperties.override("ro.product.locale.region", country);
        AgreementPreferenceUtils.saveAgreement(country, false);
    }

    private UserProtocolResp openProtocol(String... presses) {
        // Started before the call, so its presses are ready for the screens the call opens; stop()
        // returns the lines it recorded.
        ScreenUser user = ScreenUser.start(Arrays.asList(presses));
        UserProtocolResp answer = new Launcher().call("OPEN_APP_PROTOCOL.API", REQUEST).entity();
        shown = user.stop();
        return answer;
    }

    /**
     * A prefix match, since recorded lines carry more text after the screen name.
     */
    private boolean shows(String prefix) {
        for (String line : shown) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkProtocol() {
        return new Launcher().call("checkProtocol.API", "{}").<CheckProtocolResp>entity().isAgree();
    }

    @Test
    public void agreeOnTheWelcomeScreenAnswersAgreedStoresItAndTellsTheLauncher() {
        UserProtocolResp answer = openProtocol("Next", "Agree");
        assertTrue(answer.isbUserAgree() && answer.isClickAgree());
        assertTrue(shown.toString(), shows("screen OverseaWelcomeActivity: [Welcome"));
        // Agreeing must also broadcast the AGREE action to the launcher package.
        assertTrue(shown.contains("broadcast com.huawei.hifolder.action.notice.click.AGREE to " + Launcher.PACKAGE));
        assertTrue(checkProtocol());
        // Agreed once, later calls are answered at once.
        assertTrue(openProtocol().isbUserAgree());
        assertEquals(Collections.emptyList(), shown);
    }

    @Test
    public void cancelOnTheWelcomeScreenAnswersNotAgreed() {
        UserProtocolResp answer = openProtocol("Cancel");
        assertFalse(answer.isbUserAgree());
        assertTrue(shown.contains("broadcast com.huawei.hifolder.action.notice.OPERATE to " + Launcher.PACKAGE));
        assertFalse(checkProtocol());
    }

    @Test
    public void chinaWelcomeOpensTheValueAddedDialogThroughTheProxy() {
        device("CN");
        // In China the presses tap the welcome screen's value-added services link, which opens a
        // dialog through the proxy activity, then OK on that dialog, then Agree.
        assertTrue(openProtocol("value-added services", "OK", "Agree").isbUserAgree());
        assertTrue(shown.toString(), shows("screen WelcomeActivity:") && shows("screen MainProxyActivity: [Value-added services]"));
        // Agreeing from the welcome flow also sets the agree_by_oobe flag.
        assertTrue(PreferenceStore.getInstance().getBoolean("agree_by_oobe", false));
    }

    @Test
    public void agreedInAnotherRegionTheStatementDialogAsks() {
        device("CN");
        // CN is left stored as not agreed, and DE is then agreed below.
        device("DE");
        openProtocol("Next", "Agree");
        // Only the region property changes, so checkProtocol now reads the CN entry, which is
        // still not agreed.
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        assertFalse(checkProtocol());
        // A region without an agreement opens the privacy statement dialog, where one OK press
        // agrees.
        assertTrue(openProtocol("OK").isbUserAgree());
        assertTrue(shown.toString(), shows("screen MainProxyActivity: [Privacy statement]"));
        assertTrue(checkProtocol());
    }
}
