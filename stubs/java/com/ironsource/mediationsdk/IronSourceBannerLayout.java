// Stand-in for the IronSource SDK (not served here): only the members the app calls; a plain, empty banner view.

package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout
{
    private LevelPlayBannerListener levelPlayBannerListener;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size)
    {
        super(activity);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener)
    {
        levelPlayBannerListener = listener;
    }

    public LevelPlayBannerListener getLevelPlayBannerListener()
    {
        return levelPlayBannerListener;
    }
}
