package functions

/**
 * One-argument function type: parameter contravariant, result R covariant.
 */
public interface Function1<in P1, out R> : kotlin.jvm.internal.FunctionBase<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
