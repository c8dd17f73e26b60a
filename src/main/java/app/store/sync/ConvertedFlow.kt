/*
 * Presents an upstream source as a Flow by handing each collector directly to that source, so
 * collection happens entirely inside the source.
 */
package app.store.sync

import androidx.datastore.preferences.core.Preferences
import convert.ConverterWrapper
import convert.UpstreamSource
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that hands collection straight on to [source].
 */
class ConvertedFlow<T, R, V>(source: UpstreamSource<T>, converterWrapper: ConverterWrapper, id: Preferences.Key<*>) : Flow<T> {
    @JvmField val converterWrapper: ConverterWrapper = converterWrapper
    @JvmField val source: UpstreamSource<T> = source

    init {
        val converter: Serializable = converterWrapper.converter
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Collection suspends, completes or throws exactly as the source does, since nothing wraps
        // this call.
        return source.collect(collector)
    }
}
