/*
 * Maps each supported camera kind to an integer code and a string resource for its display name.
 * The companion resolves entries by code or by constant name with a linear scan over values(). For
 * example, code 1 gives ANDROID_CAMERA and code 3 gives null.
 */
package ru.obmenia.scales.service.settings.camera

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

enum class TypeCamera(override val code: Int, val nameRes: Int) : IEnum {
    USB_CAMERA(2, R.string.usb_camera),
    ANDROID_CAMERA(1, R.string.android_camera),
    ;

    companion object: IEnumCompanion<TypeCamera> {
        /**
         * This is the strict form of getByCodeOrNull, so an unknown code throws
         * IllegalArgumentException instead of returning null.
         */
        override fun getByCode(code: Int): TypeCamera {
            return getByCodeOrNull(code) ?: throw IllegalArgumentException("Enum ${TypeCamera::class.java.name} with code ${code} not found")
        }

        override fun getByCodeOrNull(code: Int): TypeCamera? {
            for (entity: TypeCamera in TypeCamera.values()) {
                if (entity.code == code) {
                    return entity;
                }
            }
            return null;
        }

        /**
         * This compares against the enum constant name exactly and is case-sensitive, so
         * "USB_CAMERA" matches but "usb_camera" does not.
         */
        override fun getByNameOrNull(name: String): TypeCamera? {
            for (entity: TypeCamera in TypeCamera.values()) {
                if (entity.name == name) {
                    return entity;
                }
            }
            return null;
        }
    }
}
