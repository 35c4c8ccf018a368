package model;

import com.w.wp.ZApplication;

import json.JsonMap;

import java.io.Serializable;

/**
 * One wallpaper from the server: type 1 is a still image, type 2 an animated one with a video.
 * Every URL is built from the image base and the item's "img" path.
 */
public final class WallpaperItem implements Serializable {
    public int id;
    public int type;
    public String img;

    public WallpaperItem(JsonMap data) {
        this.id = data.getInt("id");
        this.type = data.getInt("type");
        this.img = data.getString("img");
    }

    /** A wallpaper stays locked until a watched ad stores false under its id. */
    public boolean isLocked() {
        return ZApplication.unlockStates.getBoolean(String.valueOf(id), true);
    }

    public String getGifPrefix() {
        return ZApplication.imageBaseUrl + "/" + img;
    }

    public String getImageUrl() {
        return getGifPrefix() + ".jpg";
    }

    public String getThumbUrl() {
        return getGifPrefix() + "-" + ZApplication.thumbnailSize + ".jpg";
    }

    public String getCoverUrl() {
        return getGifPrefix() + "-cover.jpg";
    }

    public String getVideoUrl() {
        return getGifPrefix() + ".mp4";
    }
}
