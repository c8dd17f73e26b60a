package app.ui2;

import app.billing.ViewBinding;

/**
 * Has no fields and adds nothing beyond the ViewBinding type.
 */
public final class EmptyBinding implements ViewBinding {}
