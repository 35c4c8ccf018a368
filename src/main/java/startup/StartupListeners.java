package startup;

import android.util.Log;

import com.ironsource.mediationsdk.sdk.InitializationListener;

import ad.mediation.AdSettings;

/**
 * Listeners handed to SDKs at startup.
 */
public final class StartupListeners
{
    // IronSource is usable only after its init completes; the poller waits for AdSettings.enabled.
    public static final InitializationListener ironSourceInit = new InitializationListener()
    {
        @Override
        public void onInitializationComplete()
        {
            AdSettings.enabled = true;
            Log.i("is-init", "complete");
        }
    };
}
