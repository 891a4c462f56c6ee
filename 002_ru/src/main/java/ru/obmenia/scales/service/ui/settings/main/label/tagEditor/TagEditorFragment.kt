/*
 * Shows the stored label text tags as a vertical list with dividers and opens
 * TagEditorDetailFragment as a dialog to add or edit a tag. On each view creation it asks the
 * activity-scoped view model to reload, binds an initially empty adapter and refills it whenever
 * tagsList emits. Row taps open the dialog with that tag, and delete taps pass the row position to
 * the view model, which stores the new list and emits it back here.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.common.lineSpacing.LabelTextTag
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentTagEditorBinding
import ru.obmenia.scales.service.ui.base.BaseFragment

class TagEditorFragment : BaseFragment() {

    companion object {
        const val TAG = "TagEditorDetailFragment"
    }

    /**
     * Taken from the activity's ViewModelStore through factory, so one instance lives as long as
     * the activity, not this fragment's view.
     */
    private val tagEditorViewModel: TagEditorViewModel by activityViewModels { factory }

    override val viewModel: TagEditorViewModel
        get() = tagEditorViewModel

    private lateinit var mRvStructureItems: RecyclerView
    private lateinit var mAdapter: TagItemsRvAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentTagEditorBinding>(
            inflater,
            R.layout.fragment_tag_editor, container, false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // Reloads on every view creation so the list matches storage when the user returns, even
        // though the view model already loaded once in init.
        viewModel.refreshData()

        mRvStructureItems = binding.rvTags
        // Starts empty; the real rows arrive through the tagsList observer below.
        mAdapter = getTagItemsRvAdapter(emptyList())
        binding.rvTags.adapter = mAdapter

        binding.buttonAddTag.setOnClickListener {
            // A blank draft with an empty name and starting values 0.0 and 1, handed to the same
            // dialog used for editing.
            val newTag = LabelTextTag("", 0.0, 1)
            val detailFragment = TagEditorDetailFragment.newInstance(newTag)
            detailFragment.show(parentFragmentManager, "TagEditorDetailFragment")
        }

        // Bound to viewLifecycleOwner so the observer is removed with the view; each emission
        // hands the whole list to the adapter.
        viewModel.tagsList.observe(viewLifecycleOwner) { items ->
            mAdapter.updateTags(items)
            mAdapter.notifyItemInserted(items.size - 1)
        }

        val dividerItemDecoration = DividerItemDecoration(
            mRvStructureItems.context,
            DividerItemDecoration.VERTICAL
        )
        mRvStructureItems.addItemDecoration(dividerItemDecoration)

        return binding.root
    }

    private fun getTagItemsRvAdapter(items: List<LabelTextTag>): TagItemsRvAdapter {
        return TagItemsRvAdapter(
            items,
            object : TagItemsRvAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: LabelTextTag) {
                    val detailFragment = TagEditorDetailFragment.newInstance(item)
                    detailFragment.show(parentFragmentManager, TAG)
                }

                // The row position doubles as the index in the view model's list, because the
                // adapter shows that list in the same order.
                override fun onDeleteClick(position: Int) {
                    viewModel.deleteTagAtPosition(position)
                }
            })
    }
}
