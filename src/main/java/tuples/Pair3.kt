package tuples

/** Three values returned together; read them as first, second and third or by destructuring. */
data class Pair3<A, B, C>(val first: A, val second: B, val third: C)
