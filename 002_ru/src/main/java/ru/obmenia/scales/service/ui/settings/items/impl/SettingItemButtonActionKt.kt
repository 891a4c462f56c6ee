/*
 * Builds a button item whose click shows a confirmation dialog and runs the matching callback for
 * the user's answer.
 */
@file:JvmName("SettingItemButtonActionKt")

package ru.obmenia.scales.service.ui.settings.items.impl

import android.content.Context
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.common.ConfirmDialog

fun settingItemActionWithConfirm(
    name: Int,
    confirmMsg: Int,
    shortDefinition: Int? = null,
    enabled: Boolean = true,
    rule: RuleSetting,
    positiveAnswer: (Context) -> Unit,
    negativeAnswer: (Context) -> Unit = {},
    arrowEnabled: Boolean = true
): SettingItemButtonAction {
    // The dialog is built at click time from the view's context, and confirmMsg is resolved as a
    // string resource only then. iconRes is not passed, so it stays null.
    return SettingItemButtonAction(
        name = name,
        action = { view ->
            ConfirmDialog().createDialog(
                context = view.context,
                text = view.context.getString(confirmMsg),
                positiveAnswer = positiveAnswer,
                negativeAnswer = negativeAnswer
            )
        },
        shortDefinition = shortDefinition,
        enabled = enabled,
        rule = rule,
        arrowEnabled = arrowEnabled
    )
}
