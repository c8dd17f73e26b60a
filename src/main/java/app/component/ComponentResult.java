/*
 * Abstract result type exposing a Request and a name, both supplied by subclasses.
 */
package app.component;

import core.Request;

public abstract class ComponentResult {

    public abstract Request getRequest();

    public abstract String getName();
}
