/*
 * Handles taps on the download control. Unless DetailActivity.tryShowUnlockDialog returns true, it
 * installs a new WallpaperSaveTask as the activity's setCallback and then calls startDownload.
 */
package com.w.wp;

import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
  public final DetailActivity activity;

  public DownloadClickListener(DetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (DetailActivity.tryShowUnlockDialog(this.activity)) {
      return;
    }
    this.activity.setCallback = new WallpaperSaveTask(this);
    DetailActivity.startDownload(this.activity);
  }
}
