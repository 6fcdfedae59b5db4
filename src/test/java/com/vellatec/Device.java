package com.vellatec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellatec.view.RLoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a device, as a finger uses it: launched from the launcher, each screen the app starts is started
 * (and covered, finished and given its result as Android would), and steps tap, type, go back and wait.
 * Used by the tests and by the README's start command.
 */
public class Device {
    /** A screen on the back stack, with who started it for which request. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** Intents for other apps (dialer, browser, camera, share sheet), in the order they were sent. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the launcher activity of the app, as a tap on its icon does. */
    public static Device launch() {
        Device device = new Device();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        device.start(intent, null, -1);
        device.settle();
        return device;
    }

    /** Starts one screen directly, as another app or the system would. */
    public static Device open(Intent intent) {
        Device device = new Device();
        device.start(intent, null, -1);
        device.settle();
        return device;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity activity = top();
        if (!type.isInstance(activity)) {
            throw new AssertionError("on " + (activity == null ? "no screen" : activity.getClass().getSimpleName())
                    + ", expected " + type.getSimpleName());
        }
        return (T) activity;
    }

    /** The dialog shown over the screen, if one is showing. */
    public Dialog dialog() {
        List<Dialog> dialogs = shownDialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The dialogs showing over the top screen, oldest first. */
    private List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == top()) shown.add(dialog);
        }
        return shown;
    }

    /** A visible view by its id name, in the showing dialog first, then on the screen. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.vellatec");
        if (id == 0) throw new AssertionError("no id named " + idName);
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), id);
        if (found == null && top() != null) found = find(top().getWindow().getDecorView(), id);
        if (found == null) throw new AssertionError("no visible view " + idName + " on " + describe());
        return found;
    }

    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Device tap(String idName) {
        View view = view(idName);
        if (!view.performClick()) {
            throw new AssertionError(idName + " has no click handler on " + describe());
        }
        return settle();
    }

    /** A visible text view showing exactly this text, in the showing dialog first, then on the screen. */
    public View text(String text) {
        return text(text, true);
    }

    /** A visible text view whose text contains this text (a part of a line), in the showing dialog first, then on the screen. */
    public View textContaining(String text) {
        return text(text, false);
    }

    private View text(String text, boolean exact) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : withText(dialog.getWindow().getDecorView(), text, exact);
        if (found == null && top() != null) found = withText(top().getWindow().getDecorView(), text, exact);
        if (found == null) throw new AssertionError("no visible text " + text + " on " + describe());
        return found;
    }

    /** The visible text view showing exactly this text inside root (a row of a list), or null. */
    public static View withText(View root, String text) {
        return withText(root, text, true);
    }

    private static View withText(View root, String text, boolean exact) {
        if (!root.isShown()) return null;
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the visible text (a button, sheet entry or row without an id): the nearest view with a click handler takes it. */
    public Device tapText(String text) {
        View view = text(text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("nothing to tap at " + text + " on " + describe());
        view.performClick();
        return settle();
    }

    public Device type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return settle();
    }

    /** A finger drawing through the dots of a 3 by 3 pattern view, numbered 0 to 8 row by row. */
    public Device draw(String idName, String dots) {
        View lock = view(idName);
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long downTime = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            int dot = dots.charAt(i) - '0';
            float x = (lock.getWidth() - cell * 3) / 2 + cell * (dot % 3 + 0.5f);
            float y = (lock.getHeight() - cell * 3) / 2 + cell * (dot / 3 + 0.5f);
            lock.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length() - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        return settle();
    }

    /** The back key: the dialog, if one shows, else the screen. */
    public Device back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    /** Lets the given time pass on the device's clock. */
    public Device wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /** Runs the device until it is quiet: replies delivered (no loading dialog), screens started and finished. */
    public Device settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step() || dialog() instanceof RLoadingDialog) quietSince = System.currentTimeMillis();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return this;
    }

    /** Runs the device until the condition holds (at most 20 s). */
    public Device waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + describe());
            shadowOf(Looper.getMainLooper()).idle();
            step();
            Thread.sleep(5);
        }
        return settle();
    }

    /** One round of the system's work: start what was started, close what finished. */
    private boolean step() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // A start for a result was made by the screen on top (or a fragment of it).
            Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            int requestCode = -1;
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller.controller.get()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    shadowOf(caller.controller.get()).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
            }
            start(next, caller, requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                close(screen);
                changed = true;
            }
        }
        return changed;
    }

    private void start(Intent intent, Screen caller, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
            permissionRequest = new Screen(caller.controller, caller, requestCode, intent);
            return;
        }
        Class<? extends Activity> type = ownActivity(intent);
        if (type == null) {
            outside.add(intent);
            if (caller != null && requestCode >= 0) {
                shadowOf(caller.controller.get()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        boolean singleTask = type.getName().equals("com.vellatec.activity.MainActivity");
        if (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i + 1) close(stack.get(stack.size() - 1));
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        }
        Screen covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (covered != null) covered.controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(new Screen(controller, caller, requestCode, intent));
        controller.setup();
        if (covered != null && !covered.controller.get().isFinishing()) covered.controller.stop();
    }

    private void close(Screen screen) {
        boolean wasTop = top() == screen.controller.get();
        stack.remove(screen);
        Activity activity = screen.controller.get();
        screen.controller.pause().stop().destroy();
        if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
            ShadowActivity finished = shadowOf(activity);
            shadowOf(screen.caller.controller.get()).callOnActivityResult(
                    screen.requestCode, finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Activity now = top();
            if (!now.isFinishing()) stack.get(stack.size() - 1).controller.restart().start().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> ownActivity(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The system's permission dialog, open until answered. */
    private Screen permissionRequest;

    /** Answers the system's permission dialog as the user does: allow or deny what the app asked for. */
    public Device answerPermissions(boolean grant) {
        if (permissionRequest == null) throw new AssertionError("no permission dialog on " + describe());
        String[] names = permissionRequest.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Screen asked = permissionRequest;
        permissionRequest = null;
        ReflectionHelpers.callInstanceMethod(Activity.class, asked.controller.get(), "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "permission"));
        return settle();
    }

    /** What the screen shows: its class, the texts and the id names of the visible views. */
    public String describe() {
        Activity activity = top();
        StringBuilder out = new StringBuilder("screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        List<String> below = new ArrayList<>();
        for (Screen screen : stack) below.add(screen.controller.get().getClass().getSimpleName());
        out.append("\nback stack: ").append(below);
        List<String> texts = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (activity != null) collect(activity.getWindow().getDecorView(), texts, ids);
        for (Dialog dialog : shownDialogs()) {
            out.append("\ndialog: ").append(dialog.getClass().getName());
            collect(dialog.getWindow().getDecorView(), texts, ids);
        }
        return out.append("\ntexts: ").append(texts).append("\nids: ").append(ids).toString();
    }

    private static void collect(View view, List<String> texts, List<String> ids) {
        if (!view.isShown()) return;
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            try {
                ids.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, ids);
        }
    }

    /** Saves the screen (and the dialog over it) as a PNG. */
    public void png(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
