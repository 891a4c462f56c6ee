/*
 * Enumerates the fixed set of relation type group constants.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard

enum class RelationTypeGroup {
    COMMON,
    DASHBOARD,
    RULE_CHAIN,
    RULE_NODE,
    EDGE,
    EDGE_AUTO_ASSIGN_RULE_CHAIN
}
