/*
 * Bundles the executors and item callback a differ needs; the nested builder supplies a background
 * executor when none was set, and all configs built that way share one two-thread pool.
 */
package diffing

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AsyncDifferConfig<T>(
    val mainThreadExecutor: Executor?,
    val backgroundThreadExecutor: Executor,
    val diffCallback: DiffUtil.ItemCallback<T>
) {

    class Builder<T>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {

        companion object {
            private val lock = Any()

            private var sharedExecutor: Executor? = null
        }

        private var mainThreadExecutor: Executor? = null

        private var backgroundExecutor: Executor? = null

        fun build(): AsyncDifferConfig<T> {
            if (null == backgroundExecutor) {
                // The check and set happen under a lock shared by all builders, so concurrent
                // first builds create only one pool and later builds reuse it.
                synchronized(Builder.lock) {
                    if (null == sharedExecutor) {
                        sharedExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = sharedExecutor
            }
            return AsyncDifferConfig(
                mainThreadExecutor,
                backgroundExecutor!!,
                mDiffCallback
            )
        }
    }
}
