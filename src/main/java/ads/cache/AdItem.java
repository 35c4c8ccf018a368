/*
 * One configured ad unit, read from a config map's an, au and sceneId keys, with its type and load
 * status.
 */
package ads.cache;

import json.JsonMap;

public final class AdItem {
    public int adNumber;
    public String adUnit;
    public int adType = 11;
    public int status = 97;
    public long loadStartTime = 0;
    public String sceneId;

    public AdItem(JsonMap adConfig, int adType2) {
        this.adNumber = adConfig.getInt("an");
        this.adUnit = adConfig.getString("au");
        this.adType = adType2;
        this.sceneId = adConfig.getString("sceneId");
    }


    /**
     * Status 476 also stamps loadStartTime, which AdManager.pollAd uses to request the load again
     * after 20000 ms.
     */
    public final void setStatus(int status2) {
        status = status2;
        if (status2 == 476) {
            loadStartTime = System.currentTimeMillis();
        }
    }
}
