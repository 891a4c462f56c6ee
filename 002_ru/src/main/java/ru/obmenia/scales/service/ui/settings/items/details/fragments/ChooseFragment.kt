/*
 * Shows the choice data passed in through navigation arguments and, when the apply action is
 * tapped, hands the selection back to the calling screen as a fragment result under RESULT_CHOOSE,
 * then calls close(). onCreate turns on the options menu, onCreateOptionsMenu adds the apply item,
 * and onCreateView binds the layout to the argument data and sets the toolbar title from its name
 * resource. The binding exists only between onCreateView and onDestroyView, so binding must not be
 * read outside that window.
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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentChooseBinding
import ru.obmenia.scales.service.util.extensions.close

class ChooseFragment : Fragment() {

    private var _binding: FragmentChooseBinding? = null
    private val binding get() = _binding!!

    private val args by navArgs<ChooseFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.app_bar_setting_apply, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_apply -> {
                // multiplyChoose decides the result shape: every current item goes out as a
                // parcelable array, otherwise the single current item goes out as one parcelable,
                // both under RESULT_CHOOSE, so the receiver must read the matching type.
                if (args.chooseData.multiplyChoose) {
                    val bundle = Bundle()
                    bundle.putParcelableArray(RESULT_CHOOSE, binding.radioGroup.currentItems.toTypedArray())
                    setFragmentResult(RESULT_CHOOSE, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(RESULT_CHOOSE, binding.radioGroup.currentItem)
                    setFragmentResult(RESULT_CHOOSE, bundle)
                }
                close()
                return true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose, container, false)
        binding.data = args.chooseData
        (requireActivity() as AppCompatActivity).supportActionBar?.title = resources.getString(args.chooseData.name)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it sits
        // on the back stack.
        _binding = null
    }

    companion object {
        const val RESULT_CHOOSE = "RESULT_CHOOSE"
    }
}
