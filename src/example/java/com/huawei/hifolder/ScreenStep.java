/*
 * Drives one screen step from a JSON object. run resolves the screen name to a declared activity,
 * builds its Intent from the extras and opens it through Robolectric, then snapshots the stored
 * preferences, the broadcast count and the visible texts. For each tap, tap dispatches it, idle
 * runs the main looper until the texts settle, and report prints what differs from the snapshot
 * before the snapshot is retaken. The static fields keep state across the steps of one run: the
 * open activity, how many broadcasts have been printed, and the last dialog, toast, dialog texts
 * and clipboard text printed, so a repeat is not printed again. save is also called from
 * ScreenUser and numbers repeated PNG names through a shared counter.
 */
package com.huawei.hifolder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Example step {"screen": NAME, "extras": {...}, "tap": [ID, ...]}: starts the app's activity
 * NAME (its simple class name) with the extras as the launcher starts it, prints the texts it
 * shows, saves a PNG of it under target/screens/ where Robolectric's graphics can draw it, then
 * taps each control by its id name (a text with a link: its link; "positive" / "negative": the
 * open dialog's buttons) and prints what each tap did: screens started (a dialog screen is shown
 * and its dialog printed), broadcasts sent, stored preferences changed, texts changed. Web pages
 * load as PageHost plays the WebView; a tap "NAME.METHOD" calls a page's JavaScript bridge and a
 * menu item's id picks it from the open popup menu (PageHost).
 */
final class ScreenStep {
    /**
     * Counts how often each name has been saved in this JVM; save reads it to pick the file
     * suffix.
     */
    private static final Map<String, Integer> SAVED = new HashMap<>();

    /**
     * The activity opened by the latest run. tap, texts and idle read it, and idle skips text
     * checks while it is still null.
     */
    private static Activity screen;

    /**
     * Index into the application's broadcast list up to which broadcasts have been printed. run
     * sets it after opening the screen, and report advances it past each broadcast it prints.
     */
    private static int broadcasts;

    /**
     * The dialog whose message and buttons were last printed. It is compared by identity, so one
     * dialog instance is printed once.
     */
    private static AlertDialog shownDialog;

    /**
     * Text of the last toast printed. A later toast with equal text is not printed again, even in
     * a later step.
     */
    private static CharSequence shownToast;

    /**
     * Texts last printed for a dialog with an empty message; a dialog showing the same list is not
     * printed again.
     */
    private static List<String> dialogTexts;

    /**
     * Last clipboard text printed, compared the same way as the toast.
     */
    private static CharSequence shownClip;

    private ScreenStep() {
    }

