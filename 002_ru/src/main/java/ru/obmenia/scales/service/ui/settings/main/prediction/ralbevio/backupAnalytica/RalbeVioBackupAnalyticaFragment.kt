/*
 * Shows the backup analytics screen, with a list of codes and four counters. onCreateView inflates
 * a data-bound layout and wires the view model into it. It adds vertical dividers to the
 * RecyclerView, then observes analyticaItems. Each time a list arrives, it replaces the adapter
 * and copies the four counters into their text views. The observer is registered before loadData
 * is called, so the view is already listening when loading starts.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentRalbevioAnalyticaBinding
import ru.obmenia.scales.service.ui.base.BaseFragment

class RalbeVioBackupAnalyticaFragment : BaseFragment() {

    /**
     * The view model is created through factory on first access only; the viewModel override
     * returns this one instance on every later call.
     */
    private val viewModelLazy by lazy {
        factory.create(
            RalbeVioBackupAnalyticaViewModel::class.java
        )
    }

    private lateinit var mRv: RecyclerView
    private lateinit var mAdapter: RalbeVioBackupAnalyticaLitProductsRvAdapter
    private lateinit var mTvAdded: TextView
    private lateinit var mTvDeleted: TextView
    private lateinit var mTvItWas: TextView
    private lateinit var mTvItBecame: TextView

    override val viewModel: RalbeVioBackupAnalyticaViewModel get() = viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        val binding =
            DataBindingUtil.inflate<FragmentRalbevioAnalyticaBinding>(
                inflater,
                R.layout.fragment_ralbevio_analytica,
                container,
                false
            )

        // With a lifecycle owner set, LiveData used in layout expressions updates only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        mRv = binding.rvBackupAnalyticProductItems
        mTvAdded = binding.tvAdded
        mTvDeleted = binding.tvDeleted
        mTvItWas = binding.tvItWas
        mTvItBecame = binding.tvItBecame

        val dividerItemDecoration = DividerItemDecoration(mRv.context, DividerItemDecoration.VERTICAL)
        mRv.addItemDecoration(dividerItemDecoration)

        // Each emission builds a new adapter instead of changing the old one. The counters are
        // read when the list arrives, so the view model must set them before it posts the list.
        viewModel.analyticaItems.observe(
            viewLifecycleOwner,
            { list ->
                mAdapter = getAdapter(list)
                mRv.adapter = mAdapter
                mTvAdded.text = viewModel.added.toString()
                mTvDeleted.text = viewModel.deleted.toString()
                mTvItWas.text = viewModel.itWasCount.toString()
                mTvItBecame.text = viewModel.itBecameCount.toString()
            }
        )

        // Loading starts after the observer is in place, using the activity's base context.
        viewModel.loadData(requireActivity().baseContext)

        return binding.root
    }

    private fun getAdapter(items: List<RalbeVioBackupAnalyticaItem>) = RalbeVioBackupAnalyticaLitProductsRvAdapter(items)
}
