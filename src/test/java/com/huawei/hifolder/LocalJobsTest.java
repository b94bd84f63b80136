/*
 * Drives the launcher-facing methods that run on the device through the bound service, then checks
 * the stores they write: the agreement, the recommendation switches, the removed apps and the
 * deleted-folder records. Each call goes through Launcher with a method name and a JSON body. It
 * comes back as a status code, 0 on success, or as a typed entity. The last test covers the error
 * codes of the entry path, including a direct binder call with no request.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.huawei.hifolder.framework.aidl.AIDLCallback;
import com.huawei.hifolder.framework.aidl.DataBuffer;
import com.huawei.hifolder.logic.checkprotocol.entity.CheckProtocolResp;
import com.huawei.hifolder.support.storage.db.RemoveAppDao;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs a launcher runs locally through the bound service (checkProtocol, moreRecommend,
 * removeApp, removeFolder, dataAnalyse) and the error answers of the way in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    private final Launcher launcher = new Launcher();

    @Test
    public void checkProtocolAnswersTheStoredAgreement() {
        // The agreement is kept per home country, so saving under the current one is what
        // checkProtocol reads back.
        AgreementPreferenceUtils.saveAgreement(HomeCountryUtils.getHomeCountry(), false);
        assertFalse(launcher.call("checkProtocol.API", "{}").<CheckProtocolResp>entity().isAgree());
        AgreementPreferenceUtils.saveAgreement(HomeCountryUtils.getHomeCountry(), true);
        assertTrue(launcher.call("checkProtocol.API", "{}").<CheckProtocolResp>entity().isAgree());
    }

    @Test
    public void moreRecommendWritesEverySwitch() {
        // Switching off must clear the cloud switch of every category name, and switching on must
        // set each one again.
        assertEquals(0, launcher.call("moreRecommend.API", "{\"isMoreRecommendOpen\":false}").statusCode);
        for (String type : CategoryMapper.getCategoryNames()) {
            assertFalse(type, MoreRecommendSwitchUtils.isCloudSwitchOn(type));
        }
        launcher.call("moreRecommend.API", "{\"isMoreRecommendOpen\":true}");
        for (String type : CategoryMapper.getCategoryNames()) {
            assertTrue(type, MoreRecommendSwitchUtils.isCloudSwitchOn(type));
        }
    }

    @Test
    public void removeAppIsStored() {
        String json = "{\"packageName\":\"com.example.gone\",\"folderType\":\"1011\"}";
        assertEquals(0, launcher.call("removeApp.API", json).statusCode);
        // The removed package must show up among the package names the DAO has stored.
        assertTrue(RemoveAppDao.getInstance().getPkgNames().contains("com.example.gone"));
    }

    @Test
    public void removeFolderRecordsAKnownFolderOnce() {
        launcher.call("removeFolder.API", "{\"folderType\":\"102\"}");
        // The repeated call still answers 0, yet the record list must hold hiFolderGames only
        // once.
        assertEquals(0, launcher.call("removeFolder.API", "{\"folderType\":\"102\"}").statusCode);
        List<String> records = FolderRecordStore.getInstance().getRecordList("delete_folder");
        assertEquals(1, Collections.frequency(records, "hiFolderGames"));
        // An unknown folder type must leave the records exactly as they were.
        launcher.call("removeFolder.API", "{\"folderType\":\"999\"}");
        assertEquals(records, FolderRecordStore.getInstance().getRecordList("delete_folder"));
    }

    @Test
    public void dataAnalyseRecordsOnlyADeletedFolder() {
        assertEquals(0, launcher.call("dataAnalyse.API", "{\"eventType\":9,\"cat\":\"14\"}").statusCode);
        // The checks below expect hiFolderLifeStyle and hiFolderTopApps to be recorded and
        // hiFolderEntertainment not, so not every dataAnalyse call adds a deleted-folder record.
        launcher.call("dataAnalyse.API", "{\"eventType\":9,\"cat\":\"999\"}");
        launcher.call("dataAnalyse.API", "{\"eventType\":10,\"cat\":\"12\"}");
        List<String> records = FolderRecordStore.getInstance().getRecordList("delete_folder");
        assertTrue(records.contains("hiFolderLifeStyle"));
        assertTrue(records.contains("hiFolderTopApps"));
        assertFalse(records.contains("hiFolderEntertainment"));
    }

    @Test
    public void errorsAnswerTheirCodes() {
        // 1000 answers a bad request: here a launcher built with null, and below a removeApp body
        // with no packageName. 1002 answers an unknown method name.
        assertEquals(1000, new Launcher(null).call("checkProtocol.API", "{}").statusCode);
        assertEquals(1000, launcher.call("removeApp.API", "{\"folderType\":\"1011\"}").statusCode);
        assertEquals(1002, launcher.call("no.such.method", "{}").statusCode);
        // A one-element array lets the anonymous callback hand its buffer out; reading it right
        // after the call relies on the answer arriving before invokeWithCallback returns.
        DataBuffer[] answer = new DataBuffer[1];
        new CoreServiceBinder().invokeWithCallback(null, new AIDLCallback() {
            @Override
            public void onDataReceived(DataBuffer buffer) {
                answer[0] = buffer;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        // A null request that reaches the binder is answered with 1001.
        assertEquals(1001, new Launcher.Answer(answer[0]).statusCode);
    }
}
