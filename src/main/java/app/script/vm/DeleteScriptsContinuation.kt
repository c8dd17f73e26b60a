/*
 * Passes only the positive ids, in order, to repository.replaceSessions.
 */
package app.script.vm

suspend fun ScriptVm.deleteScripts(ids: List<Long>) {
    repository.replaceSessions(ArrayList(
        ids.filter { id -> id > 0L })
    )
}
