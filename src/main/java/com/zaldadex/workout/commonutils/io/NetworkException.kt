/*
 * Open exception whose message defaults to "network error" unless given.
 */
package com.zaldadex.workout.commonutils.io

open class NetworkException(msg: String? = "network error") : Exception(msg) {
}
