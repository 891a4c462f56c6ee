package ru.obmenia.scales.service.ui.base

/**
 * Lets a BaseFragment receive its dependencies without knowing the concrete component
 * (the app component's inject(baseFragment: BaseFragment)), as BaseActivityInjector does for activities.
 */
interface BaseFragmentInjector {
    fun inject(baseFragment: BaseFragment)
}
