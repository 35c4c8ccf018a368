/*
 * Positive-button handler for the save-success dialog: it reaches the DetailActivity through the
 * task's download listener and calls showInviteReview with the tag "ActionSaveSuccess".
 */
package com.w.wp;

import android.content.DialogInterface;

public final class SaveSuccessClickListener implements DialogInterface.OnClickListener {

  public SaveSuccessClickListener(WallpaperSaveTask wallpaperSaveTask) {
    this.wallpaperSaveTask = wallpaperSaveTask;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.wallpaperSaveTask.downloadClickListener.activity.showInviteReview("ActionSaveSuccess");
  }

  private final WallpaperSaveTask wallpaperSaveTask;
}
