/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it. Equality and
 * hashCode follow the wrapped function, so two adapters around the same function compare equal.
 */
package zuper.features.asset.assetinspection

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: (Any?) -> Any?):Observer<Any?>, FunctionAdapter{

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }
}
