/*
 * Four-parameter function type as a kotlin.Function; it declares no invoke method.
 */
package app.functions;

public interface QuaternaryFunction<P1, P2, P3, P4, R> extends kotlin.Function<R> {}
