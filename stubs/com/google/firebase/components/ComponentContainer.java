// Stand-in for com.google.firebase.components.ComponentContainer (Firebase is not served): what a
// component registrar's factory is handed. The app's merged factories call none of its members.
package com.google.firebase.components;

public interface ComponentContainer {
}
