// Stand-in for com.google.firebase.sessions.FirebaseSessionsRegistrar (Firebase is not served): its component
// factories under the obfuscated names the merged classes call. No session component is made here.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public class FirebaseSessionsRegistrar {
    public static Object a(ComponentContainer container) { return null; }
    public static Object b(ComponentContainer container) { return null; }
    public static Object c(ComponentContainer container) { return null; }
    public static Object d(ComponentContainer container) { return null; }
    public static Object e(ComponentContainer container) { return null; }
}
