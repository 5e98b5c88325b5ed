// Stand-in for Firebase Remote Config (stubs/): there is no server, so a fetch fails and every value
// is the default the app set (or the type's static default).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
