package admob;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Marks AdMob ready when its SDK finishes initialising; until then the poller only re-initialises.
 */
public final class AdmobInitListener implements OnInitializationCompleteListener
{
    /**
     * Sets only the flag; the adapter statuses in initializationStatus are not checked.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus)
    {
        AdmobState.initialized = true;
        Log.d("AdmobSDK", "initialized");
    }
}
