/* Stand-in for the UVC camera library's AbstractUVCCameraHandler (not served by any registry); called members only. */
package com.serenegiant.usb.common;

import android.graphics.YuvImage;

public abstract class AbstractUVCCameraHandler {
    public interface OnCaptureListener {
        void onCaptureResult(YuvImage image);
    }
}
