// Stand-in for com.google.firebase.concurrent.ExecutorsRegistrar (Firebase is not served): its shared
// executors (background, lite, blocking, scheduler) under the obfuscated names the merged classes read.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(() -> Executors.newScheduledThreadPool(1));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(() -> Executors.newScheduledThreadPool(1));
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(() -> Executors.newScheduledThreadPool(1));
    public static final Lazy<ScheduledExecutorService> d = new Lazy<>(() -> Executors.newSingleThreadScheduledExecutor());
}
