package com.pelrevia.videomeeting.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.call.ForegroundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A phone's screen under Robolectric: starts the first activity, keeps the activity stack as the system would,
 * and carries out a user's commands: screen, click ID, type ID TEXT, item ID POSITION, back, wait SECONDS, shot FILE.
 */
public class Screen {
    private final Class<? extends Activity> first;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private String lastToast;
    private static Screen current;

    /** @param first the first activity, or null for the manifest's LAUNCHER activity */
    public Screen(Class<? extends Activity> first) {
        this.first = first;
        current = this;
    }

    /** The screen made last in the running test (each test has its own application), or null: EngineRun.until settles it. */
    public static Screen current() {
        return current != null && current.app == RuntimeEnvironment.getApplication() ? current : null;
    }

    /** Grants the app's permissions as a user who taps "allow", and starts the first activity. */
    public Screen start() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        installProviders();
        bindableServices();
        Intent launch = first != null ? new Intent(app, first)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle(1000);
        return this;
    }

    /** Binding creates the bound service and hands its binder back, as the system does (the call screen binds ForegroundService). */
    private void bindableServices() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ForegroundService.class),
                new ComponentName(app, ForegroundService.class), service.onBind(null));
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts (libraries such as okdownload take their context there). */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        if (info.providers == null) return;
        for (ProviderInfo p : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
    }

    public void run(InputStream in, PrintStream out) throws Exception {
        start();
        print(out);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                command(line);
            } catch (Throwable t) {
                out.println("error: " + t);
            }
            print(out);
        }
    }

    /** Carries out one command line. */
    public void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "screen": break;
            case "click": view(w[1]).performClick(); break;
            case "type": edit(view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "item": item(view(w[1]), Integer.parseInt(w[2])); break;
            case "back": back(); break;
            case "wait": settle((long) (Double.parseDouble(w[1]) * 1000)); return;
            case "shot": shot(w[1]); return;
            default: throw new IllegalArgumentException("commands: screen, click ID, type ID TEXT, item ID POSITION, back, wait SECONDS, shot FILE");
        }
        settle(500);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The view with this id name in the top-most window that has it. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no visible view " + idName);
    }

    /** Runs the main looper and the clock forward, letting background work (HTTP, engine) post its results. */
    public void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis || t == 0; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
    }

    /** The field itself, or the one inside a container such as a TextInputLayout. */
    private EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (View child : v.getFocusables(View.FOCUS_FORWARD)) if (child instanceof EditText) return (EditText) child;
        throw new IllegalArgumentException("no text field in " + v);
    }

    private void item(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(a.getChildAt(position - a.getFirstVisiblePosition()), position, a.getItemIdAtPosition(position));
        } else {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    private void back() {
        List<View> roots = windows();
        View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (top != null && top() != null && top != top().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(c, intent).setup());
    }

    /** Starts what the app started and closes what it finished, as the system would. */
    private void follow() {
        try {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) next.setComponent(next.resolveActivity(app.getPackageManager()));
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) open(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity child = done.get();
                done.pause().stop().destroy();
                if (stack.isEmpty()) break;
                Activity parent = stack.peek().get();
                Intent request = child.getIntent();
                if (shadowOf(child).getResultCode() != 0 || shadowOf(child).getResultIntent() != null) {
                    try {
                        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // the parent did not start the child for a result
                    }
                }
                stack.peek().restart().resume();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && v.isShown()) roots.add(v);
        }
        return roots;
    }

    private void shot(String file) throws Exception {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the top activity, a new toast, and the visible texts of each window with their view id names. */
    public void print(PrintStream out) {
        out.println("== " + (top() == null ? "(no activity)" : top().getClass().getName()));
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) out.println("toast: " + toast);
        lastToast = toast == null ? null : toast.toString();
        for (View root : windows()) {
            out.println("-- window " + root.getClass().getSimpleName());
            texts(root, out);
        }
    }

    private void texts(View v, PrintStream out) {
        if (!v.isShown()) return;
        String id = v.getId() == View.NO_ID ? null : name(v.getId());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s.length() == 0 && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (s.length() > 0 || (id != null && v.isClickable())) out.println("  " + (id == null ? "-" : id) + ": " + s.toString().replace('\n', ' '));
        } else if (id != null && v.isClickable()) {
            out.println("  " + id + " (" + v.getClass().getSimpleName() + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
