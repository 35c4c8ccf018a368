/*
 * Maps a URL to a cache file in the app's files directory, named tmp-l- plus the URL's MD5, then
 * either reports it finished at once or starts a LiveCacheDownloader for it.
 */
package ads.cache;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

public final class LiveCacheEntry {
    public String url;
    public Context context;
    public LiveCacheListener listener;
    public String filePath;

    public LiveCacheEntry(Context context, String url2, LiveCacheListener listener2) {
        this.url = url2;
        this.context = context;
        this.listener = listener2;
        // Identical URLs share one path, so a second entry for a URL still downloading finds no
        // file and starts its own download.
        this.filePath = this.context.getFilesDir() + "/tmp-l-" + md5(this.url);

        boolean exists = false;
        try {
            exists = new File(this.filePath).exists();
        } catch (Exception e) {
            // treated as not cached
        }
        // An existing file is a whole download (see LiveCacheDownloader) and is reported as
        // finished with download_done false.
        if (exists) {
            // onFinished runs inside this constructor on the caller's thread, before the new entry
            // is returned.
            this.listener.onFinished(this.filePath, false);
        } else {
            new LiveCacheDownloader(this).start();
        }
    }

    // Lowercase hex MD5 of the text, or null when hashing fails
    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer hex = new StringBuffer();
            for (int k = 0; k < bytes.length; k++) {
                // Java bytes are signed, so -16 becomes 240 and is written f0; values under 16 get
                // a leading 0, so 5 becomes 05, giving two hex digits per byte.
                int value = bytes[k];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
