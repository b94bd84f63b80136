/*
 * Drives the app detail dialog item by item for a "dialog" step: run finds the dialog through
 * dialog() and its visible page through currentPage(), then taps or waits. After each item it
 * prints the page's texts via texts() and saves the dialog through ScreenStep.save. It then lists
 * only the broadcasts sent since the item began, and openStarted() opens each screen started
 * meanwhile. dialog() scans the shown dialogs again on every use, so a dialog that closed mid-step
 * makes later items report the page as gone.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hifolder.logic.uiskip.detail.dialog.AppDetailViewPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Example step {"dialog": [ITEM, ...]} on the app detail dialog a click opened: a string taps the
 * control with that id name on the dialog's current page (or elsewhere on the dialog), a number
 * lets that many milliseconds pass (the market's download stand-in reports progress every 300 ms;
 * the app takes clicks less than a second apart as one). After each item it prints the page's
 * texts, the broadcasts the app sent and the screens it started (opened, with their texts), and
 * saves PNGs of the dialog and those screens as ScreenStep does.
 */
final class DialogStep {
    private DialogStep() {
    }

    static void run(JsonObject step) {
        for (JsonElement item : step.getAsJsonArray("dialog")) {
            // Broadcast count before the item; the report prints only the list's tail from this
            // index, so broadcasts from earlier items or steps are not repeated.
            int broadcasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
            if (item.getAsJsonPrimitive().isNumber()) {
                System.out.println("> wait " + item.getAsLong() + " ms");
                // A number advances the main looper's clock by that many ms, running what was
                // posted, then sleeps the same real time so other threads get it too; e.g. 900
                // moves both clocks by 0.9 s.
                ShadowLooper.idleMainLooper(item.getAsLong(), TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(item.getAsLong());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                System.out.println("> tap " + item.getAsString());
                // Resolves the item's id name in the app package; an unknown name gives 0.
                int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(item.getAsString(), "id",
                        RuntimeEnvironment.getApplication().getPackageName());
                View page = currentPage();
                View control = page == null ? null : page.findViewById(id);
                // Falls back to the whole dialog when the current page lacks the control, e.g. for
                // controls outside the pager.
                control = control == null && dialog() != null ? dialog().findViewById(id) : control;
                // A missing or hidden control is only reported; continue skips this item's page,
                // broadcast and screen report.
                if (control == null || !control.isShown()) {
                    System.out.println("< " + item.getAsString() + " is not shown");
                    continue;
                }
                control.performClick();
                // Runs what the click posted to the main thread before the report reads the page.
                ShadowLooper.idleMainLooper();
            }
            View page = currentPage();
            System.out.println("< page" + (page == null ? " gone" : texts(page, new StringBuilder())));
            // currentPage() returns null whenever no detail dialog is found, so dialog() is
            // non-null inside this branch.
            if (page != null) {
                ScreenStep.save(dialog().getWindow().getDecorView(), "AppDetailDialog");
            }
            List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (Intent broadcast : sent.subList(broadcasts, sent.size())) {
                System.out.println("< broadcast " + broadcast.getAction() + " to " + broadcast.getPackage() + " "
                        + broadcast.getExtras());
            }
            // Runs after waits as well as taps, so screens started while time passed are reported
            // too.
            openStarted();
        }
    }

    /**
     * Returns the first shown dialog that is still showing and whose detail_vp pager has an
     * AppDetailViewPagerAdapter; null when none matches, so other dialogs are ignored.
     */
    private static Dialog dialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewPager2 pager = dialog.isShowing() ? dialog.findViewById(R.id.detail_vp) : null;
            if (pager != null && pager.getAdapter() instanceof AppDetailViewPagerAdapter) {
                return dialog;
            }
        }
        return null;
    }

    private static View currentPage() {
        if (dialog() == null) {
            return null;
        }
        ViewPager2 pager = dialog().findViewById(R.id.detail_vp);
        // Takes the view of the fragment the adapter returns for the pager's current position;
        // that view may be null.
        return ((AppDetailViewPagerAdapter) pager.getAdapter()).createFragment(pager.getCurrentItem()).getView();
    }

    @SuppressWarnings("unchecked")
    private static void openStarted() {
        Intent started;
        // Drains Robolectric's started-activity queue, so each started intent is reported once.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents and ones aimed at other packages are printed but not built.
            if (started.getComponent() == null
                    || !RuntimeEnvironment.getApplication().getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("< starts " + started);
                continue;
            }
            try {
                // Builds the named class with the started intent and runs it through setup() so
                // its window and texts exist before they are printed and saved.
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                        started.getComponent().getClassName()), started).setup().get();
                System.out.println("< screen " + screen.getClass().getSimpleName()
                        + texts(screen.getWindow().getDecorView(), new StringBuilder()));
                ScreenStep.save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Depth-first walk that appends each shown, non-empty TextView's text in brackets, in child
     * order, e.g. " [Install] [Cancel]"; TextView subclasses such as buttons count too, and the
     * shared builder is returned.
     */
    private static StringBuilder texts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
