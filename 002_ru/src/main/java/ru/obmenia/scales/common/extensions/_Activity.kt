/*
 * Activity helpers: one shows an ErrorDialogFragment for a string resource and forwards its OK
 * callback, the other fetches a ViewModel of the inferred type scoped to the activity.
 */
package ru.obmenia.scales.common.extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.common.ui.ErrorDialogFragment

fun AppCompatActivity.showErrorDialog( @StringRes resId: Int, okAction: (() -> Unit)? = null){
    ErrorDialogFragment(resId){
        if(okAction != null) okAction()
    }.show(supportFragmentManager, ErrorDialogFragment::class.java.name)
}

inline fun <reified T: ViewModel> AppCompatActivity.getViewModel(factory: ViewModelProvider.Factory): T{
    val provider = ViewModelProvider(this, factory)
    return provider.get(T::class.java)
}
