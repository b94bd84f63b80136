package com.huawei.hifolder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Example step {"icon": ICON, "packageName": CALLER (default the launcher)}: reads the icon from
 * the app's image provider as the launcher does from its own process, chunk after chunk, and says
 * whether the icon cache held it and whether the bytes are the ones served. ICON is an http URL,
 * a local file (served for the run from 127.0.0.1 on a free port) or a path on the store server
 * of the server.store setting (the store stand-in serves icons/PACKAGE.png).
 */
public final class IconStep {
    private static final Set<String> SERVED = new HashSet<>();

    private static HttpServer server;

    private IconStep() {
    }

    public static void run(JsonObject step) throws IOException {
        String icon = step.get("icon").getAsString();
        String caller = step.has("packageName") ? step.get("packageName").getAsString() : Launcher.PACKAGE;
        String store = ConfigProvider.getServerUrl("server.store");
        String url = icon.startsWith("http") ? icon : Files.isRegularFile(Paths.get(icon)) ? serve(Paths.get(icon))
                : store == null ? null : store + icon;
        if (url == null) {
            System.out.println("> icon " + icon + ": no server.store setting");
            return;
        }
        boolean cached = IconFileUtils.getIconFile(IconFileUtils.getIconToken(url)).exists();
        System.out.println("> icon " + url + " as " + caller);
        List<Integer> chunks = new ArrayList<>();
        byte[] served = null;
        try (InputStream in = new URL(url).openStream()) {
            served = readAll(in);
        } catch (IOException e) {
            System.out.println("< " + url + " could not be read: " + e);
        }
        try {
            byte[] data = read(caller, url, chunks);
            System.out.println("< " + (data == null ? "nothing" : "chunks " + chunks + ", " + data.length
                    + " bytes, from the icon cache: " + cached + ", same as served: "
                    + Arrays.equals(data, served)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Step {"broadcast": ACTION}: the app receives that broadcast (a locale change clears the
     * icon cache among others).
     */
    public static void broadcast(JsonObject step) {
        String action = step.get("broadcast").getAsString();
        System.out.println("> broadcast " + action);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries offset after offset until a chunk of length 0, on a thread of its own as a binder
     * call would come, with the caller installed (as it is, if it is) under a uid of its own; null
     * when the provider answers
     * nothing.
     */
    public static byte[] read(String caller, String url, List<Integer> chunks) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = packages.getInternalMutablePackageInfo(caller);
        if (info == null) {
            info = new PackageInfo();
            info.packageName = caller;
        }
        if (info.applicationInfo == null) {
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = caller;
            info.applicationInfo.uid = 10000 + Math.abs(caller.hashCode() % 9000);
        }
        packages.installPackage(info);
        ShadowBinder.setCallingUid(info.applicationInfo.uid);
        Uri uri = Uri.parse("content://" + IconImageProvider.CONTENT_URI + "/item/" + IconFileUtils.getIconToken(url));
        ContentProvider provider = ShadowContentResolver.getProvider(uri);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(caller);
        ExecutorService binder = Executors.newSingleThreadExecutor();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            while (true) {
                String[] args = {String.valueOf(out.size()), url};
                Future<Cursor> answer = binder.submit(() -> context.getContentResolver().query(uri, null, null, args, null));
                while (!answer.isDone()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(5);
                }
                try (Cursor cursor = answer.get()) {
                    if (cursor == null || !cursor.moveToFirst()) {
                        return null;
                    }
                    int length = cursor.getInt(cursor.getColumnIndex("blocklength"));
                    if (length == 0) {
                        return out.toByteArray();
                    }
                    chunks.add(length);
                    out.write(cursor.getBlob(cursor.getColumnIndex("data")), 0, length);
                }
            }
        } finally {
            binder.shutdown();
            ShadowBinder.reset();
        }
    }

    private static String serve(Path file) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        String path = "/" + file.getFileName();
        if (SERVED.add(path)) {
            server.createContext(path, exchange -> {
                byte[] bytes = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
