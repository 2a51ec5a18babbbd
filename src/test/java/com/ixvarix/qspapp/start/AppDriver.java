/*
 * Drives the app under Robolectric the way a user would, keeping activities on a stack of
 * controllers with the one in front last. settle advances the main looper in 20 ms slices and,
 * through follow, opens what the top activity starts, pops activities that finish and hands their
 * results down. step parses one text command, carries it out on views found by resource id, then
 * settles 600 ms and prints the screen. The shared state is the stack, the intents started outside
 * the app and the number of toasts already printed. launch comes first, since most steps read the
 * current activity.
 */
package com.ixvarix.qspapp.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvarix.qspapp.ui.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: launches SplashActivity as the launcher does, follows every
 * activity the app starts (a back stack of controllers, results handed back), and carries out steps, one a line.
 * Used by the start (AppStart) and by the job tests.
 */
public class AppDriver {
    /**
     * Pairs a controller with the request code its activity was started for. pop hands a result
     * back only for a code of 0 or more, so launch's -1 asks for none.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app started that no activity of the app (or of a stand-in) answers, oldest first. */
    public final List<Intent> startedOutside = new ArrayList<>();
    private final PrintStream out;
    /**
     * Number of toasts that print has already reported, so a toast is printed only once.
     */
    private int toastsSeen;

    public AppDriver(PrintStream out) {
        this.out = out;
    }

    /** Launches the app from its launcher activity and lets the splash time pass. */
    public AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        push(Robolectric.buildActivity(SplashActivity.class, main), -1);
        // Settles 2600 ms, so whatever the splash starts in that time is already on the stack when
        // launch returns.
        settle(2600);
        return this;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity current() {
        // Null before launch or once the last activity has been popped. back, js and shot
        // dereference it without a check.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets time pass (the main looper's clock with it), following started and finished activities. */
    public void settle(long ms) {
        // Real time and the main looper advance together: the thread sleeps 20 ms, giving other
        // threads real time, then the looper idles 20 ms and follow runs. A 600 ms settle is at
        // most 30 such slices. The body runs once even for 0 ms, and an interrupt ends the loop
        // early.
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            follow();
        } while (System.currentTimeMillis() < end);
    }

