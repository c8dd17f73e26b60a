/*
 * Wraps one mutable untyped holder, which stays null unless it is given at construction or set
 * later.
 */
package app.cache

class AccountConfig {

    var holder: Any? = null

    constructor()

    constructor(value: Any?) {
        holder = value
    }
}
