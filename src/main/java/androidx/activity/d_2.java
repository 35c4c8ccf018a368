/*
 * Runs one of many fixed actions on a single stored target object when executed, so that a target
 * plus an action code can serve as a Runnable. The constructor stores the code and the target.
 * run() switches on the code, casts the target to the type that action expects, and then either
 * calls a method on it or hands it to a static helper. Most actions are single calls, while the
 * activity-recreation and messaging-setup codes carry their own logic inline. Nothing is shared
 * between instances, and a target of the wrong type makes run() throw ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import appcompat.PanelPresenter;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ironsource.lifecycle.b_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.yi;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.banners.BannerView;

import compat.ActivityRecreator;
import compat.ActivityUtils;
import compat.RecreateCheckTask;
import compat.UnregisterCallbacksTask;

import installations.InstallationsManager;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import messaging.ProxyNotifications;
import messaging.ServiceBinding;

import profile.ProfileTask;

import tracks.TrackMonitor;

import vungle.AdController;
import vungle.AdLoadTask;
import vungle.AdLoadTask$Callbacks;
import vungle.RewardedAdWrapper;

public final class d_2 implements Runnable {
    /**
     * Action selector read by run(); it is final, so each instance always performs the same
     * action.
     */
    public final int a_5;
    /**
     * Target of the action; run() casts it to the type the chosen case expects.
     */
    public final Object b;

    public d_2(Object obj, int i) {
        this.a_5 = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        // Codes not listed below, such as 1 or anything above 20, reach the default branch, which
        // then requires the target to be a Button.
        switch (this.a_5) {
            case 0:
                ((ComponentActivity) this.b).invalidateOptionsMenu();
                return;
            case 2:
                ((Toolbar) this.b).showOverflowMenu();
                return;
            case 3:
                ((PanelPresenter) this.b).refresh();
                return;
            case 4:
                Activity activity = (Activity) this.b;
                int i = ActivityUtils.marker;
                // Does nothing for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    Class cls = ActivityRecreator.activityThreadClass;
                    boolean recreated = false;
                    // On API 28 and above the else branch calls recreate() directly. Below it, the
                    // reflective block is skipped, leaving recreated false, when a relaunch call
                    // is needed but relaunchMethod is missing, or when neither stop method was
                    // resolved.
                    if (Build.VERSION.SDK_INT < 28) {
                        // Relaunch through the main thread's hooks; fall back to recreate() if that is not possible.
                        if (!(ActivityRecreator.needsRelaunchCall() && ActivityRecreator.relaunchMethod == null
                                || ActivityRecreator.performStopMethod == null && ActivityRecreator.performStopLegacyMethod == null)) {
                            try {
                                // A null token or null main-thread object leaves recreated false,
                                // so the plain recreate() at the end runs instead.
                                Object token = ActivityRecreator.tokenField.get(activity);
                                if (token != null) {
                                    Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        ActivityRecreator.RecreationCallbacks callbacks = new ActivityRecreator.RecreationCallbacks(activity);
                                        // The callbacks are registered and the RecreateCheckTask
                                        // is posted before the relaunch or recreate call, so both
                                        // are in place for whatever that call triggers.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRecreator.mainHandler;
                                        handler.post(new RecreateCheckTask(callbacks, token));
                                        try {
                                            if (ActivityRecreator.needsRelaunchCall()) {
                                                // The relaunch is invoked reflectively on the
                                                // main-thread object with the activity's token and
                                                // fixed null, zero and false arguments.
                                                ActivityRecreator.relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Unregistering is posted from a finally block, so the
                                            // callbacks are removed even when the invoke throws;
                                            // being posted after the check task on the same
                                            // handler, it runs after that task.
                                            handler.post(new UnregisterCallbacksTask(application, callbacks));
                                        }
                                        // Only reached when invoke or recreate returned normally;
                                        // any Throwable is swallowed by the catch and leaves this
                                        // false.
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        activity.recreate();
                        recreated = true;
                    }
                    // Fallback for every below-28 case where the reflective path was skipped,
                    // found a null field or threw.
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            case 5:
                ((androidx.emoji2.text.k_2.b_2) this.b).c();
                return;
            case 6:
                Context context = (Context) this.b;
                // Core size 0, maximum 1 and a zero keep-alive give a single worker thread that
                // ends once the queue is empty; the executor is not kept, so each run creates a
                // new one.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileTask(context, 1));
                return;
            case 7:
                InstallationsManager installationsManager = (InstallationsManager) this.b;
                Object lock = InstallationsManager.lock;
                installationsManager.refresh(false);
                return;
            case 8:
                Context messagingContext = ((FirebaseMessaging) this.b).d;
                Context applicationContext = messagingContext.getApplicationContext();
                // Falls back to the messaging context itself when it has no application context.
                Context preferencesContext = applicationContext == null ? messagingContext : applicationContext;
                // Setup runs only while the proxy_notification_initialized flag is unset or false;
                // once it is stored as true, this case does nothing.
                if (!preferencesContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to enabled and changes only when the manifest meta-data
                    // holds the key; 128 is PackageManager.GET_META_DATA, without which metaData
                    // would be null.
                    boolean delegationEnabled = true;
                    try {
                        Context appContext = messagingContext.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // Below Android Q no configuration is attempted: a completed task is created
                    // and the case returns.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // From Android Q on, configuration goes to ProxyNotifications with the
                    // delegation choice and a new completion source; its task is fetched but not
                    // awaited here.
                    ProxyNotifications.configure(messagingContext, delegationEnabled, taskCompletionSource);
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            case 9:
                ServiceBinding.BindRequest request = (ServiceBinding.BindRequest) this.b;
                // requireNonNull throws NullPointerException for a null request before anything is
                // logged; otherwise the intent's action is logged and the request is finished.
                Objects.requireNonNull(request);
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " App may get closed.");
                request.finish();
                return;
            case 10:
                // Codes 10 through 20 each pass the target to a static method on the named class,
                // with no further logic here.
                VungleRewardedVideoAdapter.a((RewardedAdWrapper) this.b);
                return;
            case 11:
                b_2.d((b_2) this.b);
                return;
            case 12:
                LevelPlayNativeAd.d((LevelPlayNativeAd) this.b);
                return;
            case 13:
                TestSuiteActivity.c((TestSuiteActivity) this.b);
                return;
            case 14:
                RewardedAdLoader.b((yi) this.b);
                return;
            case 15:
                BiddingBaseManager.a((BiddingBaseManager) this.b);
                return;
            case 16:
                LoadModuleDecoratorTimeout.a((LoadOperationState) this.b);
                return;
            case 17:
                BannerView.a((BannerView) this.b);
                return;
            case 18:
                AdController.start((AdController) this.b);
                return;
            case 19:
                AdLoadTask$Callbacks.dispatch((AdLoadTask) this.b);
                return;
            case 20:
                TrackMonitor.checkTracks((TrackMonitor) this.b);
                return;
            default:
                ((Button) this.b).setText("WATCH AN AD TO UNLOCK");
                return;
        }
    }
}
