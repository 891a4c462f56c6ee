/*
 * Exposes the activity's rootView as a zero-argument mutable property reference, so get and set
 * read and write that property on the bound activity.
 */
package ru.obmenia.scales.ui

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class RootViewProperty(receiver: SingleActivity) :
    MutablePropertyReference0Impl(
        receiver,
        SingleActivity::class.java,
        "rootView",
        "getRootView()Landroid/view/View;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as SingleActivity).rootView
    }

    override fun set(value: Any?) {
        (receiver as SingleActivity).rootView = value as View?
    }
}
