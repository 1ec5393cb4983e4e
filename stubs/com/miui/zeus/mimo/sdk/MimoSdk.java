// Stand-in for Xiaomi's Mimo ad SDK, which no registry serves and which is not rebuilt here:
// it only logs the call, so that the game's Application can run.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken) {
        Log.i("MimoSdk", "stand-in: ad SDK not started for " + appId);
    }
}
