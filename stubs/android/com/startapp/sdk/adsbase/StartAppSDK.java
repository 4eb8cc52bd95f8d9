/* Stand-in for the StartApp SDK (com.startapp.sdk.adsbase), which is not served: it shows no ad. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void enableReturnAds(boolean enabled) {
    }
}
