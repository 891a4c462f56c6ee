/*
 * Holds an RPC reply whose result is one string.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

data class RpcResponse(
    val result: String
)
