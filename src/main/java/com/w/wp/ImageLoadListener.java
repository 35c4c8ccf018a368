/*
 * Swaps the thumbnail placeholder for the full-size image view once Glide finishes the full-image
 * request that DetailActivity's header attaches it to.
 */
package com.w.wp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Once the full image is ready, hides the thumbnail placeholder and shows the full-image view. On
 * failure the placeholder stays.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageView miniImage;
    public final ImageView detailImage;

    public ImageLoadListener(ImageView miniImage, ImageView detailImage) {
        this.miniImage = miniImage;
        this.detailImage = detailImage;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        miniImage.setVisibility(View.GONE);
        detailImage.setVisibility(View.VISIBLE);
        // Returning false lets Glide still deliver the drawable to the target view.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        // Returning false keeps Glide's default failure handling for the target.
        return false;
    }
}
