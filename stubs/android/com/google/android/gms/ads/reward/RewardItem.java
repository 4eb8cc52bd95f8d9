/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: no ad ever loads, so the app takes its no-ad branch. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
