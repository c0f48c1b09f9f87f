// Stands in for io.fabric.sdk.android.Fabric (Fabric SDK, not served): keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric sInstance;
    private final Object[] mKits;

    private Fabric(Object[] kits) {
        mKits = kits;
    }

    /** Starts Fabric once with the given kits; later calls return the running instance. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(kits);
            Log.d("Fabric", "started with " + kits.length + " kit(s)");
        }
        return sInstance;
    }
}
