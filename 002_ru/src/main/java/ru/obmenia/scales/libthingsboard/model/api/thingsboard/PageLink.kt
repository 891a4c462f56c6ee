/*
 * Holds paging parameters; the secondary constructors fill an absent text search and sort order
 * with null, and an absent page with 0.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

data class PageLink(
    val textSearch: String?,
    val pageSize: Int,
    val page: Int,
    val sortOrder: SortOrder?,
) {
    constructor(
        pageSize: Int,
        page: Int,
        textSearch: String,
    ) : this(
        textSearch = textSearch,
        pageSize = pageSize,
        page = page,
        sortOrder = null,
    )

    constructor(
        pageSize: Int,
        page: Int,
    ) : this(
        textSearch = null,
        pageSize = pageSize,
        page = page,
        sortOrder = null,
    )

    constructor(
        pageSize: Int,
    ) : this(
        textSearch = null,
        pageSize = pageSize,
        page = 0,
        sortOrder = null,
    )

    /**
     * Keeps every field except page, so PageLink(20).nextPageLink() gives page 1 with size 20;
     * nothing checks for a last page.
     */
    fun nextPageLink(): PageLink = PageLink(
        textSearch = textSearch,
        pageSize = pageSize,
        page = page + 1,
        sortOrder = sortOrder
    )
}
