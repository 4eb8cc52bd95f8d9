/* Stand-in for the StartApp SDK (com.startapp.sdk.adsbase), which is not served: it shows no ad. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
