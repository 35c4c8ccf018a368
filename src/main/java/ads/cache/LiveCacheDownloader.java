/*
 * Downloads an entry's url on this thread and reports progress and the outcome to the entry's
 * listener, whose methods therefore run off the UI thread.
 */
package ads.cache;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class LiveCacheDownloader extends Thread {
    public final LiveCacheEntry task;

    @Override
    public final void run() {
        URL url = null;
        try {
            url = new URL(task.url);
        } catch (MalformedURLException e) {
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
        // A malformed URL ends the download at once with onError and no file.
        if (url == null) {
            task.listener.onError();
            return;
        }
        // The download is written to a file of its own and takes the entry's name only when whole,
        // so a lookup that runs meanwhile never finds a partial file.
        File part = new File(task.filePath + "-" + getId());
        try {
            Log.d("LiveCache", "start_download:" + task.filePath + "," + task.url);
            OutputStream output = new FileOutputStream(part);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            // Reads in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int total = 0;
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                total += read;
                // No percentage is reported when the length is unknown (-1) or zero.
                if (length > 0) {
                    // The percentage is computed in double and truncated: 512 of 2048 bytes gives
                    // 25.
                    task.listener.onProgress((int) ((((double) total) / length) * 100.0d));
                }
            }

            output.flush();
            is.close();
            output.close();
            part.renameTo(new File(task.filePath));
            Log.d("LiveCache", "Success:" + task.filePath);
            // download_done true marks a fresh download, against false when LiveCacheEntry finds
            // the file already present.
            task.listener.onFinished(task.filePath, true);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(e);
            // Deletes the partial file, then reports the failure.
            try {
                File file = part;
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception deleteError) {
                ErrorLogger.logError(deleteError);
                Log.d("LiveCache", "Exception" + e.toString());
            } finally {
                Log.d("LiveCache", "Down finally");
            }
            task.listener.onError();
        }
    }

    public LiveCacheDownloader(LiveCacheEntry task2) {
        this.task = task2;
    }
}
