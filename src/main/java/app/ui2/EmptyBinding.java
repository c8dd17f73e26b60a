/*
 * A ViewBinding that holds no views and declares no members.
 */
package app.ui2;

import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {}
