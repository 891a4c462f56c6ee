/*
 * Base fragment that injects its dependencies, then drives a loading dialog, the content's
 * visibility and an error dialog from its view model's state stream. It also reacts to view
 * commands by going to the home screen or by stopping the background service. Subclasses supply
 * viewModel. Both observers are registered in onCreate with the fragment as lifecycle owner, so
 * they stop when the fragment is destroyed. The loadingDialog reference is shared by both helpers:
 * showLoadingDialog creates at most one dialog, and closeLoadingDialog clears it so that a later
 * load can show a new one.
 */
package ru.obmenia.scales.service.ui.base

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.obmenia.scales.common.base.BaseApp
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.common.ui.base.ErrorState
import ru.obmenia.scales.common.ui.base.FinishActivity
import ru.obmenia.scales.common.ui.base.FinishBackgroundService
import ru.obmenia.scales.common.ui.base.LoadState
import ru.obmenia.scales.common.ui.base.NormalState
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory
import ru.obmenia.scales.common.ui.LoadingDialogFragment
import ru.obmenia.scales.service.main.BackgroundService
import ru.obmenia.scales.service.util.extensions.close
import ru.obmenia.scales.service.util.extensions.showErrorDialog

abstract class BaseFragment : Fragment() {

    /**
     * Supplied by the subclass and first read in onCreate right after injection, so it must be
     * ready by then, for example built from factory.
     */
    abstract val viewModel: BaseViewModel

    @Inject lateinit var factory: ScalesViewModelFactory

    /**
     * Null means no loading dialog is shown; otherwise it holds the one that is currently open.
     */
    var loadingDialog: DialogFragment? = null

    private fun showLoadingDialog() {
        // The null check stops repeated LoadState values from stacking several dialogs on top of
        // each other.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog?.show(parentFragmentManager, null)
        }
    }

    private fun closeLoadingDialog() {
        loadingDialog?.run {
            dismiss()
            // Cleared after dismiss so the next LoadState can show a fresh dialog; when no dialog
            // is open, run is skipped and nothing happens.
            loadingDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((requireActivity().application as BaseApp).appComponent as BaseFragmentInjector).inject(this)

        // Injection runs just before this line, so factory is set before viewModel is first read
        // here.
        viewModel.viewCommands.observe(this) { viewCommand ->
            when {
                // Any command other than these two matches no branch and is ignored.
                viewCommand == FinishActivity -> {
                    val activityManager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Go to the home screen and close every activity of this task
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    requireActivity().finishAffinity()
                }
                viewCommand == FinishBackgroundService -> {
                    val intent = Intent(requireContext(), BackgroundService::class.java)
                    requireActivity().stopService(intent)
                }
            }
        }

        viewModel.state.observe(this) { state ->

            when {
                state == LoadState -> {
                    showLoadingDialog()
                    // Content is hidden while loading and shown again on NormalState; if the view
                    // does not exist yet, only the dialog changes.
                    view?.visibility = View.GONE
                }
                state == NormalState -> {
                    closeLoadingDialog()
                    view?.visibility = View.VISIBLE
                }
                state is ErrorState -> {
                    closeLoadingDialog()
                    // The view's visibility is left as it was; the dialog's callback calls close,
                    // so an error leads out of this screen rather than back to NormalState.
                    showErrorDialog(state.error) {
                        close()
                    }
                }
            }

        }

    }

}
