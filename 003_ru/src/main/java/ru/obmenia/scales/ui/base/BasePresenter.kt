/*
 * Keeps the bound view only through a weak reference, so getView returns null after unbind or once
 * the view is garbage-collected.
 */
package ru.obmenia.scales.ui.base

import java.lang.ref.WeakReference

abstract class BasePresenter<T : BasePresenter.IBaseView> {
    private var view: WeakReference<T>? = null

    open fun bind(view: T) {
        this.view = WeakReference(view)
    }

    open fun unbind() {
        this.view = null
    }

    fun getView(): T? = view?.get()

    interface IBaseView
}
