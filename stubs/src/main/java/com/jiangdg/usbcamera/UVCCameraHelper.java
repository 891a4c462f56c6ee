/* Stand-in for the UVC camera library's UVCCameraHelper (com.jiangdg, not served by any registry). The device is
 * not rebuilt: the USB monitor reports the devices that UsbManager lists as attached, a permitted device is
 * "opened", and a capture hands over one flat mid-grey NV21 frame of the preview size. */
package com.jiangdg.usbcamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;

import java.util.Arrays;

public class UVCCameraHelper {
    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    public interface OnPreviewFrameListener {
        void onPreviewResult(byte[] data);
    }

    private Context context;
    private CameraViewInterface view;
    private OnMyDevConnectListener listener;
    private UsbDevice opened;
    private boolean preview;

    public static UVCCameraHelper getInstance() {
        return new UVCCameraHelper();
    }

    public void setOnPreviewFrameListener(OnPreviewFrameListener listener) {
    }

    public void initUSBMonitor(Context context, CameraViewInterface view, OnMyDevConnectListener listener) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.listener = listener;
    }

    private UsbManager manager() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public void registerUSB() {
        if (listener != null) for (UsbDevice device : manager().getDeviceList().values()) listener.onAttachDev(device);
    }

    public void unregisterUSB() {
    }

    public void requestPermission(UsbDevice device) {
        boolean permitted = manager().hasPermission(device);
        if (permitted) opened = device;
        if (listener != null) listener.onConnectDev(device, permitted);
    }

    public boolean isCameraOpened() {
        return opened != null;
    }

    public void startPreview(CameraViewInterface view) {
        preview = true;
    }

    public void stopPreview() {
        preview = false;
    }

    public void capturePicture(AbstractUVCCameraHandler.OnCaptureListener captureListener) {
        if (opened == null) return;
        int width = 640, height = 480;
        if (view instanceof UVCCameraTextureView && ((UVCCameraTextureView) view).getPreviewWidth() > 0) {
            width = ((UVCCameraTextureView) view).getPreviewWidth();
            height = ((UVCCameraTextureView) view).getPreviewHeight();
        }
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0x80);
        captureListener.onCaptureResult(new YuvImage(nv21, ImageFormat.NV21, width, height, null));
    }

    public void closeCamera() {
        if (opened != null && listener != null) listener.onDisConnectDev(opened);
        opened = null;
        preview = false;
    }

    public void release() {
        listener = null;
        view = null;
    }
}
