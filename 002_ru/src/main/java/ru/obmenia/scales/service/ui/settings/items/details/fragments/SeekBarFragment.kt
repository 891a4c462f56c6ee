/*
 * Lets the user set a whole-number value on a seek bar whose maximum and starting position come
 * from navigation arguments, then returns the chosen value to the previous screen. onCreateView
 * fills in the description text, maximum and progress, and sets the toolbar title. The apply menu
 * item, enabled in onCreate, posts the progress under SEEK_BAR_RESULT and navigates up. Unlike a
 * nullable binding, viewBinding is lateinit and is never cleared, so it keeps pointing at the last
 * inflated view.
 */
package ru.obmenia.scales.service.ui.settings.items.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentSeekBarBinding

class SeekBarFragment : Fragment() {

    lateinit var viewBinding: FragmentSeekBarBinding

    private val args by navArgs<SeekBarFragmentArgs>()
    private val scope = CustomCoroutineScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentSeekBarBinding.inflate(inflater, container, false)
        val root:View = viewBinding.root
        // Falls back to the name resource when no definition is given; both are string resource
        // IDs.
        viewBinding.definition.text = getString(args.seekBarData.definition ?: args.seekBarData.name)
        // Max is set before progress so that a currentValue above the default maximum of 100 is
        // not clamped; for example, 150 would become 100.
        viewBinding.seekBar.max = args.seekBarData.maxValue
        viewBinding.seekBar.progress = args.seekBarData.currentValue
        (requireActivity() as AppCompatActivity).supportActionBar?.title = resources.getString(args.seekBarData.name)
        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_setting_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_apply -> {
                scope.launch {
                    withContext(Dispatchers.Main) {
                        val bundle = Bundle()
                        // The value travels as a string, so progress 42 arrives as "42" and the
                        // receiver must parse it.
                        bundle.putString(SEEK_BAR_RESULT, viewBinding.seekBar.progress.toString())

                        setFragmentResult(SEEK_BAR_RESULT, bundle)
                        findNavController().navigateUp()
                    }
                }

                return true
            }
            else -> false
        }
    }

    companion object {
        const val SEEK_BAR_RESULT = "SEEK_BAR_RESULT"
    }
}
