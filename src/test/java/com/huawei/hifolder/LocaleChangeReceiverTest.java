/*
 * Sends a locale-change broadcast after seeding a cache file, a files-directory file and two saved
 * values, then checks that the files are gone and the values are back to their defaults.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleChangeReceiverTest {
    @Test
    public void localeChangeClearsCachesFilesAndSavedState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "icon.0");
        File file = new File(context.getFilesDir(), "data");
        // && short-circuits, so both files must be newly created for the test to go on.
        assertTrue(cached.createNewFile() && file.createNewFile());
        PreferenceStore.getInstance().putLong("startup_request_time", 1L);
        FolderManager.getInstance().putString("country", "DE");
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcasts are delivered on the main looper, so it is idled before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists() || file.exists());
        assertEquals(0L, PreferenceStore.getInstance().getLong("startup_request_time", 0L));
        assertEquals("", FolderManager.getInstance().getString("country", ""));
    }
}
