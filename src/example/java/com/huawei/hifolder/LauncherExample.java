package com.huawei.hifolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hifolder.application.ModuleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start example: plays the launcher's part against the app, with Robolectric as the host.
 * Run it with the README's start command; it is no test and the normal test run leaves it out.
 * With -Dcalls=FILE it binds the core service and sends each call in FILE, a JSON array of
 * {"method": NAME, "request": {fields of the request bean}}, printing each answer.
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
        for (String name : ServiceRegistry2.getInstance().getNames()) {
            System.out.println("  " + name);
        }
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        JsonArray steps = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(calls)),
                StandardCharsets.UTF_8)).getAsJsonArray();
        Launcher launcher = new Launcher();
        for (JsonElement element : steps) {
            JsonObject step = element.getAsJsonObject();
            String method = step.get("method").getAsString();
            JsonElement request = step.get("request");
            System.out.println("> " + method + (request == null ? "" : " " + request));
            System.out.println("< " + launcher.call(method, request == null ? null : request.toString()));
        }
    }
}
