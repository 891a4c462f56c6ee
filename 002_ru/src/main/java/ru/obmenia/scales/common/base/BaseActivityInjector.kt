/*
 * Declares the single hook that injects dependencies into a BaseActivity.
 */
package ru.obmenia.scales.common.base

import ru.obmenia.scales.common.ui.base.BaseActivity

interface BaseActivityInjector {
    fun inject(baseActivity: BaseActivity)
}
