/* Stand-in for the UVC camera library's CameraViewInterface (com.serenegiant, not served by any registry); called members only. */
package com.serenegiant.usb.widget;

import android.view.Surface;

public interface CameraViewInterface {
    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }

    void setCallback(Callback callback);
}
