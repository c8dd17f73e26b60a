/*
 * Abstract, empty base for classes that implement ComponentProvider; subclasses supply all of the
 * behavior.
 */
package app.component;

public abstract class ComponentBase implements provider.ComponentProvider {
}
