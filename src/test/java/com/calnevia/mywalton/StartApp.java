package com.calnevia.mywalton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevia.mywalton.views.LoginActivity;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way its launcher does: LoginActivity under Robolectric, pointed at the backend
 * on this machine (-Dmywalton.api.url, default http://127.0.0.1:9002/wmob/api/). It prints what the
 * screen shows, then runs the steps given in -Dapp.input, separated by ';':
 * "type ID TEXT", "click ID", "tap TEXT" (the shown text, e.g. a list row), "back" (closes a dialog, or the screen), "show" (each lets the network answer); with -Dapp.input=@FILE
 * it reads them from FILE as lines are typed into it, up to "quit". After each step it follows a
 * started screen of the app and prints it, or returns to the screen below a finished one (other apps' intents are printed as
 * started). Not part of the test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity current;
    private Object lastToast;
    /** The screens under the current one, back to the start. */
    private final Deque<Activity> below = new ArrayDeque<>();
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Test
    public void start() throws IOException {
        setDefault("mywalton.api.url", "http://127.0.0.1:9002/wmob/api/");
        setDefault("mywalton.tracker.url", "http://127.0.0.1:9002/wmob/tracker/");
        current = startActivity(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        show();
        for (String step : steps(System.getProperty("app.input", ""))) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.equals("quit")) break;
            System.out.println("> " + step);
            String[] w = step.split(" ", 3);
            if (w[0].equals("type")) {
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("click")) {
                View view = find(w[1]);
                if (view.isEnabled()) view.performClick();
                else System.out.println("  (disabled: the tap does nothing)");
            } else if (w[0].equals("tap")) {
                tap(step.substring(4).trim());
            } else if (w[0].equals("back")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                else current.onBackPressed();
            }
            settle();
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.calnevia.")) {
                if (!current.isFinishing()) below.push(current);
                else controllers.remove(current).pause().stop().destroy();
                current = startActivity(next);
                settle();
            } else if (next != null) {
                System.out.println("  [started] " + next);
            } else if (current.isFinishing() && !below.isEmpty()) {
                controllers.remove(current).pause().stop().destroy();
                current = below.pop();
            }
            show();
        }
    }

    /** The steps: the text split at ';', or with "@FILE" the file's lines as they are typed into it, up to "quit". */
    private static Iterable<String> steps(String input) throws IOException {
        if (!input.startsWith("@")) return Arrays.asList(input.split(";"));
        BufferedReader reader = new BufferedReader(new FileReader(input.substring(1)));
        return () -> new Iterator<String>() {
            public boolean hasNext() {
                return true;
            }

            public String next() {
                try {
                    String line;
                    while ((line = reader.readLine()) == null) Thread.sleep(200);
                    return line;
                } catch (IOException | InterruptedException e) {
                    return "quit";
                }
            }
        };
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<?> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        for (View window : windows()) {
            if (window.findViewById(id) != null) return window.findViewById(id);
        }
        throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getSimpleName());
    }

    /** The current screen's windows, latest first: popups and dialogs, then the screen itself. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) field.get(WindowManagerGlobal.getInstance()));
            View screen = current.getWindow().getDecorView();
            List<View> windows = new ArrayList<>(roots.subList(roots.indexOf(screen) + 1, roots.size()));
            Collections.reverse(windows);
            windows.add(screen);
            return windows;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the shown text: its list item, or the nearest view that takes clicks. */
    private void tap(String text) {
        View view = null;
        for (View window : windows()) {
            if (view == null) view = withText(window, text);
        }
        if (view == null) throw new IllegalArgumentException("no text " + text + " on " + current.getClass().getSimpleName());
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof Spinner) {
                parent.performClick();
                return;
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lets the network calls answer and their callbacks run on the main looper; draws the screen
     * meanwhile, as a display would, so that scrolling animations (the drawer) run.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 1500;
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() < end) {
            current.getWindow().getDecorView().draw(canvas);
            // the looper's clock keeps pace, so delayed posts come due too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void show() {
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) System.out.println("  [window]");
            print(windows.get(i), i < windows.size() - 1 ? "    " : "  ");
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? "#" + current.getResources().getResourceEntryName(view.getId()) + " " : "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String details = (tv.getHint() == null ? "" : " (hint: " + tv.getHint() + ")") + (tv.isEnabled() ? "" : " (disabled)")
                    + (tv.getError() == null ? "" : " (error: " + tv.getError() + ")");
            if (tv.length() > 0 || details.length() > 0 || !id.isEmpty()) {
                System.out.println(indent + id + view.getClass().getSimpleName() + ": " + tv.getText() + details);
            }
        } else if (view instanceof WebView) {
            System.out.println(indent + id + "WebView: " + ((WebView) view).getUrl());
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + id + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
