/*
 * Opens an app's detail card in a loaded folder, taps its permission entry and builds whichever
 * screen the resulting intent names. The store fixture supplies the apps: one with a flat
 * permission list and one with a permission group whose icon is missing. The tests then count the
 * rows or groups and read their texts.
 */
package com.huawei.hifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hifolder.detail.permission.DetailPermissionActivity;
import com.huawei.hifolder.detail.permission.DetailPermissionGroupActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The permission screens a detail card opens: the flat list, or the grouped one when the store
 * sent permission groups.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    /**
     * As a class rule, the store fixture is set up once before all tests of the class and torn
     * down after them.
     */
    @ClassRule
    public static final ExternalResource STORE = ClickFixture.store();

    private Launcher launcher;

    /**
     * Each test gets a new launcher with the folder loaded from the store fixture.
     */
    @Before
    public void setUp() throws Exception {
        launcher = new Launcher();
        ClickFixture.loadFolder(launcher);
    }

    @Test
    public void permissionEntryListsTheClickedAppsPermissions() throws Exception {
        Activity screen = openPermissions("C100011", DetailPermissionActivity.class);
        ViewGroup rows = screen.findViewById(R.id.view_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("Storage", text(rows.getChildAt(0).findViewById(R.id.wisedist_detail_permission_title)));
        assertEquals("Scans paper pages", text(rows.getChildAt(1).findViewById(R.id.wisedist_detail_permission_content)));
        assertEquals("Permissions", text(screen.findViewById(R.id.hwappbarpattern_title)));
    }

    @Test
    public void permissionGroupsGetTheGroupScreen() throws Exception {
        // C100018 carries permission groups, so the grouped screen is the one expected here.
        Activity screen = openPermissions("C100018", DetailPermissionGroupActivity.class);
        ViewGroup groups = screen.findViewById(R.id.view_permission_group_container);
        assertEquals(1, groups.getChildCount());
        assertEquals("Calendar", text(groups.getChildAt(0).findViewById(R.id.txt_permission_group_name)));
        assertEquals("Read calendar events", text(groups.getChildAt(0).findViewById(R.id.txt_card_item_title)));
        // the group's icon is missing: its placeholder shows
        assertNotNull(((ImageView) groups.getChildAt(0).findViewById(R.id.img_permission_group_icon)).getDrawable());
    }

    /**
     * Taps the permission text on the detail card for appId and asserts that the next started
     * intent targets the expected screen class. It then builds that screen from the same intent,
     * so the screen sees the extras the card passed.
     */
    private Activity openPermissions(String appId, Class<? extends Activity> screen) throws Exception {
        ClickFixture.currentCard(ClickFixture.openDetail(launcher, appId)).getView()
                .findViewById(R.id.app_apppermission_tv).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup() runs the create, start and resume steps so the views exist.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
