/*
 * Holds one user row with login, password, role and name parts, plus companion constants for the
 * table and its columns.
 */
package ru.obmenia.scales.database.model

data class User(
    val id: Int,
    val login: String,
    val password: String,
    val role: Int,
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val deleted: Boolean
) {
    companion object {
        const val TABLE_NAME = "user"
        const val COLUMN_ID = "id"
        const val COLUMN_LOGIN = "login"
        const val COLUMN_PASSWORD = "password"
        /**
         * role is a plain Int, not a Role object, so any link to a role row is left to the code
         * reading it.
         */
        const val COLUMN_ROLE = "role"
        /**
         * Column names are snake_case while properties are camelCase, so row mapping must use
         * these constants, not property names.
         */
        const val COLUMN_FIRST_NAME = "first_name"
        const val COLUMN_LAST_NAME = "last_name"
        const val COLUMN_MIDDLE_NAME = "middle_name"
        const val COLUMN_DELETED = "deleted"
    }
}
