/*
 * Shows a login form for a Thingsboard monitoring server and drives it through the view model's
 * LiveData. onViewCreated registers the observers first and then asks the view model to load
 * stored login parameters. The settings observer fills the fields and logs in again automatically
 * when the view model reports it is already authorized. The loginState observer turns each result
 * into a message and a view model state, and opens the settings screen on Success. The binding
 * exists only between onCreateView and onDestroyView.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentThingsboardLoginBinding
import ru.obmenia.scales.service.monitoring.thingsboard.model.LoginProcessingResult
import ru.obmenia.scales.service.ui.base.BaseFragment

class ThingsboardLoginFragment : BaseFragment() {

    companion object {
        const val TAG = "ThingsboardLoginFragment"
    }

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var _binding: FragmentThingsboardLoginBinding? = null
    /**
     * Created lazily on first access and scoped to this fragment through factory.
     */
    override val viewModel: ThingsboardLoginViewModel by lazy {
        ViewModelProvider(this, factory).get(ThingsboardLoginViewModel::class.java)
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentThingsboardLoginBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val usernameEditText = binding.username
        val passwordEditText = binding.password
        val addressEditText = binding.address
        val loginButton = binding.login
        val loadingProgressBar = binding.loading
        val result = binding.message

        result.text = ""

        // A null settings value is skipped. The fields are filled before the auto-login check, so
        // the login reads the stored values back from the edit texts.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            if (settings == null) return@observe
            usernameEditText.setText(settings.login)
            passwordEditText.setText(settings.password)
            addressEditText.setText(settings.address)
            // Already authorized: log in again with the stored parameters
            if (viewModel.isAuthorized) {
                viewModel.login(
                    addressEditText.text.toString(),
                    usernameEditText.text.toString(),
                    passwordEditText.text.toString()
                )
            }
        }

        // Errors show a message and return to the normal state. Processing clears the message and
        // sets the load state. Any value not matched below is only logged.
        viewModel.loginState.observe(viewLifecycleOwner) {
            Log.d(TAG, "state changed: " + it.javaClass.simpleName)
            if (it == LoginProcessingResult.AccessError) {
                result.setText(R.string.access_denied)
                viewModel.setNormalState()
            } else if (it is LoginProcessingResult.ConnectionError) {
                result.setText(getText(R.string.no_connection).toString() + " : " + it.message)
                viewModel.setNormalState()
            } else if (it == LoginProcessingResult.Processing) {
                result.text = ""
                viewModel.setLoadState()
            } else if (it == LoginProcessingResult.Success) {
                // The load state is cleared before navigating away, so it does not stay set after
                // leaving this screen.
                viewModel.clearLoadState()
                findNavController().navigate(
                    R.id.action_ThingsboardLoginFragment_to_ThingsboardSettingsFragment, null
                )
            } else if (it == LoginProcessingResult.Nothing) {
                result.text = ""
                viewModel.setNormalState()
            }
        }

        loginButton.isEnabled = true
        loginButton.setOnClickListener {
            Log.d(TAG, "clicked!")
            viewModel.login(
                addressEditText.text.toString(),
                usernameEditText.text.toString(),
                passwordEditText.text.toString()
            )
        }

        // Starts the load whose result reaches the settings observer above, which may then start
        // an automatic login.
        viewModel.startLoadingLoginParametersFromSettings()
    }
}
