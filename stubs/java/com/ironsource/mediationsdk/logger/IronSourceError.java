// Stand-in for the IronSource SDK (not served here): only the members the app calls.

package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage)
    {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString()
    {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
