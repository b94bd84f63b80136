package com.huawei.hifolder;

import com.huawei.hifolder.application.ModuleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: plays the launcher's part against the app, with Robolectric as the host.
 * Run it with the README's start command; it is no test and the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    @Test
    public void run() {
        System.out.println("Modules loaded:");
        for (String module : ModuleLoader.getInstance().getModuleNames()) {
            System.out.println("  " + module);
        }
        System.out.println("Method names registered:");
        for (String name : ServiceRegistry2.getInstance().getNames()) {
            System.out.println("  " + name);
        }
    }
}
