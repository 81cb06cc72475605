package datasource

import nn.f_2

/**
 * Pairs a flow of T with a count that is read through its own call.
 */
interface CountedSource<T> {
    fun getFlow(): f_2<T>
    fun getCount(): Int
}
