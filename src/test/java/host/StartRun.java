// The README's start command: starts the stand-in server, starts the app the way the
// launcher does (MAIN/LAUNCHER intent from the manifest) under Robolectric, follows the screens it opens,
// and after each step prints what the top screen shows and saves a PNG of it to target/screens/.
// It creates none of the app's classes itself: activities come from the intents the app starts, the
// push extender from its manifest filter. Not a test: surefire runs it only when asked (-Dtest=StartRun).
// Steps (-Dsteps, separated by ';'): tap:TEXT[#N]  tapid:ID  tapat:X,Y  row:N  type:[ID]=TEXT  menu:N  drawer[:TITLE]
// search:TEXT  scroll[:end]  refresh  back  wait:MS  intent:URL  push:JSON  notif  pick:FILE  screen
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Runs under Robolectric with native graphics so drawing yields real pixels for the PNGs, a paused
 * main looper so time moves only when idled, and a 360 by 640 dp screen at xxhdpi, three pixels
 * per dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRun {

    /**
     * Cleared at the start of each run; holds run.txt and one numbered PNG per shown screen.
     */
    private static final File SCREENS = new File("target/screens");

    /**
     * Activities started, oldest first, with the last one on top; stackIntents holds each one's
     * intent at the same index, needed later to hand a result back to the activity below.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();
    /**
     * Set at the start of run; pkg decides which resolved activities belong to the app.
     */
    private Application app;
    private String pkg;
    /**
     * Autoflushed, so the file keeps every line even when a step throws.
     */
    private PrintWriter log;
    /**
     * Raised once per show, numbering the PNG names.
     */
    private int shot;
    /**
     * The toast last reported, so a toast that stays the latest is printed only once.
     */
    private Toast lastToast;
    /**
     * How many active notifications were already printed; later entries count as new.
     */
    private int notificationsSeen;
    /**
     * The last intent that resolved outside the app and the activity that sent it; pick answers it
     * as if an outside app returned a file.
     */
    private Intent outsideForResult;
    /**
     * Reused between frames while the window size stays the same.
     */
    private Bitmap frame;
    private Activity outsideCaller;

    @Test
    public void run() throws Exception {
        SCREENS.mkdirs();
        // Old PNGs and the old log are removed, so the folder shows only this run.
        for (File f : SCREENS.listFiles()) f.delete();
        log = new PrintWriter(new FileOutputStream(new File(SCREENS, "run.txt")), true);
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // Started before the launch so the app's first requests get answers; stopped in finally.
        StubServer.start();
        // An app that ends its process to restart (the night-mode switch) would end the run: the exit is held back.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the app and Robolectric working while this manager
            // is installed; only checkExit refuses.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                say("   (the app ends its process; held back, the activities it started go on)");
                // The exception surfaces where the app called exit, so the rest of that call does
                // not run.
                throw new SecurityException("exit held back");
            }
        });
        try {
            // Resolved through the manifest like a home-screen tap; setPackage keeps the match
            // within the app.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            open(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // With no minimum, settle still waits until a second passes without change.
            settle(0);
            show("launch");
            String steps = System.getProperty("steps", "").trim();
            // Steps split on ';' with blanks skipped, so "tap:OK; back" holds two steps.
            for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                say("> " + step);
                int minMs;
                try {
                    minMs = perform(step.contains(":") ? step.substring(0, step.indexOf(':')) : step, arg);
                } catch (Exception e) {
                    say("!! step failed: " + e);
                    // The failing screen is still printed and saved before the exception ends the
                    // run.
                    show(step + " (failed)");
                    throw e;
                }
                // wait:MS returns MS as the minimum; every other verb returns 0.
                settle(minMs);
                show(step);
            }
        } finally {
            // Reset to no manager rather than to any earlier one.
            System.setSecurityManager(null);
            StubServer.stop();
            log.close();
        }
    }

    /** Does one user action on the top screen; returns the least time to let pass afterwards. */
    private int perform(String verb, String arg) throws Exception {
        Activity top = top();
        switch (verb) {
            // root() is a showing dialog's window, so taps go to the dialog while it is open.
            case "tap": click(find(root(), arg)); break; // tap:TEXT#2 takes the second match
            case "tapid": click(byId(arg)); break;
            // X,Y are pixels on the saved PNG.
            case "tapat": {
                float x = Float.parseFloat(arg.split(",")[0]), y = Float.parseFloat(arg.split(",")[1]);
                View target = root(), decor = top.getWindow().getDecorView();
                // For a 1080 by 1920 decor and a 900 by 600 dialog, the touch shifts by 90 and 660
                // pixels.
                if (target != decor) { // a showing dialog takes the touch; on the PNG it sits centred
                    x -= (decor.getWidth() - target.getWidth()) / 2f;
                    y -= (decor.getHeight() - target.getHeight()) / 2f;
                }
                // Down and up share one time stamp, making a plain tap.
                long t = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
                    target.dispatchTouchEvent(event);
                    event.recycle();
                }
                break;
            }
            case "type": {
                // Everything after the first '=' is typed, so the text may itself contain '='.
                View v = arg.startsWith("=") ? root() : byId(arg.substring(0, arg.indexOf('='))); // type:=TEXT: the first field shown
                // An id on a wrapper works too: the first EditText inside it is used.
                EditText edit = v instanceof EditText ? (EditText) v : first(v, EditText.class);
                // Focus comes first, as a user's tap on the field would give it.
                edit.requestFocus();
                edit.setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "row": {
                RecyclerView list = need(first(top.getWindow().getDecorView(), RecyclerView.class), "list");
                int n = Integer.parseInt(arg);
                // Scrolling makes the row's holder exist, and settle(300) lets the list lay it out
                // before the lookup.
                list.scrollToPosition(n);
                settle(300);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
                if (holder == null) throw new IllegalStateException("no row " + n);
                // A row whose own view is not clickable is tapped on its first clickable child.
                click(holder.itemView.isClickable() ? holder.itemView : firstClickable(holder.itemView));
                break;
            }
            case "scroll": {
                // pager is set only when nothing on screen scrolls down but something scrolls
                // right.
                View pager = scrollable(top.getWindow().getDecorView(), true) == null ? scrollable(top.getWindow().getDecorView(), false) : null;
                if (pager != null) { // only a horizontal pager here: swipe it one page to the left
                    int[] at = new int[2];
                    pager.getLocationInWindow(at);
                    float y = at[1] + pager.getHeight() / 2f;
                    long down = SystemClock.uptimeMillis();
                    // Eleven events: down at 80% of the pager's width, nine moves, up at 20% (0.8
                    // − 0.06 × 10), each 16 ms of looper time apart.
                    for (int k = 0; k <= 10; k++) {
                        int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + pager.getWidth() * (0.8f - 0.06f * k), y, 0);
                        top.getWindow().getDecorView().dispatchTouchEvent(event);
                        event.recycle();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    }
                    break;
                }
                View list = need(scrollable(top.getWindow().getDecorView(), true), "scrollable view");
                // scroll moves four fifths of the view once; scroll:end repeats up to 50 times and
                // stops as soon as the view cannot scroll further down.
                for (int k = 0; k < (arg.equals("end") ? 50 : 1) && list.canScrollVertically(1); k++) {
                    list.scrollBy(0, list.getHeight() * 4 / 5);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                break;
            }
            case "refresh": {
                SwipeRefreshLayout swipe = need(onScreen(top.getWindow().getDecorView(), SwipeRefreshLayout.class), "pull-to-refresh list");
                // A pull gesture is not simulated: the listener is read from the layout's private
                // mListener field and called after the spinner is shown, as a pull would do.
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
                break;
            }
            case "menu": {
                Toolbar bar = first(top.getWindow().getDecorView(), Toolbar.class);
                // The number is the menu item id that show() prints in brackets.
                int id = Integer.parseInt(arg);
                // The toolbar's menu is tried first, else the activity's options menu through its
                // shadow.
                if (bar != null && bar.getMenu().findItem(id) != null) bar.getMenu().performIdentifierAction(id, 0);
                else shadowOf(top).clickMenuItem(id);
                break;
            }
            case "drawer": {
                DrawerLayout drawer = need(first(top.getWindow().getDecorView(), DrawerLayout.class), "drawer");
                // Opened without animation; settle(300) lets it lay out.
                drawer.openDrawer(Gravity.START, false);
                settle(300);
                if (arg.isEmpty()) break;
                NavigationView nav = first(drawer, NavigationView.class);
                // An exact title match, submenus included, is tried before a partial one; when no
                // item matches, a shown view with that text in the drawer is tapped instead, such
                // as one in its header.
                MenuItem item = menuItem(nav.getMenu(), arg, true);
                if (item == null) item = menuItem(nav.getMenu(), arg, false);
                if (item != null) ((MenuBuilder) nav.getMenu()).performItemAction(item, 0);
                else click(find(nav, arg));
                break;
            }
            case "search": {
                // The search view class is found by name and driven by reflection; false accepts
                // it while it is still hidden, before showSearch.
                View search = need(first(top.getWindow().getDecorView(), Class.forName("com.miguelcatalan.materialsearchview.MaterialSearchView").asSubclass(View.class), false), "search view");
                search.getClass().getMethod("showSearch").invoke(search);
                // true submits the query as well as setting it.
                search.getClass().getMethod("setQuery", CharSequence.class, boolean.class).invoke(search, arg, true);
                break;
            }
            case "back": top.onBackPressed(); break;
            case "wait": return Integer.parseInt(arg);
            case "screen": break;
            // A link arriving from outside the app, as a browser would send it; it opens only if
            // the app's manifest claims it.
            case "intent": open(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
            case "push": {
                // Builds the intent the app's notification service filters for, with the JSON as
                // its payload extra, and resolves which of the app's services answers it.
                Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(pkg).putExtra("payload", arg);
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                intent.setComponent(new ComponentName(pkg, info.serviceInfo.name));
                // That service is created and given one start command, as the system would on a
                // push.
                Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().startCommand(0, 1);
                break;
            }
            case "notif": {
                // Takes the last active notification; with none posted the array is empty and the
                // step fails.
                StatusBarNotification[] all = notificationManager().getActiveNotifications();
                StatusBarNotification latest = all[all.length - 1];
                // Sending the content intent records an activity start, which the next settle
                // opens.
                latest.getNotification().contentIntent.send();
                // Auto-cancel is applied here by hand.
                if ((latest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    notificationManager().cancel(latest.getTag(), latest.getId());
                }
                break;
            }
            case "pick":
                // Answers the last outside start with RESULT_OK and the file's absolute URI, as a
                // file picker would.
                shadowOf(outsideCaller).receiveResult(outsideForResult, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                outsideForResult = null;
                break;
            default: throw new IllegalArgumentException("unknown step " + verb);
        }
        return 0;
    }

    /** Lets time pass (real and looper time, drawing frames) until the screens stop changing for a second (at most 30 s). */
    private void settle(int minMs) throws Exception {
        // Ends once the signature has stayed the same for a full real second and minMs has passed,
        // or after minMs + 30 s in any case; wait:2000 thus takes 2 to 32 seconds.
        long start = System.currentTimeMillis();
        long quiet = start;
        String last = signature();
        while (System.currentTimeMillis() - start < minMs + 30000) {
            // Real sleep gives background threads, such as network calls, time to finish; idling
            // the looper then runs what they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Every start made since the last pass is opened in order, each on top of the one
            // before.
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) open(started);
            dropFinished();
            // Drawing each pass lets draw-driven scrolls and animations move on.
            frame();
            String now = signature();
            long t = System.currentTimeMillis();
            // Any change restarts the quiet second.
            if (!now.equals(last)) {
                last = now;
                quiet = t;
            } else if (t - quiet >= 1000 && t - start >= minMs) {
                break;
            }
        }
    }

    /** Starts the activity an intent resolves to within the app, as Android would, on top of the stack. */
    private void open(Intent intent) throws Exception {
        // The package manager picks what the manifest names for an implicit intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Anything outside the app, such as a chooser or browser, is only logged with its extras
        // and a chooser's inner extras, and kept for pick.
        if (info == null || info.activityInfo == null || !pkg.equals(info.activityInfo.packageName)) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser: what it would hand over
            say("   (not an activity of the app, not started: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : "") + (inner != null && inner.getExtras() != null ? " " + inner.getExtras() : "") + ")");
            outsideForResult = intent;
            outsideCaller = top();
            return;
        }
        // An implicit intent gets the resolved component, so the activity receives an explicit
        // intent as Android hands it over.
        if (intent.getComponent() == null) intent.setComponent(new ComponentName(pkg, info.activityInfo.name));
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Android's order: the activity below pauses, setup creates, starts and resumes the new
        // one, then the one below stops; a finishing activity is left for dropFinished.
        if (below != null && !below.get().isFinishing()) below.pause();
        say("   -> opens " + simple(info.activityInfo.name));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
        if (below != null && !below.get().isFinishing()) below.stop();
        stack.add(controller);
        stackIntents.add(intent);
    }

    /** Drops finished activities; the one that comes back on top restarts, gets its result and resumes. */
    private void dropFinished() {
        // Walks from the top down, so removing an entry leaves the lower indexes valid.
        for (int k = stack.size() - 1; k >= 0; k--) {
            Activity activity = stack.get(k).get();
            if (!activity.isFinishing()) continue;
            // Only the top activity is resumed; the others were paused and stopped when something
            // opened above them.
            boolean wasTop = k == stack.size() - 1;
            if (wasTop) stack.get(k).pause();
            stack.get(k).stop().destroy();
            // As Android does on destroy, windows the activity left open (dialogs, popups) are closed.
            for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                if (window != activity.getWindow().getDecorView() && activityOf(window.getContext()) == activity) {
                    app.getSystemService(android.view.WindowManager.class).removeViewImmediate(window);
                }
            }
            // Kept before removal: it is the request the result answers.
            Intent startIntent = stackIntents.get(k);
            stack.remove(k);
            stackIntents.remove(k);
            say("   <- closes " + activity.getClass().getSimpleName());
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                // Restart, then the result, then resume, the order in which Android calls
                // onActivityResult before onResume.
                back.restart();
                try {
                    // Any failure delivering the result is ignored, so the activity still resumes.
                    shadowOf(back.get()).receiveResult(startIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (Throwable notForResult) {
                }
                back.resume();
            }
        }
    }

    /** Draws the top window as the screen would each frame; scrolls and some animations advance only in draw. */
    private void frame() {
        if (top() == null) return;
        View decor = top().getWindow().getDecorView();
        // A new bitmap only when the window size changes; at least 1 by 1, since a bitmap cannot
        // have a zero side.
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
    }

    /**
     * Null when the stack is empty; settle, frame and show check for that.
     */
    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Only the latest dialog counts, and only while it is showing with its window attached; a
     * dismissed one gives null.
     */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getWindow().getDecorView().isAttachedToWindow() ? d : null;
    }

    /**
     * Unwraps context wrappers, such as a themed context around a dialog, until an Activity is
     * reached; null if there is none.
     */
    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) context = ((android.content.ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Views the user can act on: the dialog's if one is showing, else the top activity's. */
    private View root() {
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * Stack depth, top activity identity and every text of the top window and dialog; a change in
     * any of them counts as the screen changing.
     */
    private String signature() {
        if (top() == null) return "";
        StringBuilder out = new StringBuilder(stack.size() + top().toString());
        texts(top().getWindow().getDecorView(), out);
        if (dialog() != null) texts(dialog().getWindow().getDecorView(), out.append("dialog"));
        return out.toString();
    }

    /** Prints the top screen (title, texts, menu, dialog, toast, new notifications) and saves its PNG. */
    private void show(String after) throws Exception {
        Activity a = top();
        if (a == null) {
            say("== no activity left (after " + after + ")");
            return;
        }
        CharSequence title = a.getTitle();
        // The support action bar's title wins when the activity has one.
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            title = ((AppCompatActivity) a).getSupportActionBar().getTitle();
        }
        // "03-MainActivity" for the third shot; the same name labels the log line and the PNG.
        String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName());
        say("== " + name + "  title \"" + (title == null ? "" : title) + "\"  (after " + after + ")");
        StringBuilder out = new StringBuilder();
        texts(a.getWindow().getDecorView(), out);
        say(out.toString().replaceAll("\\n$", ""));
        Toolbar bar = first(a.getWindow().getDecorView(), Toolbar.class);
        if (bar != null && bar.getMenu().size() > 0) {
            StringBuilder menu = new StringBuilder("   menu:");
            for (int k = 0; k < bar.getMenu().size(); k++) {
                MenuItem item = bar.getMenu().getItem(k);
                // Hidden items are skipped; the bracketed number is what menu:N takes.
                if (item.isVisible()) menu.append(" [").append(item.getItemId()).append("] ").append(item.getTitle());
            }
            say(menu.toString());
        }
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dialogDecor = d.getWindow().getDecorView();
            StringBuilder dialogText = new StringBuilder();
            texts(dialogDecor, dialogText);
            say("   dialog:\n" + dialogText.toString().replaceAll("\\n$", ""));
            // Dims the screen with black at alpha 0x99 (153 of 255) and draws the dialog centred,
            // the layout tapat assumes.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // Shown windows belonging neither to the stack nor to the dialog, such as popups, are
        // drawn at their screen position.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean known = d != null && window == d.getWindow().getDecorView();
            for (ActivityController<? extends Activity> c : stack) known |= window == c.get().getWindow().getDecorView();
            if (known || !window.isShown()) continue;
            StringBuilder popupText = new StringBuilder();
            texts(window, popupText);
            say("   popup:\n" + popupText.toString().replaceAll("\\n$", ""));
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // Drops the dialog's translation before placing each popup.
            canvas.setMatrix(null);
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            say("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        StatusBarNotification[] posted = notificationManager().getActiveNotifications();
        // Relies on new notifications being appended at the end of the active list.
        for (int k = notificationsSeen; k < posted.length; k++) {
            android.os.Bundle extras = posted[k].getNotification().extras;
            say("   notification: " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        notificationsSeen = posted.length;
        File png = new File(SCREENS, name + ".png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        say("   saved " + png.getPath());
    }

    /** One line per text on screen, edit field (with its id), switch or text-less button; lists number rows. */
    private void texts(View v, StringBuilder out) {
        Rect onScreen = new Rect();
        // A hidden, fully transparent or off-screen view is skipped together with its whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f || !v.getGlobalVisibleRect(onScreen)) return;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            // An empty field shows its hint in parentheses.
            out.append("   [edit ").append(ids(v)).append("] ").append(e.getText().length() > 0 ? e.getText() : "(" + e.getHint() + ")").append('\n');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Checkable views print [x] or [ ], other clickable texts [button].
            out.append("   ").append(v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : v.isClickable() ? "[button] " : "")
                    .append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        } else if (!(v instanceof TextView) && !(v instanceof ViewGroup) && v.isClickable()) {
            // Icon buttons print their description, id name and centre as X,Y in window pixels.
            out.append("   [button").append(v.getContentDescription() != null ? " \"" + v.getContentDescription() + "\"" : "").append(name(v).isEmpty() ? "" : " #" + name(v))
                    .append(" at ").append(onScreen.centerX()).append(',').append(onScreen.centerY()).append("]\n");
        } else if (!(v instanceof TextView) && v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            out.append("   (").append(v.getContentDescription()).append(")\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int k = 0; k < group.getChildCount(); k++) {
                // Each list row is preceded by its adapter position, the N that row:N takes.
                if (v instanceof RecyclerView) out.append("   -- row ").append(((RecyclerView) v).getChildAdapterPosition(group.getChildAt(k))).append('\n');
                texts(group.getChildAt(k), out);
            }
        }
    }

    /** The id names of a view and its ancestors, e.g. "edittext in username", for tapid and type. */
    private String ids(View v) {
        StringBuilder out = new StringBuilder();
        // Climbs through the parents, stopping at the root or once 60 characters are collected.
        for (View n = v; n != null && out.length() < 60; n = n.getParent() instanceof View ? (View) n.getParent() : null) {
            if (!name(n).isEmpty()) out.append(out.length() > 0 ? " in " : "").append(name(n));
        }
        return out.toString();
    }

    /**
     * Gives the entry name only for ids of the app's own package; framework ids and ids that are
     * no resource give "".
     */
    private String name(View v) {
        try {
            return v.getId() != View.NO_ID && app.getResources().getResourcePackageName(v.getId()).equals(pkg) ? app.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception notAResource) {
            return "";
        }
    }

    /** First shown view whose text or content description equals TEXT, else contains it (case ignored). */
    private View find(View root, String text) {
        // "#N" picks the Nth match, so "OK#2" means the second view showing "ok"; a "#1" suffix is
        // stripped too, and a trailing '#' without digits stays part of the text.
        int n = text.matches(".*#\\d+") ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) : 1;
        String wanted = (n > 1 || text.endsWith("#1") ? text.substring(0, text.lastIndexOf('#')) : text).toLowerCase().trim();
        // The partial pass is used only if the exact one found fewer than N.
        for (boolean exact : new boolean[]{true, false}) {
            List<View> found = new ArrayList<>();
            find(root, wanted, exact, found);
            if (found.size() >= n) return found.get(n - 1);
        }
        throw new IllegalStateException("no view showing \"" + text + "\"");
    }

    /**
     * A matching view is not searched further down, so a view and its children never both count.
     */
    private void find(View v, String text, boolean exact, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        // Text first, then content description; both sides are lowercased, so case is ignored.
        for (CharSequence s : new CharSequence[]{v instanceof TextView ? ((TextView) v).getText() : null, v.getContentDescription()}) {
            String t = s == null ? "" : s.toString().toLowerCase().trim();
            if (!t.isEmpty() && (exact ? t.equals(text) : t.contains(text))) {
                found.add(v);
                return;
            }
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) find(((ViewGroup) v).getChildAt(k), text, exact, found);
        }
    }

    private View byId(String name) {
        // getIdentifier gives 0 for an unknown name, which leads to the exception below.
        int id = app.getResources().getIdentifier(name, "id", pkg);
        View v = id == 0 ? null : shownById(root(), id);
        // With a dialog open, the activity behind it is searched as well.
        if (v == null && dialog() != null) v = shownById(top().getWindow().getDecorView(), id);
        if (v == null) throw new IllegalStateException("no view with id " + name);
        return v;
    }

    /** The first view with that id that is on screen (e.g. on the shown page of a pager), else the first one. */
    private View shownById(View root, int id) {
        List<View> all = new ArrayList<>();
        collectById(root, id, all);
        for (View v : all) if (v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
        return all.isEmpty() ? null : all.get(0);
    }

    private void collectById(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collectById(((ViewGroup) v).getChildAt(k), id, found);
        }
    }

    /** Clicks like a finger would: the nearest clickable ancestor, or the row of a list it sits in. */
    private void click(View v) {
        for (View n = v; n != null; n = n.getParent() instanceof View ? (View) n.getParent() : null) {
            if (n.isClickable()) {
                n.performClick();
                return;
            }
            // A view inside an AdapterView is clicked as that list's item, with its position and
            // id, as a tap on the row would.
            if (n.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) n.getParent();
                int position = list.getPositionForView(n);
                list.performItemClick(n, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // With no clickable ancestor the view itself is clicked.
        v.performClick();
    }

    /**
     * Depth-first search for a shown clickable view; returns v itself when none is found, so click
     * still has a target.
     */
    private View firstClickable(View v) {
        if (v.isClickable() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = firstClickable(((ViewGroup) v).getChildAt(k));
                if (found != null) return found;
            }
        }
        return v;
    }

    /**
     * Turns a failed lookup into a message naming what the screen lacks.
     */
    private static <T> T need(T found, String what) {
        if (found == null) throw new IllegalStateException("no " + what + " on this screen");
        return found;
    }

    /** The first shown view that scrolls on down (vertical) or on to the right (not vertical). */
    private View scrollable(View v, boolean vertical) {
        // Depth-first, so the outermost match is returned first.
        if (v.isShown() && (vertical ? v.canScrollVertically(1) : v.canScrollHorizontally(1))) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = scrollable(((ViewGroup) v).getChildAt(k), vertical);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that type on screen (not on a pager's page beside it). */
    private <T extends View> T onScreen(View v, Class<T> type) {
        // Views that are hidden or off screen are pruned along with their children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                T found = onScreen(((ViewGroup) v).getChildAt(k), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private <T extends View> T first(View v, Class<T> type) {
        return first(v, type, true);
    }

    /**
     * With shown false a hidden match is accepted; hidden parents are still searched either way.
     */
    private <T extends View> T first(View v, Class<T> type, boolean shown) {
        if (type.isInstance(v) && (v.isShown() || !shown)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                T found = first(((ViewGroup) v).getChildAt(k), type, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first through submenus; a null title reads as "null".
     */
    private MenuItem menuItem(Menu menu, String title, boolean exact) {
        for (int k = 0; k < menu.size(); k++) {
            MenuItem item = menu.getItem(k);
            String t = String.valueOf(item.getTitle()).toLowerCase().trim();
            if (exact ? t.equals(title.toLowerCase()) : t.contains(title.toLowerCase())) return item;
            MenuItem sub = item.hasSubMenu() ? menuItem(item.getSubMenu(), title, exact) : null;
            if (sub != null) return sub;
        }
        return null;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * "a.b.MainActivity" becomes "MainActivity".
     */
    private static String simple(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Each line goes to the console and to run.txt.
     */
    private void say(String line) {
        System.out.println(line);
        log.println(line);
    }
}