    /**
     * Needs "screen"; "extras" and "tap" are optional.
     */
    static void run(JsonObject step) throws IOException {
        String name = step.get("screen").getAsString();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className(name));
        if (step.has("extras")) {
            for (Map.Entry<String, JsonElement> extra : step.getAsJsonObject("extras").entrySet()) {
                JsonElement value = extra.getValue();
                // Each extra must be a JSON primitive. A number is put as an int, so 3.7 arrives
                // as 3.
                if (value.getAsJsonPrimitive().isBoolean()) {
                    intent.putExtra(extra.getKey(), value.getAsBoolean());
                } else if (value.getAsJsonPrimitive().isNumber()) {
                    intent.putExtra(extra.getKey(), value.getAsInt());
                } else {
                    intent.putExtra(extra.getKey(), value.getAsString());
                }
            }
        }
        System.out.println("> screen " + name + extras(intent));
        // Each getNextStartedActivity call takes one intent off the shadow's queue, so this loop
        // empties it and report later sees only starts made after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before this step are not its doing
        }
        // open must run before PageHost.opened, texts and save, because all of them read the
        // screen field it sets.
        open(intent);
        PageHost.opened(screen);
        // Baseline for the first tap's report. Comparing against it prints only keys that the tap
        // adds or changes.
        Map<String, String> stored = stored();
        broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        List<String> texts = texts();
        System.out.println("< shows " + texts);
        // This only prints a warning; save checks the same mode itself and returns without writing
        // a file.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("< no PNG: legacy graphics draw nothing (-Drobolectric.graphicsMode=NATIVE draws)");
        }
        save(screen.getWindow().getDecorView(), name);
        if (step.has("tap")) {
            for (JsonElement tap : step.getAsJsonArray("tap")) {
                System.out.println("> tap " + tap.getAsString());
                tap(tap.getAsString());
                // Runs the looper until the texts settle, so work the tap posts and answers
                // arriving on other threads are done before report reads the results.
                idle();
                report(stored, texts);
                // Retaking the snapshots after report makes each tap report only its own changes.
                stored = stored();
                texts = texts();
            }
        }
    }

    /**
     * Matches on "." + name, so the whole simple name must agree: "Main" matches "a.b.Main" but
     * not "a.b.DomMain". The first match in the package's activity list wins.
     */
    private static String className(String name) {
        try {
            for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + name)) {
                    return info.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Reached when no declared activity ends with that name.
        throw new IllegalArgumentException("no screen " + name);
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume and makes it visible
            // before get() returns it.
            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // idle now sees the new screen field, so it waits for this screen's texts to settle.
        idle();
    }

    private static void tap(String target) {
        // Read once and used both for the button branch and for the id lookup below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "positive" and "negative" mean dialog buttons only while the latest dialog is showing.
        // Otherwise they fall through and are looked up as ids like any other name.
        if (("positive".equals(target) || "negative".equals(target)) && dialog != null && dialog.isShowing()) {
            dialog.getButton("positive".equals(target) ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE).performClick();
            return;
        }
        // PageHost gets the target next. A true result means it took the tap, and nothing else is
        // tried.
        if (PageHost.tap(screen, target)) {
            return;
        }
        int id = screen.getResources().getIdentifier(target, "id", screen.getPackageName());
        // An open dialog is searched first, so a view with the same id in the dialog wins over one
        // on the screen.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view == null ? screen.findViewById(id) : view;
        // isShown is also false when any ancestor is hidden, so a control inside a hidden
        // container counts as not shown.
        if (view == null || !view.isShown()) {
            System.out.println("< " + target + " is not shown on this screen");
            return;
        }
        // Linked text is tapped on its first clickable span instead of being clicked as a whole
        // view. Text with no spans falls through to performClick.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(view);
                return;
            }
        }
        view.performClick();
    }

    private static void report(Map<String, String> storedBefore, List<String> textsBefore) {
        PageHost.report(screen);
        // Each call removes one intent, so each start is printed once. A start made while
        // MainProxyActivity sets up lands in the same queue and is picked up by a later round of
        // this loop.
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // An implicit intent has no component, so it is shown as its action followed by its
            // data string.
            String target = next.getComponent() == null ? next.getAction() + " " + next.getDataString()
                    : next.getComponent().getShortClassName();
            System.out.println("< started " + target + extras(next));
            // Only MainProxyActivity is actually created here, and idle lets its start-up work
            // run. Other started screens are printed but not opened.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainProxyActivity.class.getName())) {
                Robolectric.buildActivity(MainProxyActivity.class, next).setup();
                idle();
            }
        }
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Starts at the index left by run or by the previous report, so each broadcast is printed
        // once.
        for (; broadcasts < sent.size(); broadcasts++) {
            Intent broadcast = sent.get(broadcasts);
            System.out.println("< broadcast " + broadcast.getAction() + " to " + broadcast.getPackage() + extras(broadcast));
        }
        Map<String, String> stored = stored();
        for (Map.Entry<String, String> entry : stored.entrySet()) {
            String value = entry.getValue();
            // Only keys present now are compared, so a key removed by the tap prints nothing. A
            // new key compares against null and prints.
            if (!value.equals(storedBefore.get(entry.getKey()))) {
                System.out.println("< stored " + entry.getKey() + " = "
                        + (value.length() > 150 ? "..." + value.substring(value.length() - 150) : value));
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity: the same dialog shown again is not reprinted, but a new instance
        // with equal text is.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            System.out.println("< dialog '" + shadowOf(dialog).getMessage() + "' ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // A dialog with an empty message is described by the texts of its views. That list is
        // printed only when it differs from the last one printed.
        if (dialog != null && dialog.isShowing() && TextUtils.isEmpty(shadowOf(dialog).getMessage())) {
            List<String> shown = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), shown);
            if (!shown.equals(dialogTexts)) {
                dialogTexts = shown;
                System.out.println("< dialog shows " + shown);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Only the latest toast is read, so if one tap shows two toasts, only the second prints.
        if (toast != null && !toast.equals(shownToast)) {
            shownToast = toast;
            System.out.println("< toast '" + toast + "'");
        }
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first clip item is read. A first item with no text counts as nothing copied.
        CharSequence copied = clip == null ? null : clip.getItemAt(0).getText();
        if (copied != null && !copied.equals(shownClip)) {
            shownClip = copied;
            System.out.println("< clipboard '" + copied + "'");
        }
        List<String> texts = texts();
        // The texts are compared as ordered lists, so a change in their order also prints.
        if (!texts.equals(textsBefore)) {
            System.out.println("< shows " + texts);
        }
    }

    /**
     * Every value in the app's stored preferences, as "file:key".
     */
    private static Map<String, String> stored() {
        // A TreeMap keeps keys sorted, so reports list stored values in name order.
        Map<String, String> values = new TreeMap<>();
        // listFiles returns null while shared_prefs does not exist, which gives an empty map.
        File[] files = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs").listFiles();
        if (files == null) {
            return values;
        }
        for (File file : files) {
            // The file name without ".xml" is the preferences name: "settings.xml" with key
            // "agreed" gives "settings:agreed".
            String name = file.getName().replaceAll("\\.xml$", "");
            SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                // String.valueOf turns every value, string sets included, into text so that values
                // compare with equals.
                values.put(name + ":" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return values;
    }

    private static List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree depth first, each parent before its children and the children in order,
     * collecting non-empty texts.
     */
    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws a window (root: its decor view) into target/screens/NAME.png when Robolectric's native
     * graphics are in use (-Drobolectric.graphicsMode=NATIVE; its legacy graphics draw nothing). A
     * name saved before in this run gets a number (NAME-2.png, ...).
     */
    static void save(View root, String name) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        // A root that was never laid out has zero size, and createBitmap rejects a zero width or
        // height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("< no PNG: the screen has no size");
            return;
        }
        if (root.isLayoutRequested()) {
            // views changed since the last frame: lay them out as the next frame would
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            // Laying out again at the same bounds applies pending changes while keeping the window
            // size.
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Parts that draw nothing come out white in the PNG instead of transparent.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // The first save of "Main" stores 1 and writes Main.png; the second stores 2 and writes
        // Main-2.png.
        int count = SAVED.merge(name, 1, Integer::sum);
        // The path is relative to the run's working directory.
        File file = new File("target/screens/" + name + (count > 1 ? "-" + count : "") + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("< saved " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Returns "" when there are no extras; otherwise a space and the extras sorted by key, for
     * example " {id=7, mode=edit}".
     */
    private static String extras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return "";
        }
        Map<String, Object> values = new TreeMap<>();
        for (String key : extras.keySet()) {
            values.put(key, extras.get(key));
        }
        return " " + values;
    }

    /**
     * Runs the main thread until the screen's texts have stayed the same for a while (answers
     * from the store arrive on other threads), at most 5 seconds.
     */
    private static void idle() {
        List<String> last = null;
        // Counts consecutive rounds in which the texts equalled those of the round before.
        int same = 0;
        // Six unchanged rounds at about 50 ms each mean the texts held for roughly 300 ms. The
        // 5000 ms deadline stops the wait on a screen that keeps changing.
        for (long end = System.currentTimeMillis() + 5000; same < 6 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // With no screen open, now stays null and same never rises, so the loop runs until the
            // deadline.
            List<String> now = screen == null ? null : texts();
            same = now != null && now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                // The sleep gives other threads time to post their results to the main looper
                // before the next idle.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
