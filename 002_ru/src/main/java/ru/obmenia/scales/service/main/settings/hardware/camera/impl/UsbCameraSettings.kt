/*
 * Holds USB camera settings as one optional DeviceInfo and makes them Parcelable. writeToParcel
 * stores that single value, and the Parcel constructor reads it back with DeviceInfo's class
 * loader, so the two must keep the same order. clone makes a data-class copy that shares the same
 * DeviceInfo instance.
 */
package ru.obmenia.scales.service.main.settings.hardware.camera.impl

import android.os.Parcel
import android.os.Parcelable
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.settings.camera.TypeCamera

data class UsbCameraSettings(
    var deviceInfo: DeviceInfo?
) : BaseSettingsCamera(TypeCamera.USB_CAMERA), Parcelable {

    companion object CREATOR : Parcelable.Creator<UsbCameraSettings> {
        const val DEFAULT_VID = "-1"
        const val DEFAULT_PID = "-1"
        const val DEFAULT_SERIAL_NUMBER = ""

        override fun createFromParcel(parcel: Parcel): UsbCameraSettings = UsbCameraSettings(parcel)

        override fun newArray(size: Int): Array<UsbCameraSettings?> = arrayOfNulls(size)
    }

    /**
     * Reads back the one value writeToParcel wrote; a null deviceInfo comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(DeviceInfo::class.java.classLoader) as DeviceInfo?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(deviceInfo as Parcelable?, flags)
    }

    override fun describeContents(): Int = 0

    override fun clone(): UsbCameraSettings = copy()
}
