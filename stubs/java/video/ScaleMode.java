// Stand-in for the ScalableVideoView library's scale type (not served here): the values the app names.
package video;

public enum ScaleMode {
    NONE,
    FIT_XY,
    CENTER_CROP
}
