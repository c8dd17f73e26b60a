// Stand-in for androidx.viewbinding (the view-binding runtime is not served): the marker interface the
// app's binding classes implement (they keep their views as fields; nothing calls getRoot()).
package androidx.viewbinding;

public interface ViewBinding {
}
