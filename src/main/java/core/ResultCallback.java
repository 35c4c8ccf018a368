package core;

import json.JsonMap;

/**
 * Receives a server answer on the request's background thread: onResult with the parsed JSON
 * object when the call succeeded, then onComplete in every case.
 */
public abstract class ResultCallback {
    public abstract void onResult(JsonMap result);

    public void onComplete() {
    }
}
