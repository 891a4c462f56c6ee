/*
 * Wraps a native library, loaded once when the class is first used, behind Java methods, and each
 * new instance runs native initialisation. Most methods call straight into native code, return an
 * int and take StringBuffer arguments for text. Firmware updates keep the caller's listener in a
 * static field, which the static callback invoked by native code reads. So one listener is shared
 * by all instances and is replaced by each new update request.
 */
package com.ralbevio;

public class RalbeVioInterface {
    static {
        System.loadLibrary("RalbeVio_android_interface");
    }

    private static final String TAG = "RalbeVioInterface";

    private native static void NativeInit();

    private native static void NativeUnInit();

    public RalbeVioInterface() {
        NativeInit();
    }

    private native int RalbeVio_Api_UpdateFirmwareDevice(int nType);

    public native int RalbeVio_Api_Init(String appId, String appKey, String appSecret);

    public native int RalbeVio_Api_UnInit();

    public native int RalbeVio_Api_Exec(String cmd, StringBuffer response, int index);

    public native int RalbeVio_Api_GetRecognizedResult(StringBuffer sName, StringBuffer sResult);

    public native int RalbeVio_Api_UploadReportWithName(String sName, String sReportName, String sTel, String sAddress,String sText);

    public interface IFirmwareUpdateListener {
        void updateResult(int nResult);
    }

    private static IFirmwareUpdateListener updateListener;

    // Called from native code when a firmware update finishes
    public static void UpdateFirmwareCallback(int nResult) {
        // A callback that arrives before any update request, or after a null listener was passed,
        // is dropped.
        if (updateListener != null)
            updateListener.updateResult(nResult);
    }

    public int RalbeVio_Api_UpdateFirmware(IFirmwareUpdateListener listener, int nType) {
        // The listener is stored before the native call so that a callback fired during that call
        // still finds it.
        updateListener = listener;
        return RalbeVio_Api_UpdateFirmwareDevice(nType);
    }

    public native int RalbeVio_Api_SetFD(int nVID, int nPID, int nTIMEOUT, int fd, int status, String sName);

    public native int RalbeVio_Api_GetSDKVersion(StringBuffer sVersion);

    public native int RalbeVio_Api_DeviceReady(StringBuffer sName);


    public int RalbeVio_Api_Pid() {
        return 0x3729;
    }

    public int RalbeVio_Api_Vid() {
        return 0x2207;
    }
}
