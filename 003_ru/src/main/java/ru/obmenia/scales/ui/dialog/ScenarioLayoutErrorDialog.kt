/*
 * Shows a full-screen dialog describing a layout error and lets the user recreate the host
 * activity. show walks context wrappers to a FragmentActivity, posts to the main thread, waits
 * until the activity is resumed, and then adds the dialog under one fixed tag. newInstance packs
 * the error fields into the fragment arguments. onCreateView reads them back and binds them into
 * the inflated view.
 */
package ru.obmenia.scales.ui.dialog

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ru.obmenia.scales.app.LayoutErrorDetails
import ru.obmenia.scales.front.R

class ScenarioLayoutErrorDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.error_screen, container, false)
        val arguments = requireArguments()
        val error = LayoutErrorDetails(
            message = requireNotNull(arguments.getString(ARG_MESSAGE)),
            location = arguments.getString(ARG_LOCATION),
            details = arguments.getString(ARG_DETAILS)
        )
        error.bind(view)
        view.findViewById<View>(R.id.reload_interface)?.setOnClickListener {
            // The activity and manager are captured before dismiss, because requireActivity can
            // throw once the fragment is detached.
            val activity = requireActivity()
            val fragmentManager = parentFragmentManager
            dismiss()
            // Flushing the dismissal removes the dialog before recreate saves state, so the
            // recreated activity does not restore it.
            fragmentManager.executePendingTransactions()
            activity.recreate()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is stretched to fill the screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val TAG = "scenario_layout_error"
        private const val ARG_MESSAGE = "message"
        private const val ARG_LOCATION = "location"
        private const val ARG_DETAILS = "details"

        internal fun show(context: Context, error: LayoutErrorDetails) {
            var context = context
            // Unwrap context wrappers until a FragmentActivity is reached.
            while (context is ContextWrapper && context !is FragmentActivity) {
                val baseContext = context.baseContext
                // If a wrapper returns itself as its base, unwrapping stops here instead of
                // looping forever.
                if (baseContext === context) return
                context = baseContext
            }
            val activity = context as? FragmentActivity ?: return
            Handler(Looper.getMainLooper()).post {
                if (activity.isFinishing || activity.isDestroyed) return@post
                activity.lifecycleScope.launchWhenResumed {
                    val fragmentManager = activity.supportFragmentManager
                    // Showing after state is saved would throw, so the dialog is skipped.
                    if (fragmentManager.isStateSaved) return@launchWhenResumed
                    // Pending transactions are committed first, so a dialog added by an earlier
                    // call is found by tag and no duplicate is shown.
                    fragmentManager.executePendingTransactions()
                    if (fragmentManager.findFragmentByTag(TAG) == null) {
                        newInstance(error).show(fragmentManager, TAG)
                    }
                }
            }
        }

        internal fun newInstance(error: LayoutErrorDetails): ScenarioLayoutErrorDialog =
            ScenarioLayoutErrorDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, error.message)
                    putString(ARG_LOCATION, error.location)
                    putString(ARG_DETAILS, error.details)
                }
            }
    }
}
