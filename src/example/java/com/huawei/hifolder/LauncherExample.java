package com.huawei.hifolder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.hifolder.application.ModuleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start example: plays the launcher's part against the app, with Robolectric as the host.
 * Run it with the README's start command; it is no test and the normal test run leaves it out.
 * With -Dcalls=FILE it binds the core service and sends each call in FILE, a JSON array of
 * {"method": NAME, "request": {fields of the request bean}}, printing each answer; a step's
 * "packageName" (null: none) calls as that package instead of the launcher's. A step
 * {"store": CLIENT_METHOD, "request": {...}} sends a store request instead (StoreStep); a step
 * {"icon": URL, FILE or store path} reads an icon from the image provider as the launcher, and
 * {"broadcast": ACTION} sends the app a broadcast (IconStep). The launcher is installed signed like
 * the app (HostDevice); a step {"device": {build properties}, "market": true} sets the device's
 * properties and installs the app market (HostDevice). A call's "press": [LABEL...] plays the user
 * at the screens the call opens, printing their texts and pressing those buttons (ScreenUser).
 * A step {"screen": NAME, "extras": {...}, "tap": [...]} opens a screen and taps its controls
 * (ScreenStep); {"settings": {NAME: VALUE}} sets settings read at use, such as web page addresses
 * (PageHost); {"dialog": [ID or MS, ...]} taps controls of the open app detail dialog and lets
 * time pass (DialogStep).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    @Test
    public void run() throws IOException {
        System.out.println("Modules loaded:");
        for (String module : ModuleLoader.getInstance().getModuleNames()) {
            System.out.println("  " + module);
        }
        System.out.println("Method names registered:");
        for (String name : ServiceRegistry.getInstance().getNames()) {
            System.out.println("  " + name);
        }
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        JsonArray steps = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(calls)),
                StandardCharsets.UTF_8)).getAsJsonArray();
        HostDevice.installLauncher(Launcher.PACKAGE);
        Launcher launcher = new Launcher();
        for (JsonElement element : steps) {
            JsonObject step = element.getAsJsonObject();
            if (step.has("store")) {
                StoreStep.run(step);
                continue;
            }
            if (step.has("icon")) {
                IconStep.run(step);
                continue;
            }
            if (step.has("broadcast")) {
                IconStep.broadcast(step);
                continue;
            }
            if (step.has("screen")) {
                ScreenStep.run(step);
                continue;
            }
            if (step.has("settings")) {
                PageHost.settings(step);
                continue;
            }
            if (step.has("device")) {
                HostDevice.set(step);
                continue;
            }
            if (step.has("dialog")) {
                DialogStep.run(step);
                continue;
            }
            String method = step.get("method").getAsString();
            JsonElement request = step.get("request");
            JsonElement caller = step.get("packageName");
            System.out.println("> " + method + (request == null ? "" : " " + request)
                    + (caller == null ? "" : " as packageName " + caller));
            Launcher from = caller == null ? launcher : new Launcher(caller.isJsonNull() ? null : caller.getAsString());
            ScreenUser user = step.has("press") ? ScreenUser.start(new Gson().fromJson(step.get("press"),
                    new TypeToken<List<String>>() { }.getType())) : null;
            System.out.println("< " + from.call(method, request == null ? null : request.toString()));
            if (user != null) {
                user.stop();
            }
        }
    }
}
