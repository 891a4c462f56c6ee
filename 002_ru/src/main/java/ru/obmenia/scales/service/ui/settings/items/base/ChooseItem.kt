package ru.obmenia.scales.service.ui.settings.items.base

import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.os.Parcel
import android.os.Parcelable
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo

/**
 * Элемент для использования в выбпадающем списке
 * */
data class ChooseItem private constructor(
    /**
     * Значение, которое будет помещено в настройку,
     * при выборе элемента
     * */
    val value: Any,

    /**
     * Значение, которое будет отображено для пользователя
     */
    val viewValue: String,

    /**
     * Иконка элемента
     * */
    val icon: Bitmap?
) : Parcelable {

    /**
     * Parcelable looks for a companion named CREATOR. It rebuilds items through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ChooseItem> {
        /**
         * This is a placeholder entry. Its value and its shown text are both "----".
         */
        val EMPTY_CHOOSE = ChooseItem("----")

        override fun createFromParcel(parcel: Parcel): ChooseItem {
            return ChooseItem(parcel)
        }

        /**
         * This reads the type code first and then the value, in the same order writeToParcel
         * writes them. A code with no matching TypeValue throws IllegalArgumentException.
         */
        private fun getValueByParcel(
            parcel: Parcel
        ): Any {
            return when (TypeValue.getByCode(parcel.readInt())) {
                TypeValue.STRING -> parcel.readString()!!
                TypeValue.INT -> parcel.readInt()
                // The non-null assertion throws if the parcel holds null at this point.
                // writeToParcel never writes a null value.
                TypeValue.USB_DEVICE -> parcel.readParcelable<UsbDevice>(UsbDevice::class.java.classLoader)!!

                TypeValue.DEVICE_INFO -> parcel.readParcelable<DeviceInfo>(
                    DeviceInfo::class.java.classLoader
                )!!
            }
        }

        override fun newArray(size: Int): Array<ChooseItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Восстанавливает элемент из Parcel
     * */
    constructor(parcel: Parcel) : this(
        getValueByParcel(parcel),
        parcel.readString()!!,
        parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
    )

    /**
     * Конструктор, который используется в случаях,
     * когда значение, которое будет помещено в настройки,
     * это просто строка
     *
     * Пример, текстовые названия языков "English", "Русский"
     *
     * @param valueAndViewValue Значение, которое будет помещено в настройку и будет отображена для пользователя
     * @param icon Иконка
     * */
    constructor(
        valueAndViewValue: String,
        icon: Bitmap? = null
    ) : this(valueAndViewValue, valueAndViewValue, icon)

    /**
     * Конструктор, который используется в случаях,
     * когда значение, которое будет помещено в настройки,
     * это просто строка
     *
     * Пример, идентификаторы языков "en", "ru"
     *
     * @param value Значение, которое будет помещено в настройку
     * @param viewValue Значение, которое будет отображено для пользователя
     * @param icon Иконка
     * */
    constructor(
        value: String,
        viewValue: String,
        icon: Bitmap? = null
    ) : this(value as Any, viewValue, icon)

    /**
     * Конструктор, который используется в случаях,
     * когда значение, которое будет помещено в настройки,
     * это целое число
     *
     * Пример, значение скорости (115200, 9000)
     *
     * @param value Значение, которое будет помещено в настройку
     * @param viewValue Значение, которое будет отображено для пользователя
     * @param icon Иконка
     * */
    constructor(
        value: Int,
        viewValue: String,
        icon: Bitmap? = null
    ) : this(value as Any, viewValue, icon)

    /**
     * Конструктор, который используется в случаях,
     * когда значение, которое будет помещено в настройки,
     * это USB устройство (UsbDevice)
     *
     * @param value Значение, которое будет помещено в настройку
     * @param viewValue Значение, которое будет отображено для пользователя
     * @param icon Иконка
     * */
    constructor(
        value: UsbDevice,
        viewValue: String,
        icon: Bitmap? = null
    ) : this(value as Any, viewValue, icon)

    /**
     * Конструктор, который используется в случаях,
     * когда значение, которое будет помещено в настройки,
     * это DeviceInfo, принцип тоже что и с UsbDevice
     *
     * @param value Значение, которое будет помещено в настройку
     * @param viewValue Значение, которое будет отображено для пользователя
     * @param icon Иконка
     * */
    constructor(
        value: DeviceInfo,
        viewValue: String,
        icon: Bitmap? = null
    ) : this(value as Any, viewValue, icon)

    /**
     * These codes go into the parcel, so the writer and the reader must use the same numbers. The
     * codes are not consecutive, so they are looked up by their code and not by their ordinal.
     */
    private enum class TypeValue(val code: Int) {
        STRING(1),
        INT(4),
        USB_DEVICE(5),
        DEVICE_INFO(7);

        companion object {
            fun getByCode(code: Int): TypeValue {
                for (type in TypeValue.values()) {
                    if (type.code == code) {
                        return type
                    }
                }
                throw IllegalArgumentException("Type value with code code not found")
            }
        }
    }

    /**
     * The parcel layout is: an int type code, then the value, then viewValue, then the icon, which
     * may be null. The public constructors only take String, Int, UsbDevice or DeviceInfo. Any
     * other value type throws here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (value) {
            is String -> {
                dest.writeInt(TypeValue.STRING.code)
                dest.writeString(value)
            }

            is Int -> {
                dest.writeInt(TypeValue.INT.code)
                dest.writeInt(value)
            }

            is UsbDevice -> {
                dest.writeInt(TypeValue.USB_DEVICE.code)
                dest.writeParcelable(value, flags)
            }

            is DeviceInfo -> {
                dest.writeInt(TypeValue.DEVICE_INFO.code)
                dest.writeParcelable(value, flags)
            }

            else -> {
                throw IllegalArgumentException("cannot create parcel for $value object")
            }
        }

        // viewValue and the icon come after the value, matching the argument order the Parcel
        // constructor reads back. Reordering these writes breaks reading.
        dest.writeString(viewValue)
        dest.writeParcelable(icon, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


}
