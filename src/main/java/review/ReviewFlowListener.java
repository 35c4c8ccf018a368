package review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.w.wp.ReviewCanceledListener;

import ads.cache.AdManager;
import wallpaper.ui.WallpaperAdapter;

/**
 * The grid's review steps, picked by action: 1 answers the review request (a granted one starts
 * the in-app review flow, a failed one opens the store), 2 ends the flow, after which the rate
 * prompt stays hidden as after a store visit.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final WallpaperAdapter adapter;
    public final ReviewManager manager;
    public final int action;

    public ReviewFlowListener(WallpaperAdapter adapter, ReviewManager manager, int action) {
        this.adapter = adapter;
        this.manager = manager;
        this.action = action;
    }

    @Override
    public void onComplete(Task task) {
        if (action == 2) {
            AdManager.logEvent("reviewDone");
            adapter.saveInviteCount(999);
        } else if (task.isSuccessful()) {
            manager.launchReviewFlow((Activity) adapter.getContext(), (ReviewInfo) task.getResult())
                    .addOnCanceledListener(new ReviewCanceledListener())
                    .addOnCompleteListener(new ReviewFlowListener(adapter, manager, 2));
        } else {
            AdManager.logEvent("reviewRequestFail");
            adapter.openStore();
        }
    }
}
