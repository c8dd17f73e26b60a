/*
 * Holds one recorded gesture: its start delay, its duration and a list of integer pairs.
 */
package app.scenario


data class GestureRecord(
    val startDelay: Long,
    var duration: Long,
    var paths: List<Pair<Int, Int>>
)
