package callbacks;

import android.util.Log;

import core.ResultCallback;
import json.JsonMap;

/**
 * Callback for fire-and-forget posts: the answer is only logged.
 */
public final class PostCallback extends ResultCallback {
    @Override
    public void onResult(JsonMap result) {
        // Runs on the request's background thread.
        Log.i("PostCallback", result.toJsonString());
    }
}
