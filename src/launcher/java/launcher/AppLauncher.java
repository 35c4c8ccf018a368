/*
 * Drives the app inside Robolectric from a plain main method. run starts the stub server and
 * resolves the package's launch intent. It then alternates between start, which builds an activity
 * through its startup, and waitForNextActivity, which idles the main looper until that activity
 * starts another one or shows list rows. printScreen walks the view tree of each screen reached,
 * using findList, collectTexts and shadowDialogs.
 */
package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host, Robolectric: starts the stub server, lets Robolectric create the
 * application and launch the manifest's launcher activity, follows each screen the app opens until
 * the home screen has its rows, and prints every screen it reaches. A launcher, not a test: it
 * asserts nothing, and `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Running the class through JUnitCore lets RobolectricTestRunner set up the Android
     * environment; each failure's trace is printed and the exit status is 0 only when the run
     * succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server is started before the application is used and stopped in the finally block,
        // so it also goes down when a screen throws.
        StubServer server = new StubServer(8808);
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            // Follows at most five screens. The next intent is taken before printing, so the
            // printed screen shows its state after the looper has idled; a null intent means rows
            // appeared or the wait ran out.
            for (int screen = 0; screen < 5 && activity != null; screen++) {
                Intent next = waitForNextActivity(activity);
                printScreen(activity);
                if (next == null) {
                    break;
                }
                activity = start(next);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Expects an intent with an explicit component naming an Activity subclass, otherwise
     * asSubclass throws; setup() drives create, start and resume before the activity is returned.
     */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the activity opens another screen, fills its list or 10 s pass. */
    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each pass idles first so queued main-thread work runs; getNextStartedActivity then
        // removes the recorded intent, so one start is returned only once.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            ListView list = findList(activity.getWindow().getDecorView());
            // A filled list ends the walk: null tells run there is no further screen to follow.
            if (list != null && list.getChildCount() > 0) {
                return null;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Depth-first in child order: the view itself if it is a ListView, else the first ListView
     * among its descendants, or null when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void printScreen(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts, true);
        System.out.println("   texts: " + texts);
        ListView list = findList(activity.getWindow().getDecorView());
        if (list != null) {
            // The adapter count covers every row, but only laid-out children are printed, each
            // shifted by the first visible position; with first visible position 4, child 0 prints
            // as row 4.
            System.out.println("   list: " + list.getAdapter().getCount() + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collectTexts(list.getChildAt(i), row, false);
                System.out.println("   row " + (list.getFirstVisiblePosition() + i) + ": " + row);
            }
        }
        for (android.app.Dialog dialog : shadowDialogs()) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts, false);
            System.out.println("   dialog: " + dialogTexts);
        }
    }

    static List<android.app.Dialog> shadowDialogs() {
        List<android.app.Dialog> dialogs = new ArrayList<>();
        android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            dialogs.add(latest);
        }
        return dialogs;
    }

    static void collectTexts(View view, List<String> texts, boolean skipLists) {
        // An invisible or gone view hides its whole subtree from the result, and with skipLists
        // set a ListView subtree is skipped as well.
        if (view.getVisibility() != View.VISIBLE || (skipLists && view instanceof ListView)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts, skipLists);
            }
        }
    }
}
