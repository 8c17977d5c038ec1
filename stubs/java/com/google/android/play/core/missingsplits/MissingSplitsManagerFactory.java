// Stand-in for Play Core's MissingSplitsManagerFactory (Play Core is not served by any registry here): makes
// the missing-splits check for the app.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public class MissingSplitsManagerFactory {
    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager(context);
    }
}
