package ru.obmenia.scales.libthingsboard.model.api.thingsboard

/**
 * One page of a paged list; hasNext tells whether another page follows.
 */
data class PageData<T>(
    val data: List<T>,
    val totalPages: Int,
    val totalElements: Long,
    val hasNext: Boolean
)
