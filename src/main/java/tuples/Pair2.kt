package tuples

/** Two values returned together; read them as first and second or by destructuring. */
data class Pair2<A, B>(val first: A, val second: B)
