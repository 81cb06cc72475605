package functions

/**
 * Zero-argument function type whose result type R is covariant.
 */
public interface Function0<out R> : kotlin.jvm.internal.FunctionBase<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
