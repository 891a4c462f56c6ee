/*
 * Assembles a SELECT statement as text, keeping each clause in its own string field and joining
 * them in getSQL. Every public addFilter variant builds one condition and hands it to the private
 * addFilter, which adds WHERE before the first condition and AND before each later one. Values are
 * inserted exactly as given, so the caller must supply any quotes or wildcards. setTable must be
 * called before getSQL.
 */
package ru.obmenia.scales.service.repository

class SelectQueryBuilder {
    private var tableName = ""
    private var filters: String = ""
    private var limit: String = ""
    private var orderBy: String = ""
    private var fields: String = "*"

    fun setFields(fields: String): SelectQueryBuilder = apply {
        this.fields = fields
    }

    fun setTable(tableName: String): SelectQueryBuilder = apply {
        this.tableName = tableName
    }

    fun addFilter(field: String, value: String): SelectQueryBuilder = apply {
        val filter = "$field like $value"
        addFilter(filter)
    }

    fun addFilter(columnName: String, minValue: Int, maxValue: Int): SelectQueryBuilder =
        apply {
            val filter = "$columnName BETWEEN $minValue AND $maxValue"
            addFilter(filter)
        }

    fun addFilter(
        columnNames: List<String>,
        value: String,
        isFullMatch: Boolean = false
    ): SelectQueryBuilder = apply {
        if (columnNames.isNotEmpty()) {
            val action = if (!isFullMatch) "like" else "="
            // The column conditions are ORed inside parentheses so the group counts as one AND
            // term: columns a and b with value 'x' give (a like 'x' or b like 'x').
            val filter =
                columnNames.joinToString(" or ", "(", ")") { field -> "$field $action $value" }

            addFilter(filter)
        }
    }

    fun addFilter(
        columnNames: List<String>,
        value1: String,
        value2: String,
    ): SelectQueryBuilder = apply {
        if (columnNames.isNotEmpty()) {
            val filter =
                columnNames.joinToString(" or ", "(", ")") { field -> "$field like $value1 or $field like $value2" }

            addFilter(filter)
        }
    }

    fun addFilterNull(field: String, needNull: Boolean): SelectQueryBuilder = apply {

        val filter = if (needNull) {
            "$field IS NULL"
        } else "$field IS NOT NULL"
        addFilter(filter)
    }

    private fun addFilter(filter: String) {
        // An empty filters string means no condition has been added yet, so this condition starts
        // the WHERE clause.
        val newFilter = if (this.filters?.isEmpty() == true) {
            "WHERE $filter "
        } else {
            "AND $filter "
        }
        this.filters = this.filters.plus(newFilter)
    }

    fun getSQL(): String {
        if (tableName.isEmpty()) {
            throw IllegalArgumentException("table name not initialized")
        }
        return "SELECT $fields from $tableName $filters $orderBy $limit"
    }

    fun setLimit(limit: Int): SelectQueryBuilder = apply {
        this.limit = "LIMIT $limit "
    }

    /**
     * Returns Unit, so this call cannot be chained, and a later call replaces the earlier order.
     */
    fun setOrderBy(field: String) {
        orderBy = "ORDER BY $field"
    }
}
