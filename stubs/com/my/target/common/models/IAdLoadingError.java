// Stand-in for myTarget (com.my.target): not served here. Only the members the app's adapters call.
package com.my.target.common.models;

/** Why a myTarget load found no ad. */
public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
