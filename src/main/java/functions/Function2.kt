package functions

/**
 * Two-argument function type: parameters contravariant, result R covariant.
 */
public interface Function2<in P1, in P2, out R> : kotlin.jvm.internal.FunctionBase<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
