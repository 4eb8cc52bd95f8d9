/* Stand-in for Firebase Remote Config, which is not served: only the type, as Splash holds an unused field of it. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
