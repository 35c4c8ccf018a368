/*
 * Receives progress percentages during a download, then one result: onError or onFinished.
 */
package ads.cache;

public interface LiveCacheListener {
    void onError();

    void onFinished(String filepath, boolean download_done);

    void onProgress(int i);
}
