/*
 * Acts as an idle handler on the main looper: start registers it, and each queueIdle pass first
 * keeps opening started screens and closing finished ones until no new start appears, then tries
 * the next press. A press stays at the head of its queue until find locates a shown text or link
 * matching its label, so a press can name a control that only appears later. screens holds the
 * controllers of the opened screens, oldest first. lines records every printed line so that a
 * screen state already shown is skipped. stop unregisters the handler, runs one last pass and adds
 * the broadcasts sent since construction.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Plays the user at the screens a call opens. While the call waits (each time the main thread goes
 * idle), every screen the app started is opened as the system would open it, the texts it shows
 * are printed, and the buttons named in turn are pressed, found by the text they show, once they
 * are on screen (or the links, by their text). Screens that finish are closed. stop() prints the broadcasts the app sent.
 */
public final class ScreenUser implements MessageQueue.IdleHandler {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Labels still to press, head first. A label is removed only when its control is found.
     */
    private final Deque<String> presses;

    /**
     * Controllers of the screens this handler opened and has not yet destroyed, oldest first.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Every line printed so far. printScreen also searches it to skip a screen state already
     * shown.
     */
    private final List<String> lines = new ArrayList<>();

    /**
     * Size of the broadcast list at construction, so stop prints only broadcasts sent after that.
     */
    private final int broadcastsBefore;

    /**
     * Set during a pass, so a call that arrives while a pass is running returns at once instead of
     * opening screens or pressing twice.
     */
    private boolean busy;

    private ScreenUser(List<String> presses) {
        this.presses = new ArrayDeque<>(presses);
        broadcastsBefore = Shadows.shadowOf(app).getBroadcastIntents().size();
    }

    /**
     * The presses are copied, so changing the caller's list after start has no effect.
     */
    public static ScreenUser start(List<String> presses) {
        ScreenUser user = new ScreenUser(presses);
        // queueIdle returns true, so the handler stays registered and runs at every idle until
        // stop removes it.
        Looper.getMainLooper().getQueue().addIdleHandler(user);
        return user;
    }

    /**
     * Stops watching, closes what finished and prints the broadcasts sent meanwhile. Returns every
     * line printed: the texts shown, the presses and the broadcasts.
     */
    public List<String> stop() {
        Looper.getMainLooper().getQueue().removeIdleHandler(this);
        // A final pass opens and closes anything left since the last idle, and it may still press.
        queueIdle();
        List<Intent> broadcasts = Shadows.shadowOf(app).getBroadcastIntents();
        // Covers the broadcasts from the count taken at construction up to now.
        for (Intent broadcast : broadcasts.subList(broadcastsBefore, broadcasts.size())) {
            print("broadcast " + broadcast.getAction() + " to " + broadcast.getPackage());
        }
        // Returns the same list the handler appends to, not a copy.
        return lines;
    }

    @Override
    public boolean queueIdle() {
        if (busy) {
            return true;
        }
        busy = true;
        try {
            boolean acted = true;
            // Opening a screen can start more screens, so the loop repeats until a round finds no
            // started intent. Finished screens are closed in every round.
            while (acted) {
                acted = openStarted();
                closeFinished();
            }
            // One press a pass: what it posts runs before the next press looks for its button.
            pressNext();
        } finally {
            busy = false;
        }
        return true;
    }

    private boolean openStarted() {
        boolean opened = false;
        Intent intent;
        // Intents leave the shadow's queue as they are read, so each start is handled once.
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            opened = true;
            Class<? extends Activity> screen = screenClass(intent);
            // Screens of other packages and implicit intents are only printed, never opened.
            if (screen == null) {
                print("starts " + intent);
                continue;
            }
            // setup drives the screen to resumed and visible before its texts are printed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            screens.add(controller);
            printScreen(controller.get());
        }
        return opened;
    }

    private boolean pressNext() {
        if (presses.isEmpty()) {
            return false;
        }
        // The head label stays queued until its control appears. A null result leaves it for a
        // later pass.
        Runnable press = find(presses.peek());
        if (press == null) {
            return false;
        }
        print("press '" + presses.poll() + "'");
        press.run();
        // The most recently opened screen is taken as the top one.
        Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
        // The screen is printed again only while more presses remain and it is still open.
        // printScreen skips it if nothing changed.
        if (top != null && !top.isFinishing() && !presses.isEmpty()) {
            printScreen(top);
        }
        return true;
    }

    private void closeFinished() {
        // Iterates over a copy so that controllers can be removed from screens inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
            if (controller.get().isFinishing()) {
                screens.remove(controller);
                // Runs the remaining lifecycle in pause, stop, destroy order.
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * The press of the button showing label, or of the link (a clickable span) reading label.
     */
    private Runnable find(String label) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Inserting at the front puts dialogs ahead of screens, and each dialog ahead of
                // the ones before it in the list. A label in an open dialog therefore wins over
                // the same label on a screen below.
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isFinishing()) {
                roots.add(screen.get().getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            Runnable press = find(root, label);
            if (press != null) {
                return press;
            }
        }
        return null;
    }

    /**
     * Searches depth first and returns the first shown TextView whose whole text, or the text of
     * one of its clickable spans, equals the label ignoring case. For example, label "ok" matches
     * "OK" but not "OK now".
     */
    private static Runnable find(View view, String label) {
        // isShown also requires every ancestor to be visible.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (label.equalsIgnoreCase(text.toString())) {
                return view::performClick;
            }
            ClickableSpan[] links = text instanceof Spanned
                    ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
            for (ClickableSpan link : links) {
                // The span's own range gives its text: in "Read terms here" with a link over
                // "terms", the label "Terms" presses that link.
                CharSequence linkText = text.subSequence(((Spanned) text).getSpanStart(link), ((Spanned) text).getSpanEnd(link));
                if (label.equalsIgnoreCase(linkText.toString())) {
                    return () -> link.onClick(view);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Runnable press = find(((ViewGroup) view).getChildAt(i), label);
                if (press != null) {
                    return press;
                }
            }
        }
        return null;
    }

    private void printScreen(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        String line = "screen " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : "") + ":" + texts;
        // The whole line, texts included, must be new, so the same screen showing different texts
        // is printed and saved again.
        if (!lines.contains(line)) {
            print(line);
            // Through ScreenStep.save, a second save under the same name gets a number, for
            // example Main-2.png.
            ScreenStep.save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    ScreenStep.save(dialog.getWindow().getDecorView(), screen.getClass().getSimpleName() + "-dialog");
                }
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Texts appear as " [A] [B]" in tree order; hidden and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> screenClass(Intent intent) {
        // Only explicit intents for this app's own package name map to a class.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void print(String line) {
        lines.add(line);
        // Printed with a two-space indent and also recorded in lines.
        System.out.println("  " + line);
    }
}
