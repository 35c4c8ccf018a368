package com.w.wp;

import android.view.View;

/**
 * The set button: after the unlock check, a still image is downloaded and then applied by
 * SetWallpaperTask; an animated wallpaper goes to the live-wallpaper flow.
 */
public final class SetClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public SetClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The unlock check comes first; when it returns true, nothing is set.
        if (DetailActivity.tryShowUnlockDialog(this.activity)) {
            return;
        }
        if (this.activity.wallpaper.type == 2) {
            this.activity.setLiveWallpaper();
            return;
        }
        // Installed before the download starts, so it is in place when the download finishes.
        this.activity.setCallback = this.activity.new SetCallback() {
            @Override
            public void onSetFinished() {
                activity.new SetWallpaperTask(0).execute();
            }
        };
        DetailActivity.startDownload(this.activity);
    }
}
