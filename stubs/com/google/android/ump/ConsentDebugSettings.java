// Stand-in for Google's User Messaging Platform (stubs/): the consent info update succeeds and no
// consent form is required, so ads may be requested.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
