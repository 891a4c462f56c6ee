/*
 * Builds a Proteus module that teaches a ProteusBuilder to parse grid recycler views. The Builder
 * registers the grid adapter builder in a new adapter factory, then creates the module, whose
 * parser is built from that factory and later registered with the ProteusBuilder.
 */
package ru.obmenia.scales.proteus

import com.flipkart.android.proteus.ProteusBuilder

import ru.obmenia.scales.proteus.adapter.ProteusGridRecyclerViewAdapterFactory
import ru.obmenia.scales.proteus.parsers.GridRecyclerViewParser
import ru.obmenia.scales.ui.GridAdapter

class ProteusGridRecyclerViewModule
constructor(
    adapterFactory: ProteusGridRecyclerViewAdapterFactory
) : ProteusBuilder.Module {
    // The parser shares this factory, so adapters registered before construction are visible to
    // it.
    val parser: GridRecyclerViewParser = GridRecyclerViewParser(adapterFactory)

    override fun registerWith(builder: ProteusBuilder?) {
        // If the builder is null, nothing is registered.
        builder?.register(parser)
    }

    class Builder {

        private val adapterFactory: ProteusGridRecyclerViewAdapterFactory =
            ProteusGridRecyclerViewAdapterFactory()

        /**
         * Each call registers the adapter again on this Builder's own factory.
         */
        fun build(): ProteusGridRecyclerViewModule {

            // Register adapters
            adapterFactory.register(GRID_ADAPTER, GridAdapter.builder)

            return ProteusGridRecyclerViewModule(adapterFactory)
        }
    }

    companion object {

        private const val GRID_ADAPTER: String = "GridAdapter"

        /**
         * Uses a fresh Builder, so each module gets its own factory.
         */
        fun create(): ProteusGridRecyclerViewModule {
            return Builder().build()
        }
    }
}
