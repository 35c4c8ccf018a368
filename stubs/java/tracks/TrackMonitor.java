// Stand-in for an internal class of a media playback library (not served): only the members the app's code names.

package tracks;

public final class TrackMonitor {
    public static void checkTracks(TrackMonitor monitor) {
    }
}
