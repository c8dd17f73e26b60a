/*
 * Five-parameter function type as a kotlin.Function; it declares no invoke method.
 */
package app.functions;

public interface QuinaryFunction<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {}
