/*
 * Shows backup analytics for the vision AI as a list of product codes plus four counters.
 * onCreateView binds the layout, saves the list and counter views, subscribes to the view model's
 * item list and then starts loading. Each emitted list replaces the adapter and rewrites the
 * counters from the view model's properties. The counters are not observed on their own, so they
 * only change when the item list is emitted.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentVisionAiAnalyticaBinding
import ru.obmenia.scales.service.ui.base.BaseFragment

class VisionAIBackupAnalyticaFragment : BaseFragment() {

    /**
     * These lateinit views are assigned in onCreateView before the observer is registered, so the
     * observer never reads them unset.
     */
    private lateinit var mRv: RecyclerView
    private lateinit var mAdapter: VisionAIBackupAnalyticaLitProductsRvAdapter
    private lateinit var mTvAdded: TextView
    private lateinit var mTvDeleted: TextView
    private lateinit var mTvItWas: TextView
    private lateinit var mTvItBecame: TextView

    override val viewModel: VisionAIBackupAnalyticaViewModel by lazy {
        factory.create(VisionAIBackupAnalyticaViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentVisionAiAnalyticaBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_vision_ai_analytica, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)

        mRv = binding.rvBackupAnalyticProductItems
        mTvAdded = binding.tvAdded
        mTvDeleted = binding.tvDeleted
        mTvItWas = binding.tvItWas
        mTvItBecame = binding.tvItBecame

        val context = mRv.getContext()

        // Adds a divider between rows. It is attached once per view creation, before any adapter
        // is set.
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        mRv.addItemDecoration(decoration)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
        // builds a new adapter rather than updating the old one.
        viewModel.analyticaItems.observe(viewLifecycleOwner) { items ->
            mAdapter = getAdapter(items)
            mRv.adapter = mAdapter
            // Read when the list is emitted, so the view model must set these counters before it
            // emits the list.
            mTvAdded.text = viewModel.added.toString()
            mTvDeleted.text = viewModel.deleted.toString()
            mTvItWas.text = viewModel.itWasCount.toString()
            mTvItBecame.text = viewModel.itBecameCount.toString()
        }

        // Loading starts on every view creation, after the observer is attached, so the first
        // result is not missed. It is given the activity's base context.
        viewModel.loadData(requireActivity().baseContext)

        return binding.root
    }

    private fun getAdapter(items: List<VisionAIBackupAnalyticaItem>) =
        VisionAIBackupAnalyticaLitProductsRvAdapter(items)


}
