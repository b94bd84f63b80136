/*
 * Checks that starting the application under Robolectric loads the feature modules and registers
 * the method names a launcher can call through the service.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hifolder.application.HiFolderApplication;
import com.huawei.hifolder.application.ModuleLoader;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiFolderApplicationTest {
    @Test
    public void startLoadsEveryModuleAndRegistersItsMethodNames() {
        // Robolectric creates the test's application before the test body runs, so this ties the
        // module loading checked below to this application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HiFolderApplication);
        // Both sides become sets, so order and duplicates are ignored, yet one extra or missing
        // module fails the test.
        assertEquals(new HashSet<>(Arrays.asList("Core.API", "AppUISkip.API", "AppRecommend.API",
                "AppTabDetail.API", "Configure.API", "NotifyUpdate.API", "AppBiReport.API", "AppRemove.API",
                "FolderRemove.API", "AppDrop.API", "CheckCreateFolder.API", "CheckProtocol.API",
                "MoreRecommendSwitch.API")), new HashSet<>(ModuleLoader.getInstance().getModuleNames()));
        // containsAll only needs these names to be present; the registry may hold more.
        assertTrue(ServiceRegistry.getInstance().getNames().containsAll(Arrays.asList("core.connect",
                "core.disconnect", "OPEN_APP_PROTOCOL.API", "clickApp.API", "recommend.applist",
                "request.tabdetaillist", "request.folderdetaillist", "configureinfo.request", "notifyUpdate.API",
                "dataAnalyse.API", "removeApp.API", "removeFolder.API", "dropApp.API", "request.checkcreatefolder",
                "checkProtocol.API", "moreRecommend.API")));
    }
}
