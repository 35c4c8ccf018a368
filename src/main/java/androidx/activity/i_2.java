/*
 * Runs one fixed action, selected by an integer code, against a stored target object when executed
 * as a Runnable. run() switches on the code and casts the target. It then calls a method on the
 * target, passes it to a static helper, or runs inline logic that either persists a string queue
 * to SharedPreferences or loads emoji font metadata. The emoji case works with the loader through
 * its lock object, checking and re-reading its callback field under that lock before it delivers a
 * result or an error. A target of the wrong type makes run() throw ClassCastException.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.TraceCompat;
import androidx.emoji2.text.e_2;

import appcompat.PanelPresenter;

import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.yi;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import fonts.FontEntry;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import messaging.SharedPreferencesQueue;

import playback.TrackWatcher;

import profile.ProfileWriter;

import typeface.FontFiles;
import typeface.TypefaceFactory;

import vungle.AdController;
import vungle.AdPlayTask;
import vungle.AdPlayTask$Callbacks;
import vungle.InterstitialAdWrapper;

import work.WorkItem;

import workers.WorkRunnable;

public final class i_2 implements Runnable {
    /**
     * Action code read on each run(); it is final, so each instance repeats the same action.
     */
    public final int a_5;
    public final Object b;

    public i_2(Object obj, int i) {
        this.a_5 = i;
        this.b = obj;
    }

    /**
     * Writes the whole queue as one string while holding the queue's own lock, so entries cannot
     * change during iteration. Each entry is followed by the separator: entries a and b with
     * separator , are stored as a,b, and an empty queue stores an empty string.
     */
    private void a() {
        SharedPreferencesQueue prefsQueue = (SharedPreferencesQueue) this.b;
        synchronized (prefsQueue.queue) {
            SharedPreferences.Editor edit = prefsQueue.preferences.edit();
            String str = prefsQueue.queueName;
            StringBuilder sb = new StringBuilder();
            for (String str2 : prefsQueue.queue) {
                sb.append(str2);
                sb.append(prefsQueue.separator);
            }
            // commit() writes synchronously on the calling thread, unlike apply().
            edit.putString(str, sb.toString()).commit();
        }
    }

    @Override
    public final void run() {
        // Unlisted codes, including 15 and above, reach the default branch and require a
        // TrackWatcher target.
        switch (this.a_5) {
            case 0:
                j_2.c((j_2) this.b);
                return;
            case 1:
                ProfileWriter.write((Context) this.b);
                return;
            case 2:
                ((Toolbar) this.b).getMenu();
                return;
            case 3:
                ((PanelPresenter) this.b).close(false);
                return;
            case 4:
                androidx.emoji2.text.k_2.b_2 loader = (androidx.emoji2.text.k_2.b_2) this.b;
                // Returns without loading when no callback is set, checked under the loader's
                // lock.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                // Load the font, build the emoji metadata and hand it to the waiting callback.
                try {
                    FontEntry fontEntry = loader.d();
                    int resultCode = fontEntry.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero result code, for example 1, throws here and is reported through
                    // the callback's error path by the catch below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.n_2 metadataRepo;
                    try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.k_2.a_2 fontProvider = loader.c;
                        Context context = loader.a;
                        Objects.requireNonNull(fontProvider);
                        FontEntry[] fonts = {fontEntry};
                        Typeface typeface = TypefaceFactory.impl.create(context, fonts, 0);
                        ByteBuffer buffer = FontFiles.map(loader.a, fontEntry.uri);
                        // A null buffer or a null typeface fails the whole load through the catch
                        // below.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            // Trace sections nest; each finally closes its own section, so the
                            // outer one still ends when metadata creation throws.
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    synchronized (loader.d) {
                        // The callback is re-read under the lock rather than reused from the first
                        // check; a null value drops the result.
                        e_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    // b() runs after delivery on both the success and the error path.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        e_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                }
                return;
            case 5:
                WorkItem workItem = (WorkItem) this.b;
                // This case only hands off: the WorkRunnable with code 4 runs later on the item's
                // own executor.
                workItem.executor.execute(new WorkRunnable(workItem, 4));
                return;
            case 6:
                a();
                return;
            case 7:
                VungleInterstitialAdapter.a((InterstitialAdWrapper) this.b);
                return;
            case 8:
                IronSourceThreadManager.c((CountDownLatch) this.b);
                return;
            case 9:
                InterstitialAdLoader.b((yi) this.b);
                return;
            case 10:
                UnityAdsImplementation.a((IUnityAdsTokenListener) this.b);
                return;
            case 11:
                ShowOperationState.c((ShowOperationState) this.b);
                return;
            case 12:
                ((IUnityAdsInitializationListener) this.b).onInitializationComplete();
                return;
            case 13:
                AdPlayTask$Callbacks.dispatch((AdPlayTask) this.b);
                return;
            case 14:
                AdController.finish((AdController) this.b);
                return;
            default:
                TrackWatcher.checkTracks((TrackWatcher) this.b);
                return;
        }
    }
}
