/*
 * Lists the animation kinds, each with a numeric code. The companion looks a kind up by code or by
 * name and returns null when none matches.
 */
package ru.obmenia.scales.proteus.animation

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

/** Для типа анимации. */
enum class AnimationType(override val code: Int) : IEnum {
    ROTATE(1),
    ALPHA(2);

    companion object : IEnumCompanion<AnimationType> {

        override fun getByCodeOrNull(code: Int): AnimationType? =
            values().find { it.code == code }

        /**
         * Name matching is case-sensitive, so "alpha" yields null.
         */
        override fun getByNameOrNull(name: String): AnimationType? =
            values().find { it.name == name }
    }
}
