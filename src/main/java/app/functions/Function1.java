/*
 * Declares a one-argument callable taking P1 and returning R.
 */
package app.functions;

public interface Function1<P1, R> extends kotlin.Function<R> { R invoke(P1 p1); }
