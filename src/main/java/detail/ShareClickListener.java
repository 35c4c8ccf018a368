package detail;

import android.content.Intent;
import android.view.View;

import ads.cache.ErrorLogger;

import com.w.wp.DetailActivity;

/**
 * Shares the wallpaper's image link through the system share sheet.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.wallpaper.getImageUrl());
        ErrorLogger.logEvent("shareWallpaper", String.valueOf(activity.wallpaper.id));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
