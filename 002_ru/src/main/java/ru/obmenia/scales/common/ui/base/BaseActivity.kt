/*
 * Base for activities that mirror a view model's state on screen: onCreate injects dependencies,
 * then observes getViewModel().state with one stored observer until onDestroy removes it.
 * LoadState shows a single loading dialog and hides the window's root view. NormalState dismisses
 * that dialog and shows the root view again. ErrorState dismisses the dialog and shows an error
 * dialog, passing a callback that finishes the activity.
 */
package ru.obmenia.scales.common.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ru.obmenia.scales.common.base.BaseActivityInjector
import ru.obmenia.scales.common.base.BaseApp
import ru.obmenia.scales.common.extensions.showErrorDialog
import ru.obmenia.scales.common.ui.LoadingDialogFragment

abstract class BaseActivity : AppCompatActivity() {
    abstract fun getViewModel(): BaseViewModel

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Non-null only while a loading dialog is showing, because the show and close helpers below
     * keep it that way.
     */
    var loadingDialog: DialogFragment? = null

    private lateinit var observer: Observer<StateViewModel>

    private fun showLoadingDialog() {
        // Repeated LoadState values reuse the dialog already shown instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog?.show(this.supportFragmentManager, null)
        }
    }

    private fun closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ((applicationContext as BaseApp).appComponent as BaseActivityInjector).inject(this)

        // Kept in a field so that onDestroy removes the same instance that was registered here.
        observer = Observer { state ->
            when (state) {
                is LoadState -> {
                    showLoadingDialog()
                    findViewById<View>(android.R.id.content)?.rootView?.let {
                        it.visibility = View.GONE
                    }
                }
                is NormalState -> {
                    closeLoadingDialog()
                    findViewById<View>(android.R.id.content)?.rootView?.let {
                        it.visibility = View.VISIBLE
                    }
                }
                is ErrorState -> {
                    closeLoadingDialog()
                    showErrorDialog(state.error) {
                        finish()
                    }
                }
            }
        }
        getViewModel().state.observe(this, observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        getViewModel().state.removeObserver(observer)
    }
}
