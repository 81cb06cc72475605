package functions

/**
 * One-argument function type: parameter contravariant, result R covariant.
 */
public interface Function1<in P1, out R> : functional.FunctionBase<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
