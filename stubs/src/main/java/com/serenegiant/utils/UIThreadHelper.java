/* Stand-in for the UVC camera library's UIThreadHelper (not served by any registry); called members only. */
package com.serenegiant.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UIThreadHelper() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else HANDLER.post(task);
    }
}
