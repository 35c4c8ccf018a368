package request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's RequestListener in the app's short form: onReady when the resource is ready, onFailed
 * when the load failed. Both let Glide go on as usual.
 */
public interface LoadListener<R> extends RequestListener<R> {
    void onReady(Object resource);

    void onFailed();

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        onFailed();
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        onReady(resource);
        return false;
    }
}
