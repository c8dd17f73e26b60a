/*
 * Declares a two-argument callable taking P1 and P2, returning R.
 */
package app.functions;

public interface Function2<P1, P2, R> extends kotlin.Function<R> { R invoke(P1 p1, P2 p2); }
