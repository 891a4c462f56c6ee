/*
 * Describes an RPC call by its numeric id, method name and named parameter values.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

data class RpcRequest(
    val id: Int,
    val method: String,
    val params: Map<String, Any>,
)
