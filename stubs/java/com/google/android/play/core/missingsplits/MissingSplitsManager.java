// Stand-in for Play Core's MissingSplitsManager (Play Core is not served by any registry here): when the
// manifest requires splits and none is installed, disables the app's components and reports it.
package com.google.android.play.core.missingsplits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Disables every activity, service, receiver and provider of the app, without killing it, when the
 * manifest meta-data requires splits and no split is installed, and reports this by returning
 * true.
 */
public class MissingSplitsManager {
    private final Context context;

    MissingSplitsManager(Context context) {
        this.context = context;
    }

    public boolean disableAppIfMissingRequiredSplits() {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean required = app.metaData != null
                    && app.metaData.getBoolean("com.android.vending.splits.required", false);
            if (!required || (app.splitNames != null && app.splitNames.length > 0)) {
                return false;
            }
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            disable(pm, info.activities);
            disable(pm, info.services);
            disable(pm, info.receivers);
            disable(pm, info.providers);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void disable(PackageManager pm, ComponentInfo[] components) {
        if (components == null) return;
        for (ComponentInfo c : components) {
            pm.setComponentEnabledSetting(new ComponentName(c.packageName, c.name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
