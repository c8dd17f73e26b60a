/*
 * Declares a zero-argument callable returning R, typed as a kotlin.Function.
 */
package app.functions;

public interface Action<R> extends kotlin.Function<R> { R invoke(); }
