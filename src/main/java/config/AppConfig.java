package config;

import json.JsonList;
import json.JsonMap;

/**
 * App-wide settings: the package and open count are set at start, the rest comes from the init
 * answer's "config" object (see apply) and its "home" sections.
 */
public final class AppConfig {
    public static String packageName;
    /**
     * Set by ZApplication.onCreate, 1 on the first launch.
     */
    public static int openTimes = 0;
    public static boolean userWallpapersSet = false;

    public static int reviewMode = 0;
    public static int rateMode = 0;
    public static boolean rateEnabled = false;
    public static boolean logAllEvents = false;
    public static boolean trackClicks = false;
    public static boolean logImpressions = false;

    /** Home sections, each {"list": [categories]}; DiverseAdapter.homeIndex picks one. */
    public static JsonList homeData = new JsonList();

    /**
     * Overwrites these six fields on every call; all other fields keep their values.
     */
    public static void apply(JsonMap config) {
        reviewMode = config.getInt("reviewMode");
        rateMode = config.getInt("rateMode");
        rateEnabled = config.getBoolean("rateEnabled");
        logAllEvents = config.getBoolean("logAllEvents");
        trackClicks = config.getBoolean("trackClicks");
        logImpressions = config.getBoolean("logImpressions");
    }
}
