/*
 * Clickable view contract adding no members beyond ClickableView itself.
 */
package ru.obmenia.scales.views.keyboard.abc

import ru.obmenia.scales.views.base.ClickableView

interface RemoveButton : ClickableView
