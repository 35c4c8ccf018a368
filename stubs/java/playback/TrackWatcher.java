// Stand-in for an internal class of a media playback library (not served): only the members the app's code names.

package playback;

public final class TrackWatcher {
    public static void checkTracks(TrackWatcher watcher) {
    }
}