    private void follow() {
        // Repeats until a pass changes nothing, because opening or popping one activity can start
        // or finish another.
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                    : shadowOf(current()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(app()).getNextStartedActivity();
                open(started.intent, started.requestCode);
                changed = true;
            }
            Activity top = current();
            // A finishing top is popped, so its result reaches the activity that becomes the top.
            if (top != null && top.isFinishing()) {
                pop();
                changed = true;
            }
            // Finished activities below the top are destroyed without handing back any result. The
            // loop walks downward so that a removal does not shift the indexes still to be
            // visited.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    stack.remove(i).controller.stop().destroy();
                    changed = true;
                }
            }
            // Runs the work posted by the lifecycle calls above, which may start or finish more
            // activities for the next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls = null;
        // An explicit component resolves to its class in any package, but only a missing class in
        // the app's own package is printed as an error. An intent with no component, or an unknown
        // class elsewhere, goes to startedOutside.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
            try {
                cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                out.println("! no such activity: " + intent.getComponent().getClassName());
            }
        } else if (intent.getComponent() != null) {
            try {
                cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (cls == null) {
            out.println("> started outside the app: " + intent);
            startedOutside.add(intent);
            return;
        }
        int flags = intent.getFlags();
        // With CLEAR_TOP or REORDER_TO_FRONT, an instance of the class already on the stack is
        // reused. CLEAR_TOP destroys every entry above it, while REORDER_TO_FRONT only stops the
        // current top. The reused activity receives the intent through newIntent and keeps its old
        // request code. With no instance on the stack, the flags change nothing and a new one is
        // pushed.
        if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    Entry e = stack.remove(i);
                    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                        while (stack.size() > i) {
                            stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                        }
                    } else if (current() != null) {
                        stack.get(stack.size() - 1).controller.pause().stop();
                    }
                    stack.add(e);
                    e.controller.newIntent(intent).restart().resume();
                    return;
                }
            }
        }
        // The caller is paused and stopped before the new activity is set up.
        if (current() != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        push(Robolectric.buildActivity(cls, intent), requestCode);
    }

    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        stack.add(new Entry(controller, requestCode));
        // setup runs create, start, post-create, resume and visible, so the pushed activity is
        // already in front when follow looks again.
        controller.setup();
    }

    /**
     * Destroys the top, restarts the activity below, delivers the result if one was requested, and
     * only then resumes it, so onActivityResult comes before onResume. The result code and data
     * are read from the finished activity's shadow after its destroy.
     */
    private void pop() {
        Entry done = stack.remove(stack.size() - 1);
        Activity finished = done.controller.get();
        done.controller.pause().stop().destroy();
        Activity back = current();
        if (back == null) {
            return;
        }
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
        c.restart();
        if (done.requestCode >= 0) {
            shadowOf(back).callOnActivityResult(done.requestCode, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        c.resume();
    }

    /** Carries out one step line and prints what the screen shows after it. */
    public void step(String line) throws Exception {
        line = line.trim();
        // Blank lines and lines starting with # are skipped, so a step script can carry its own
        // comments.
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("$ " + line);
        // Words are split on runs of whitespace. Only the text step keeps spaces, by cutting its
        // value from the original line.
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "click":
                find(w[1]).performClick();
                break;
            case "text":
                ((TextView) find(w[1])).setText(line.substring(line.indexOf(w[1]) + w[1].length()).trim());
                break;
            case "item":
                // The number is a zero-based position, so "item setting_rv 7" clicks the eighth
                // row.
                item(find(w[1]), Integer.parseInt(w[2]));
                break;
            case "scroll":
                scrollToEnd((AbsListView) find(w[1]));
                break;
            case "dialog":
                dialogButton(w[1]);
                break;
            case "back":
                back();
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "shot":
                shot(w[1]);
                break;
            case "js":
                // Takes an interface name, a method name and any further words as the call's
                // arguments.
                js(w[1], w[2], Arrays.copyOfRange(w, 3, w.length));
                break;
            case "grant":
                grant();
                break;
            case "broadcast":
                // Takes an action followed by key=value extras, all sent as strings. A word
                // without = makes substring throw.
                Intent intent = new Intent(w[1]);
                for (int i = 2; i < w.length; i++) {
                    int eq = w[i].indexOf('=');
                    intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
                }
                app().sendBroadcast(intent);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + w[0]);
        }
        // Every step settles 600 ms, so activities started by a click are on the stack before
        // print runs and before the next step.
        settle(600);
        print();
    }

    public View find(String idName) {
        // The app's own id wins over an android id of the same name.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) {
            id = app().getResources().getIdentifier(idName, "id", "android");
        }
        // Searches an open dialog first, then a showing popup, then the current activity, so a
        // dialog's view hides a view with the same id behind it.
        Dialog d = openDialog();
        View v = d != null ? d.findViewById(id) : null;
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (v == null && popup != null && popup.isShowing()) {
            v = popup.getContentView().findViewById(id);
        }
        if (v == null && current() != null) {
            v = current().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on " + current());
        }
        return v;
    }

    public Dialog openDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ShadowDialog may still return a dismissed dialog as the latest one, so it must also be
        // showing.
        if (d == null || !d.isShowing()) {
            return null;
        }
        Context c = d.getContext();
        // Unwraps context wrappers down to the owning activity, so a dialog can be matched to the
        // activity that opened it.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && ((Activity) c).isFinishing() ? null : d; // a finished activity's dialog is gone
    }

    private void item(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // Measures and lays out the recycler at 720 by 4000 pixels so that row holders exist.
            // A position beyond what fits in that height has no holder, and the click then throws
            // a NullPointerException.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 4000);
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
            return;
        }
        AdapterView<?> av = (AdapterView<?>) list;
        // Builds a fresh row view from the adapter. If neither the list's item click listener nor
        // the row itself takes the click, the first descendant with a click listener gets it.
        View row = av.getAdapter().getView(position, null, av);
        if (!av.performItemClick(row, position, av.getItemIdAtPosition(position)) && !row.performClick()) {
            View handler = firstClickable(row);
            if (handler != null) {
                handler.performClick();
            }
        }
    }

    /** The first view in the row that has a click handler (the shop rows put theirs on a child view). */
    private static View firstClickable(View v) {
        // Searches depth-first, the parent before its children. It returns null when nothing in
        // the row has a listener, and item then clicks nothing.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags the list to its last row and lets go, as a user scrolling to the bottom does. */
    private void scrollToEnd(AbsListView list) throws Exception {
        // Selecting the last row moves the list to its end. The two reflective calls then report a
        // touch scroll followed by idle to the list's scroll listener.
        list.setSelection(list.getCount() - 1);
        // the list lays itself out at its own size, as on the screen
        settle(100);
        // reportScrollStateChange is not public, so it is fetched as a declared method and made
        // accessible.
        Method report = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
        report.setAccessible(true);
        report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void dialogButton(String which) throws Exception {
        Dialog d = openDialog();
        // Any word other than positive or negative picks the neutral button. getButton is looked
        // up on the dialog's own class, so any dialog with a public getButton(int) works. Without
        // an open dialog, d is null and the lookup throws.
        int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        Method getButton = d.getClass().getMethod("getButton", int.class);
        ((View) getButton.invoke(d, button)).performClick();
    }

    private void back() {
        Dialog d = openDialog();
        // An open dialog takes the back press instead of the activity.
        if (d != null) {
            d.onBackPressed();
            return;
        }
        Activity a = current();
        long now = SystemClock.uptimeMillis();
        // Sends a down and up pair, as the hardware key does, so code that handles either event
        // sees it.
        a.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        a.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    private void grant() {
        Activity a = current();
        // Grants every permission the manifest requests, then answers the current activity's last
        // request. The zero-filled array reports PERMISSION_GRANTED (0) for each entry.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        try {
            String[] all = app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app()).grantPermissions(all);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (request != null) {
            int[] granted = new int[request.requestedPermissions.length];
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private void js(String name, String method, String[] args) throws Exception {
        WebView web = first(current().getWindow().getDecorView(), WebView.class);
        // The interface is fetched from the shadow of the first WebView in the current activity,
        // by the name it was registered under.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        if (bridge == null) {
            throw new IllegalStateException("no JavaScript interface " + name);
        }
        // Calls the first public method with this name and argument count. int and boolean
        // parameters are parsed from their words, so "js AndroidWebView showInfoFromJs 1" passes
        // the number 1 when the parameter is int. Any other parameter type is given the raw
        // string.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    values[i] = t == int.class ? (Object) Integer.parseInt(args[i])
                            : t == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
                }
                m.invoke(bridge, values);
                return;
            }
        }
        throw new IllegalStateException("no method " + method + " with " + args.length + " arguments on " + name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View v, Class<T> type) {
        // Searches depth-first, the view itself first, and returns null when nothing of the type
        // is found.
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves a PNG of the screen (and an open dialog over it) under target/. */
    public File shot(String name) throws Exception {
        View decor = current().getWindow().getDecorView();
        // The size is at least one pixel, so createBitmap is not handed a zero size by a window
        // that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = openDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Draws the dialog centred over the activity's picture.
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        // Appends .png unless the name already ends with it. The file is written under target,
        // relative to the working directory.
        File file = new File("target", name.endsWith(".png") ? name : name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("saved " + file.getAbsolutePath());
        return file;
    }

    /** The texts the current screen shows: id="text" for views with an id, [id] for clickable views without text. */
    public String screenText() {
        StringBuilder sb = new StringBuilder();
        if (current() != null) {
            texts(current().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    public String dialogText() {
        Dialog d = openDialog();
        StringBuilder sb = new StringBuilder();
        if (d != null) {
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree from the text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids with a non-zero top byte are named. For example, 0x7f0a0012 gets its entry
        // name, while a generated id such as 5 is left unnamed.
        String name = v.getId() > 0 && (v.getId() >>> 24) != 0 ? idName(v.getId()) : null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText shows its hint in parentheses, so an empty field can still be
            // recognised on screen.
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "(" + ((EditText) v).getHint() + ")";
            }
            // For example, a view with id title and text Hi gives title="Hi", and an empty
            // clickable view with id imgBack gives [imgBack].
            if (t.length() > 0) {
                sb.append(name != null ? name + "=" : "").append('"').append(t).append("\" ");
            } else if (name != null && v.isClickable()) {
                sb.append('[').append(name).append("] ");
            }
        } else if (name != null && v.isClickable()) {
            sb.append('[').append(name).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private String idName(int id) {
        try {
            return app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Prints the foreground activity, its texts, a new toast and an open dialog. */
    public void print() {
        Activity a = current();
        out.println("screen: " + (a == null ? "(none)" : a.getClass().getSimpleName()));
        out.println("  " + screenText());
        // Compares the shown-toast count with the one printed last, so the same toast is not
        // printed again after every step.
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + latestToast());
        }
        if (openDialog() != null) {
            out.println("dialog: " + dialogText());
        }
    }
}
