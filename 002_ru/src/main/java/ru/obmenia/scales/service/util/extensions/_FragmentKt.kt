/*
 * Fragment shortcuts for view models, error dialogs, navigating back and toasts, each passing the
 * work to the fragment's own provider, manager, nav controller or context.
 */
package ru.obmenia.scales.service.util.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory

inline fun <reified T : ViewModel> Fragment.getViewModel(factory: ScalesViewModelFactory): T {
    // The provider is scoped to this fragment, so repeated calls return the same view model while
    // the fragment's store lives.
    val provider = ViewModelProvider(this, factory)
    return provider[T::class.java]
}

fun Fragment.showErrorDialog(@StringRes message : Int, okAction: (()->Unit)? = null) = parentFragmentManager.showErrorDialog(message, okAction)

fun Fragment.close() {
    findNavController().navigateUp()
}

fun Fragment.toast(@StringRes resId: Int) {
    Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
}
