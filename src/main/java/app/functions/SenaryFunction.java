/*
 * Six-parameter function type as a kotlin.Function; it declares no invoke method.
 */
package app.functions;

public interface SenaryFunction<P1, P2, P3, P4, P5, P6, R> extends kotlin.Function<R>  {}
