// Stand-in for the InMobi SDK (com.inmobi.sdk.SdkInitializationListener): told once init ends; a null error means success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
