package detail;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.w.wp.DetailActivity;
import com.w.wp.ReviewCanceledListener;

/**
 * Answer to the detail screen's review request: a granted one shows the star image while the
 * in-app review flow runs and hides it when the flow ends; a failed one opens the store page.
 */
public final class StarLoadCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final DetailActivity activity;
    public final LinearLayout starLayout;
    public final ReviewManager manager;

    public StarLoadCompleteListener(DetailActivity activity, LinearLayout starLayout, ReviewManager manager) {
        this.activity = activity;
        this.starLayout = starLayout;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (!task.isSuccessful()) {
            activity.openMarket();
            return;
        }
        starLayout.setVisibility(View.VISIBLE);
        manager.launchReviewFlow(activity, task.getResult())
                .addOnCanceledListener(new ReviewCanceledListener())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> flow) {
                        starLayout.setVisibility(View.GONE);
                    }
                });
    }
}
