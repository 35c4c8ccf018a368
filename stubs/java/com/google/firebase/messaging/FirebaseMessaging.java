// Stand-in for a class of Firebase Cloud Messaging (not served): only the members the app's code names.

package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {
    public Context d;
}
