package com.huawei.hifolder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Plays the system's part for the example's web page screens. load fetches the page each WebView
 * of a screen was asked to load (an app asset, or a web page over HTTP from the address the app
 * built out of its settings) and tells the page's WebViewClient how it went, as a WebView does;
 * tap calls a page's JavaScript bridge ("agrattr.uploadAppstoreLog") or picks an item of the open
 * popup menu by its id name; report waits for the app's background tasks, loads the pages asked
 * for meanwhile (a retry) and prints the popup menus and data wipes that followed.
 */
final class PageHost {
    private static PopupMenu shownMenu;

    private static boolean dataCleared;

    private PageHost() {
    }

    /**
     * A settings step {"settings": {NAME: VALUE, ...}} sets app settings read at use (web page
     * addresses: web.*, grs.*) as JVM system properties; "{server.store}" in a value stands for the
     * store stand-in's address, the server.store setting.
     */
    static void settings(JsonObject step) {
        for (Map.Entry<String, JsonElement> setting : step.getAsJsonObject("settings").entrySet()) {
            String value = setting.getValue().getAsString().replace("{server.store}",
                    String.valueOf(ConfigProvider.getServerUrl("server.store")));
            System.setProperty(setting.getKey(), value);
            System.out.println("setting " + setting.getKey() + "=" + value);
        }
    }

    static void load(Activity screen) {
        for (WebView web : webViews(screen.getWindow().getDecorView(), new ArrayList<>())) {
            ShadowWebView page = shadowOf(web);
            String url = page.getLastLoadedUrl();
            if (url == null) {
                continue;
            }
            forget(page);
            WebViewClient client = page.getWebViewClient();
            client.onPageStarted(web, url, null);
            WebResourceRequest request = mainFrame(url);
            try {
                int[] answer = fetch(screen, url);
                if (answer[0] >= 400) {
                    System.out.println("< page " + url + ": HTTP " + answer[0]);
                    client.onReceivedHttpError(web, request, new WebResourceResponse("text/html", "UTF-8", answer[0],
                            "error", Collections.emptyMap(), null));
                } else {
                    System.out.println("< page " + url + ": loaded (" + answer[1] + " bytes)");
                }
            } catch (IOException e) {
                System.out.println("< page " + url + ": not reached (" + e + ")");
                client.onReceivedError(web, request, new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return WebViewClient.ERROR_CONNECT;
                    }

                    @Override
                    public CharSequence getDescription() {
                        return String.valueOf(e.getMessage());
                    }
                });
            }
            client.onPageFinished(web, url);
        }
    }

    /**
     * True when the target named a bridge method or a menu item, which is then called or chosen.
     */
    static boolean tap(Activity screen, String target) {
        int dot = target.indexOf('.');
        if (dot > 0) {
            for (WebView web : webViews(screen.getWindow().getDecorView(), new ArrayList<>())) {
                Object bridge = shadowOf(web).getJavascriptInterface(target.substring(0, dot));
                if (bridge != null) {
                    try {
                        Method method = bridge.getClass().getMethod(target.substring(dot + 1));
                        Object result = method.invoke(bridge);
                        if (method.getReturnType() != void.class) {
                            System.out.println("< bridge answers " + result);
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
            return false;
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        int id = screen.getResources().getIdentifier(target, "id", screen.getPackageName());
        MenuItem item = menu == null || !shadowOf(menu).isShowing() ? null : menu.getMenu().findItem(id);
        if (item == null) {
            return false;
        }
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        return true;
    }

    /**
     * What a screen does on opening: the pages it loads, and the screens it starts (a relay).
     */
    static void opened(Activity screen) {
        report(screen);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null) {
            System.out.println("< starts " + (next.getComponent() == null ? "" : next.getComponent().flattenToShortString())
                    + (next.getAction() == null ? "" : " " + next.getAction()));
        }
    }

    static void report(Activity screen) {
        waitForBackgroundTasks();
        load(screen);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && menu != shownMenu && shadowOf(menu).isShowing()) {
            shownMenu = menu;
            List<String> items = new ArrayList<>();
            for (int i = 0; i < menu.getMenu().size(); i++) {
                items.add(String.valueOf(menu.getMenu().getItem(i).getTitle()));
            }
            System.out.println("< menu " + items);
        }
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (!dataCleared && shadowOf(activityManager).isApplicationUserDataCleared()) {
            dataCleared = true;
            System.out.println("< app data cleared (clearApplicationUserData)");
        }
    }

    /**
     * Runs the main thread until the app's AsyncTasks are done (uploads, log reads), at most 30 s,
     * and for half a second more for what they post.
     */
    private static void waitForBackgroundTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * {status code, body length}; an asset page answers 200 or throws.
     */
    private static int[] fetch(Activity screen, String url) throws IOException {
        String assets = "file:///android_asset/";
        if (url.startsWith(assets)) {
            try (InputStream in = screen.getAssets().open(url.substring(assets.length()))) {
                return new int[] {200, in.readAllBytes().length};
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new int[] {code, in == null ? 0 : in.readAllBytes().length};
        } finally {
            connection.disconnect();
        }
    }

    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Marks the page as handled, so that a later load of the same address (a retry) shows as new.
     */
    private static void forget(ShadowWebView page) {
        try {
            Field lastUrl = ShadowWebView.class.getDeclaredField("lastUrl");
            lastUrl.setAccessible(true);
            lastUrl.set(page, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
