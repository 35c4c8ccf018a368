// Stand-in for the ScalableVideoView library's scale type (not served here): the values the app names.
package com.yqritc.scalablevideoview;

/**
 * Only three values; the library's enum has many more.
 */
public enum ScalableType {
    NONE,
    FIT_XY,
    CENTER_CROP
}
