package com.pelrevia.videomeeting.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.call.ForegroundService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A phone's screen under Robolectric: starts the first activity, keeps the activity stack as the system would,
 * and carries out a user's commands: screen, click ID, type ID TEXT, item ID POSITION [CHILD_ID],
 * long ID [POSITION [CHILD_ID]], pull ID up|down, back, wait SECONDS, shot FILE. It also plays the phone's download
 * service for what the app hands its DownloadManager.
 */
public class Screen {
    private final Class<? extends Activity> first;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> outside = new ArrayList<>();
    private int toasts;
    private long nextDownload;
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
        String[] a = line.split("\\s+");
        switch (w[0]) {
            case "screen": break;
            case "click": tap(view(w[1]), false); break;
            case "type": edit(view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "item": item(a, false); break;
            case "long": if (a.length > 2) item(a, true); else tap(view(a[1]), true); break;
            case "pull": pull(view(a[1]), "up".equals(a[2])); break;
            case "back": back(); break;
            case "wait": settle((long) (Double.parseDouble(w[1]) * 1000)); return;
            case "shot": shot(w[1]); return;
            default: throw new IllegalArgumentException("commands: screen, click ID, type ID TEXT, item ID POSITION [CHILD_ID], "
                    + "long ID [POSITION [CHILD_ID]], pull ID up|down, back, wait SECONDS, shot FILE");
        }
        settle(500);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The visible view with this id name (the app's, or Android's as android:id/NAME) in the top-most window that has it. */
    public View view(String idName) {
        int id = id(idName);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = shown(roots.get(i), id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view " + idName);
    }

    private int id(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName.replace("android:id/", ""), "id", "android");
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        return id;
    }

    /** The first view with this id that shows, in v and its children. */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper and the clock forward, letting as much real time pass, so background work (HTTP, engine) posts its results. */
    public void settle(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long t = 0; t < millis || t == 0; t += 50) {
            Thread.sleep(Math.max(1, start + t + 50 - System.currentTimeMillis()));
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

    /** Taps (or long-presses) row a[2] of list a[1], or the view a[3] inside that row. */
    private void item(String[] a, boolean longPress) {
        View list = view(a[1]);
        int position = Integer.parseInt(a[2]);
        View row;
        if (list instanceof AdapterView) {
            row = ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            row = rv.findViewHolderForAdapterPosition(position).itemView;
        } else {
            row = ((ViewGroup) list).getChildAt(position); // a menu's rows
        }
        if (a.length > 3) {
            View child = shown(row, id(a[3]));
            if (child == null) throw new IllegalArgumentException("no visible view " + a[3] + " in row " + position);
            tap(child, longPress);
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (!longPress) av.performItemClick(row, position, av.getItemIdAtPosition(position));
            else if (av.getOnItemLongClickListener() != null) av.getOnItemLongClickListener().onItemLongClick(av, row, position, av.getItemIdAtPosition(position));
        } else {
            tap(row, longPress);
        }
    }

    /** A tap lands on the view, or on the nearest one around it that takes taps, as a touch does. */
    private void tap(View v, boolean longPress) {
        View target = v;
        while (!(longPress ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!(longPress ? target.isLongClickable() : target.isClickable())) target = v;
        if (longPress) target.performLongClick();
        else target.performClick();
    }

    /** Scrolls the list to its end, then drags its SmartRefreshLayout down (refresh) or up (load more) past the threshold. */
    private void pull(View list, boolean up) {
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            if (!(layout.getParent() instanceof View)) throw new IllegalArgumentException("no pull-to-refresh around " + list);
            layout = (View) layout.getParent();
        }
        if (list == layout && ((ViewGroup) layout).getChildCount() > 1) list = ((ViewGroup) layout).getChildAt(1);
        for (int i = 0; i < 100 && list.canScrollVertically(up ? 1 : -1); i++) list.scrollBy(0, (up ? 1 : -1) * Math.max(1, list.getHeight()));
        shadowOf(Looper.getMainLooper()).idle();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        float dy = (up ? -1 : 1) * 120 * layout.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(time, time + i * 20, actions[i], x, y + dy * Math.min(i, 3) / 3, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void back() {
        List<View> roots = windows();
        if (!roots.isEmpty()) { // the Back key goes to the top window, a dialog's or the activity's
            View top = roots.get(roots.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * Starts the activity the intent names, as the system does: the one below pauses, and stops once the new one shows;
     * one that finishes in its onCreate is not shown. An activity the manifest gives launch mode singleTop (when on
     * top), singleTask or singleInstance (anywhere in the stack) takes the intent through onNewIntent instead.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        int mode = info == null ? ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> a : stack) {
            if (a.get().getClass() == c && !a.get().isFinishing() && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || mode == ActivityInfo.LAUNCH_SINGLE_TOP && a == stack.peek())) {
                running = a;
                break;
            }
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (running != null) {
            if (running == below) {
                below.pause().newIntent(intent).resume();
                return;
            }
            while (stack.peek() != running) {
                ActivityController<? extends Activity> above = stack.pop();
                above.get().finish();
                close(above, above == below);
            }
            running.restart().newIntent(intent).resume();
            running.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
            return;
        }
        if (below != null) below.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(c, intent).create();
        if (next.get().isFinishing()) {
            next.destroy();
            if (below != null) below.resume();
            return;
        }
        stack.push(next.start().postCreate(null).resume().visible().topActivityResumed(true));
        if (below != null) {
            below.stop();
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    /** Destroys an activity and takes its windows away, as the system does; the top one pauses and stops first. */
    private void close(ActivityController<? extends Activity> done, boolean top) {
        if (top) done.pause().stop();
        View decor = done.get().getWindow().getDecorView();
        IBinder token = token(decor);
        done.destroy();
        if (token != null) WindowManagerGlobal.getInstance().closeAll(token, done.get().getClass().getName(), "Activity");
        else if (decor.isAttachedToWindow()) done.get().getWindowManager().removeViewImmediate(decor);
    }

    /** Starts what the app started, closes what it finished anywhere in the stack, and runs the download service, as the system would. */
    private void follow() {
        try {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() == null) next.setComponent(next.resolveActivity(app.getPackageManager()));
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) open(next);
                else outside.add(next);
            }
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> a : new ArrayList<>(stack)) {
                if (!a.get().isFinishing()) continue;
                stack.remove(a);
                close(a, a == top);
            }
            if (top != null && top.get().isFinishing() && !stack.isEmpty()) {
                Activity child = top.get();
                Activity parent = stack.peek().get();
                stack.peek().restart();
                parent.getWindow().getDecorView().setVisibility(View.VISIBLE);
                if (shadowOf(child).getResultCode() != 0 || shadowOf(child).getResultIntent() != null) {
                    try {
                        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // the parent did not start the child for a result
                    }
                }
                stack.peek().resume();
            }
            download();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's download service: fetches each queued request (from this machine only) to its destination, then says it is complete. */
    private void download() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (DownloadManager.Request r; (r = downloads.getRequest(nextDownload)) != null; nextDownload++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(r);
            String host = request.getUri().getHost();
            try {
                if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) throw new IOException("not on this machine: " + host);
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    request.setTotalSize(size);
                    request.setBytesSoFar(size);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, nextDownload));
        }
    }

    /** The windows that show: those of the activities below the top (their dialogs too) are hidden, as the system hides them. */
    private List<View> windows() {
        Set<IBinder> below = new HashSet<>();
        for (ActivityController<? extends Activity> a : stack) {
            if (a != stack.peek() && token(a.get().getWindow().getDecorView()) != null) below.add(token(a.get().getWindow().getDecorView()));
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v != null && v.isShown() && !below.contains(token(v))) roots.add(v);
        }
        return roots;
    }

    /** The activity a window belongs to, as the system knows it. */
    private static IBinder token(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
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

    /** Prints the top activity, what was started outside the app, each new toast, and the visible texts of each window with their view id names. */
    public void print(PrintStream out) {
        out.println("== " + (top() == null ? "(no activity)" : top().getClass().getName()));
        for (Intent intent : outside) out.println("started outside the app: " + intent);
        outside.clear();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            out.println("toast: " + (toast.getView() == null ? ReflectionHelpers.getField(shadowOf(toast), "text") : words(toast.getView())));
        }
        for (View root : windows()) {
            out.println("-- window " + root.getClass().getSimpleName());
            texts(root, out);
        }
    }

    /** The texts a toast's own view shows. */
    private static String words(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) s.append(' ').append(words(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString().trim();
    }

    private void texts(View v, PrintStream out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? null : name(v.getId());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s.length() == 0 && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (s.length() > 0 || (id != null && v.isClickable())) out.println("  " + (id == null ? "-" : id) + ": " + s.toString().replace('\n', ' '));
        } else if (id != null && (v.isClickable() || v instanceof AdapterView || v instanceof RecyclerView || rows(v))) {
            out.println("  " + id + " (" + v.getClass().getSimpleName() + ")");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** A list that is a plain layout of tappable rows, such as a pop-up menu's. */
    private static boolean rows(View v) {
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() < 2) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (!((ViewGroup) v).getChildAt(i).isClickable()) return false;
        return true;
    }

    private String name(int id) {
        try {
            return app.getResources().getResourcePackageName(id).equals("android")
                    ? app.getResources().getResourceName(id) : app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
