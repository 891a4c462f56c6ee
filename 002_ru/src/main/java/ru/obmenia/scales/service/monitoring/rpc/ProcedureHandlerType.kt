/*
 * Maps RPC method names to handler types with an exact, case-sensitive match, so "log" gives
 * GET_LOG while "Log" or an unlisted name gives null.
 */
package ru.obmenia.scales.service.monitoring.rpc

enum class ProcedureHandlerType(val procedureName: String) {
    GET_LOG("log"),
    TEST("test");

    companion object {
        fun getByProcedureName(procedureName: String): ProcedureHandlerType? {
            return values().firstOrNull { it.procedureName == procedureName }
        }
    }
}
