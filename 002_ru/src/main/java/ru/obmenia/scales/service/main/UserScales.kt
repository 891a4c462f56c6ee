/*
 * Holds a user's rule setting, which may be null.
 */
package ru.obmenia.scales.service.main

import ru.obmenia.scales.common.RuleSetting

data class UserScales(var ruleSetting: RuleSetting?)
