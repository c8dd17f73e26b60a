// Stand-in for com.google.firebase.components.Lazy (Firebase is not served): a value made once, on first get().
package com.google.firebase.components;

import java.util.concurrent.Callable;

public class Lazy<T> {
    private final Callable<T> provider;
    private volatile T instance;

    public Lazy(Callable<T> provider) {
        this.provider = provider;
    }

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    try {
                        instance = provider.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return instance;
    }
}
