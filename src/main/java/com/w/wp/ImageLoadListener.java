package com.w.wp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import request.LoadListener;

/**
 * Once the full image is ready, hides the thumbnail placeholder and shows the full-image view. On
 * failure the placeholder stays.
 */
public final class ImageLoadListener implements LoadListener<Drawable> {
    public final ImageView miniImage;
    public final ImageView detailImage;

    public ImageLoadListener(ImageView miniImage, ImageView detailImage) {
        this.miniImage = miniImage;
        this.detailImage = detailImage;
    }

    @Override
    public final void onReady(Object resource) {
        miniImage.setVisibility(View.GONE);
        detailImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailed() {

    }
}
