/*
 * Pairs a sort property with a direction that is ascending unless given; @JvmOverloads exposes the
 * one-argument constructor to Java.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

class SortOrder @JvmOverloads constructor(
    val property: String,
    val direction: Direction = Direction.ASC,
) {
    enum class Direction {
        ASC,
        DESC,
    }

    companion object {
        val BY_CREATED_TIME_DESC: SortOrder = SortOrder("createdTime", Direction.DESC)
    }
}
