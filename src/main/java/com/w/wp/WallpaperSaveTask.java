/*
 * Saves the downloaded wallpaper as a JPEG in shared storage once the activity's set step
 * finishes, then reports the result in a dialog. DownloadClickListener creates it and installs it
 * as DetailActivity's callback, and the task reaches the activity only through that listener. On
 * API 29 and later it creates a MediaStore entry under DCIM/ and streams the image into it. Older
 * versions write a file into a folder named by the app_name string and register it with the media
 * store and scanner. Success logs an event and offers a dialog whose OK leads to a review
 * invitation.
 */
package com.w.wp;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import ads.cache.AdManager;
import ads.cache.ErrorLogger;

import com.wang.avi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class WallpaperSaveTask extends DetailActivity.SetCallback {
    @Override
    public final void onSetFinished() {
        // Before API 29, writing to external storage needs WRITE_EXTERNAL_STORAGE; from 29 on, the
        // MediaStore insert below is used, so the check is skipped.
        if (Build.VERSION.SDK_INT < 29 && androidx.core.content.ContextCompat.checkSelfPermission(this.downloadClickListener.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Ask only once; afterwards the save is attempted anyway
            if (!this.downloadClickListener.activity.headerInitialized) {
                // The flag is set before the request and the method returns without saving, so a
                // save only happens on a later call.
                this.downloadClickListener.activity.headerInitialized = true;
                androidx.core.app.ActivityCompat.requestPermissions(this.downloadClickListener.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 923);
                return;
            }
        }

        // Stays true unless the image entry can't be created, compressing fails or writing throws
        boolean saveOk = true;

        final DetailActivity activity = this.downloadClickListener.activity;
        // Decodes the whole downloaded file into memory; the same Bitmap is compressed in
        // whichever branch runs below.
        Bitmap saveBitmap = BitmapFactory.decodeFile(activity.filePath);
        // Name comes from the wallpaper id, e.g. id 42 gives wallpaper-42.jpg, so saving the same
        // wallpaper again reuses the name.
        String fileName = "wallpaper-" + activity.wallpaper.id + ".jpg";
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                if (Build.VERSION.SDK_INT >= 29) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
                } else {
                    contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                }
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
                // insert returns the new entry's Uri, or null, which marks the save as failed.
                final Uri insertUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (insertUri != null) {
                    final OutputStream outputStream = activity.getContentResolver().openOutputStream(insertUri);
                    if (outputStream != null) {
                        // Quality 100 is the highest JPEG setting.
                        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    }
                } else {
                    saveOk = false;
                }

            } catch (Exception e) {
                // An exception from inserting, opening or writing is logged and turns the result
                // into a failure.
                ErrorLogger.logException(e);
                saveOk = false;
            }
        } else {
            // Writes to a folder at the root of external storage named by the app_name string,
            // creating the folder if it is missing.
            File path = new File(
                    Environment.getExternalStorageDirectory(),
                    activity.getResources().getString(
                            R.string.app_name));
            if (!path.exists())
                path.mkdir();
            File fileImage = new File(path, fileName);
            // A file left by an earlier save of the same wallpaper is deleted so the new one takes
            // its place.
            if (fileImage.exists())
                fileImage.delete();
            try (FileOutputStream out = new FileOutputStream(fileImage)) {
                // If compress returns false, nothing is registered and the save fails.
                if (saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    out.close();

                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, fileImage.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri uri = activity.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri));
                    } else {
                        // insertImage adds a copy to the media store, and the scan broadcast makes
                        // the written file itself visible to gallery apps.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                fileImage.getAbsolutePath(), fileName, null);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(fileImage)));
                    }

                } else {
                    saveOk = false;
                }
            } catch (final Exception e) {
                // Errors here are reported three ways: ErrorLogger, logcat under the tag
                // "IOException", and the stack trace.
                ErrorLogger.logException(e);
                Log.e("IOException", "IOException:" + e.getMessage());
                e.printStackTrace();
                saveOk = false;
            }
        }
        if (saveOk) {
            Bundle normalData = new Bundle();
            // The wallpaper id is sent as a string in the event bundle.
            normalData.putString("id", String.valueOf(this.downloadClickListener.activity.wallpaper.id));
            AdManager.logFirebaseEvent("detailDownloadSuccess", normalData);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.downloadClickListener.activity);
            builder.setMessage(com.sr.lord.krishna.R.string.save_success);
            builder.setPositiveButton("Ok", new SaveSuccessClickListener(this));
            // A dialog needs a live activity window, so nothing is shown once the activity is
            // finishing.
            if (!this.downloadClickListener.activity.isFinishing()) {
                builder.show();
            }
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.downloadClickListener.activity);
            builder.setMessage(com.sr.lord.krishna.R.string.save_fail);
            // Failure shows the save_fail message with a Close button handled by
            // SaveFailClickListener.
            builder.setPositiveButton("Close", new SaveFailClickListener());
            if (!this.downloadClickListener.activity.isFinishing()) {
                    builder.show();
            }
        }
    }

    public WallpaperSaveTask(DownloadClickListener downloadClickListener) {
        // SetCallback is an inner class of DetailActivity, so this qualified super call supplies
        // the listener's activity as the enclosing instance.
        downloadClickListener.activity.super();
        this.downloadClickListener = downloadClickListener;
    }

    /**
     * All access to the activity goes through this listener's activity field.
     */
    public final DownloadClickListener downloadClickListener;
}
