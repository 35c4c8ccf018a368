/*
 * Picks promoted-app entries from the static config in rotation and answers whether a placement
 * key appears in the pos list of params, caching each answer.
 */
package ads.cache;

import android.util.Log;

import com.w.wp.ZApplication;

import json.JsonList;
import json.JsonMap;

import util.ValueUtils;

import java.util.HashMap;

public final class InnerAdHelper {

    public static boolean enabled;

    public static int adIndex;

    public static JsonMap config;
    public static JsonMap params;
    public HashMap<String, String> urlParams = new HashMap<>();

    public static HashMap<String, Boolean> locationCache = new HashMap<>();

    /**
     * Returns entry adIndex of config l after adding name, image URL w and a store url taken from
     * the app map under its t key; the entry itself is modified, so later picks overwrite these
     * keys.
     */
    public static JsonMap nextInnerAd() {
        JsonList innerList = config.getJsonList("l");
        JsonMap find = innerList.getJsonMap(adIndex);
        String medium = config.getString("m");
        int i = adIndex + 1;
        adIndex = i;
        // With 3 entries, picking index 2 moves adIndex to 3, which wraps to 0.
        if (i >= innerList.size()) {
            adIndex = 0;
        }
        JsonMap app = config.getJsonMap("t").getJsonMap(find.getString("t"));
        // The referrer is percent-encoded and carries utm_source inner, the config's m as medium
        // and the entry's c as campaign.
        String url = app.getString("p") + "&referrer=utm_source%3Dinner%26utm_medium%3D" + medium + "%26utm_campaign%3D" + find.getString("c");
        find.put("name", app.getString("n"));
        find.put("w", ZApplication.imageBaseUrl + "/" + find.getString("img"));
        find.put("url", url);
        Log.i("innerAd", "url:" + url);
        return find;
    }


    public static boolean isLocationEnabled(String key) {
        // Answers are cached per key, including false when params is null, so later changes to
        // params are not seen for keys already asked.
        if (locationCache.containsKey(key)) {
            return Boolean.TRUE.equals(locationCache.get(key));
        }
        if (params != null && params.containsKey("pos")) {
            JsonList locations = params.getJsonList("pos");
            for (int i = 0; i < locations.size(); i++) {
                if (ValueUtils.asString(locations.get(i)).equals(key)) {
                    locationCache.put(key, Boolean.TRUE);
                    return true;
                }
            }
        }
        locationCache.put(key, Boolean.FALSE);
        return false;
    }
}
