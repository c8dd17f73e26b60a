// Stand-in for com.google.firebase.components.ComponentFactory (Firebase is not served): makes one
// component from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
