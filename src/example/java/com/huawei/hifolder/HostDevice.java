package com.huawei.hifolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.appmarket.service.hifolder.CheckProtocolService;
import com.huawei.appmarket.service.hifolder.ProtocolCheckService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Map;

/**
 * The device's own facts the app reads, set on the Robolectric host: which packages are installed
 * and how they are signed, the market's agreement service, build properties.
 */
public final class HostDevice {
    private static final Signature[] DEVICE_SIGNATURE = {new Signature("3082010a0282010100c0ffee")};

    private HostDevice() {
    }

    /**
     * Installs a launcher signed with the same certificate as this app (a device's own launcher
     * is), signing the app first when the host left it unsigned.
     */
    public static void installLauncher(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        PackageInfo self = packages.getInternalMutablePackageInfo(app.getPackageName());
        if (self.signatures == null) {
            self.signatures = DEVICE_SIGNATURE;
        }
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = packageName;
        launcher.signatures = self.signatures;
        packages.installPackage(launcher);
    }

    /**
     * Installs the app market (a version with the home-country SDK) with its launcher entry, its
     * agreement-sign service and its protocol-check service, the stand-ins ProtocolCheckService and
     * CheckProtocolService.
     */
    public static void installMarket() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo market = new PackageInfo();
        market.packageName = AppMarketChecker.getPackageName();
        market.versionCode = 120401300;
        Shadows.shadowOf(app.getPackageManager()).installPackage(market);
        installApp(market.packageName);
        Intent bind = new Intent("com.huawei.appmarket.hifolder.agreementSign").setPackage(market.packageName);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(market.packageName, ProtocolCheckService.class.getName()),
                Robolectric.setupService(ProtocolCheckService.class).onBind(bind));
        Intent check = new Intent("com.huawei.appmarket.hifolder.CheckProtocol").setPackage(market.packageName);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(check,
                new ComponentName(market.packageName, CheckProtocolService.class.getName()),
                Robolectric.setupService(CheckProtocolService.class).onBind(check));
    }

    /**
     * Installs an app with a launcher entry, so the launcher (and this app) can open it.
     */
    public static void installApp(String packageName) {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /**
     * A device step: its "device" object sets build properties, e.g. {"ro.product.locale.region":
     * "DE"} for a device sold in Germany; "market": true installs the app market; "marketSigned":
     * COUNTRY has the market's agreement signed in that country during device setup; "freeMb": N gives
     * its storage N MB free (for downloads); "provisioned":
     * true marks its setup complete (Settings.Global device_provisioned); "installed": [PACKAGE, ...]
     * installs those apps.
     */
    public static void set(JsonObject step) {
        JsonObject properties = step.has("device") ? step.getAsJsonObject("device") : new JsonObject();
        for (Map.Entry<String, JsonElement> property : properties.entrySet()) {
            System.out.println("device " + property.getKey() + "=" + property.getValue().getAsString());
            ShadowSystemProperties.override(property.getKey(), property.getValue().getAsString());
            // Build's fields are read once from the properties; the brand and maker are set on them too.
            if ("ro.product.brand".equals(property.getKey())) {
                ShadowBuild.setBrand(property.getValue().getAsString());
            } else if ("ro.product.manufacturer".equals(property.getKey())) {
                ShadowBuild.setManufacturer(property.getValue().getAsString());
            }
        }
        if (step.has("market") && step.get("market").getAsBoolean()) {
            System.out.println("device: app market installed");
            installMarket();
        }
        if (step.has("marketSigned")) {
            System.out.println("device: app market agreement signed in " + step.get("marketSigned").getAsString());
            ProtocolCheckService.setSignedCountry(step.get("marketSigned").getAsString());
        }
        if (step.has("freeMb")) {
            System.out.println("device: " + step.get("freeMb").getAsInt() + " MB free");
            ShadowStatFs.registerStats(Environment.getDataDirectory(), step.get("freeMb").getAsInt() * 256,
                    step.get("freeMb").getAsInt() * 256,
                    step.get("freeMb").getAsInt() * 256);
        }
        if (step.has("installed")) {
            for (JsonElement app : step.getAsJsonArray("installed")) {
                System.out.println("device: " + app.getAsString() + " installed");
                installApp(app.getAsString());
            }
        }
        if (step.has("provisioned")) {
            boolean provisioned = step.get("provisioned").getAsBoolean();
            System.out.println("device: setup " + (provisioned ? "complete" : "not complete"));
            android.provider.Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Global.DEVICE_PROVISIONED, provisioned ? 1 : 0);
        }
    }
}
