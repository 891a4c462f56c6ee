/*
 * Maps each confirmation source to a stable integer code and a string resource. It can look a
 * source up by code, by name, or by a string holding either one. It also splits sources into those
 * handled with prediction and those handled without it. Every lookup scans values() in order. The
 * OrNull variants return null when nothing matches, while getByCode and getByNameOrCode throw
 * IllegalArgumentException.
 */
package ru.obmenia.scales.common.models

import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

/**
 * Codes run 0 to 8 with no duplicates, so a code lookup matches at most one entry.
 */
enum class ConfirmationSource(override val code: Int, val resourceId: Int): IEnum {
    UNKNOWN(0, R.string.unknown),
    PREDICTION(1, R.string.prediction_label),
    MANUAL(2, R.string.manual),
    LEARNING(3, R.string.learning),
    PROTOCOL(4, R.string.protocol),
    KEYBOARD(5, R.string.keyboard),
    PIN_PAD(6, R.string.pin_pad),
    CATALOG(7, R.string.catalog),
    FAVORITE(8, R.string.favorite);

    companion object: IEnumCompanion<ConfirmationSource> {
        override fun getByCode(code: Int): ConfirmationSource =
            getByCodeOrNull(code) ?: throw IllegalArgumentException(
                "Enum ${this::class.java.name} with code $code not found"
            )

        override fun getByCodeOrNull(code: Int): ConfirmationSource? {
            for (enum in values()) {
                if (enum.code == code) {
                    return enum
                }
            }
            return null
        }

        /**
         * The match is exact and case-sensitive, so "manual" gives null.
         */
        override fun getByNameOrNull(name: String): ConfirmationSource? {
            for (enum in values()) {
                if (enum.name == name) {
                    return enum
                }
            }
            return null
        }

        /**
         * The name is tried first, and the string is parsed as an integer only when no name
         * matches: "MANUAL" and "2" both give MANUAL, while "x" or "99" gives null.
         */
        fun getByNameOrCodeOrNull(nameOrCode: String): ConfirmationSource? {
            return getByNameOrNull(nameOrCode) ?: nameOrCode.toIntOrNull()?.let { getByCodeOrNull(it) }
        }

        fun getByNameOrCode(nameOrCode: String): ConfirmationSource {
            return getByNameOrNull(nameOrCode) ?: nameOrCode.toIntOrNull()?.let { getByCodeOrNull(it) } ?: throw IllegalArgumentException(
                "Enum ${this::class.java.name} with code (or name) $nameOrCode not found"
            )
        }

        /**
         * The test compares codes, so UNKNOWN falls in neither this group nor the one below.
         */
        fun ConfirmationSource.isProcessedWithPrediction(): Boolean {
            return this.code == PREDICTION.code ||
                    this.code == PROTOCOL.code ||
                    this.code == LEARNING.code
        }

        fun ConfirmationSource.isProcessedWithoutPrediction(): Boolean {
            return this.code == KEYBOARD.code ||
                    this.code == PIN_PAD.code ||
                    this.code == CATALOG.code ||
                    this.code == FAVORITE.code ||
                    this.code == MANUAL.code
        }

        /**
         * An unknown code throws, by way of getByCode.
         */
        fun getResourceIdByCode(code: Int): Int {
            return getByCode(code).resourceId
        }
    }
}
