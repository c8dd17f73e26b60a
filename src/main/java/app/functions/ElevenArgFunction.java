/*
 * Eleven-parameter function type as a kotlin.Function; it declares no invoke method.
 */
package app.functions;

public interface ElevenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> extends kotlin.Function<R> {}
