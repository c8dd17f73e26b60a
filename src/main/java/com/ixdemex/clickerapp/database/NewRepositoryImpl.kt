/*
 * Bridges the Room database and the app's sequence and action models. Two flows read from the DAOs
 * and turn each emitted row list into models, so observers get a new model list whenever the rows
 * change. The write methods either pass entities straight to the DAOs or convert models with
 * toEntity first. Insert and save stamp the current time on the model and its run before
 * converting, so the stored row carries that time.
 */
package com.ixdemex.clickerapp.database

import com.ixdemex.clickerapp.database.room.NewClickDatabase
import entity.ActionEntity
import entity.SequenceEntity
import entity.SequenceWithActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.ActionModel
import model.SequenceModel

class NewRepositoryImpl(db: NewClickDatabase) : NewRepository {

    /**
     * Both DAOs are fetched once and every method goes through these two.
     */
    private val sequenceDao = db.sequenceDao()
    private val actionDao = db.actionDao()
    /**
     * Only the sequence part of each joined row is read, and its actions are dropped. updatedAt
     * and run are not filled in here.
     */
    override val sequenceFlow: Flow<List<SequenceModel>> = sequenceDao.observeAll()
        .map { sequences ->
            sequences.map { sw ->
                SequenceModel(
                    id = sw.sequence.id,
                    index = sw.sequence.index,
                    label = sw.sequence.label,
                    startedAt = sw.sequence.startedAt,
                    enabled = sw.sequence.enabled,
                    endedAt = sw.sequence.endedAt,
                    repeat = sw.sequence.repeat,
                    speed = sw.sequence.speed,
                    interval = sw.sequence.interval
                )
            }
        }

    /**
     * Each row becomes the model for its type. Because this when is an expression over
     * ActionTypeData, a new type fails to compile until it gets a branch. Null columns fall back
     * to fixed values: for example, a tap row with null x, y and duration becomes a Tap at (200,
     * 200) lasting 300 ms.
     */
    override fun getActionList(sequenceId: Long): Flow<List<ActionModel>> =
        actionDao.observeActions(sequenceId).map { list ->
            list.map { entity ->
                when (entity.type) {
                    ActionTypeData.TAP -> ActionModel.Tap(
                        id = entity.id,
                        sequenceId = entity.sequenceId,
                        actionDuration = entity.duration ?: 300L,
                        actionX = entity.x ?: 200,
                        actionY = entity.y ?: 200,
                        index = entity.index,
                        priority = entity.priority,
                        delayAfter = entity.delayAfter,
                        repeat = entity.repeat ?: 0
                    )

                    // The pause is read from extraMs, not pauseMs, and the row's label becomes
                    // extraLabel.
                    ActionTypeData.WAIT -> ActionModel.Wait(
                        id = entity.id,
                        sequenceId = entity.sequenceId,
                        actionDuration = entity.duration ?: 300L,
                        actionPause = entity.extraMs ?: 300L,
                        index = entity.index,
                        extraCount = entity.extraCount ?: 0,
                        extraLabel = entity.label,
                        priority = entity.priority
                    )

                    // actionX and actionY come from the end coordinates, with fallbacks of 100 and
                    // 200. No start coordinates are read into the model.
                    ActionTypeData.SWIPE -> ActionModel.Swipe(
                        id = entity.id,
                        sequenceId = entity.sequenceId,
                        actionDuration = entity.duration ?: 300L,
                        actionPause = entity.pauseMs ?: 300L,
                        actionX = entity.endX ?: 100,
                        actionY = entity.endY ?: 200,
                        index = entity.index,
                        speed = entity.speed ?: 0,
                        priority = entity.priority,
                        steps = entity.steps ?: 300,
                        holdMs = entity.holdMs ?: 200
                    )
                }
            }
        }

    override fun getAllSequences(): List<SequenceWithActions> = sequenceDao.getAll()

    override fun getActions(sequenceId: Long): List<ActionEntity> =
        actionDao.getActions(sequenceId)

    override fun deleteActions(sequenceId: Long) = actionDao.deleteForSequence(sequenceId)
    /**
     * The passed model is changed in place, so the caller sees the new updatedAt. The insert's
     * returned row id is passed back unchanged.
     */
    override suspend fun insertSequence(sequence: SequenceModel): Long {
        val time = System.currentTimeMillis()
        sequence.updatedAt = time
        sequence.run?.updatedAt = time
        return sequenceDao.insert(sequence.toEntity())
    }

    override suspend fun insertActions(list: ArrayList<ActionModel>) =
        actionDao.insertRows(list.map { it.toEntity() })

    override suspend fun insertActionRows(list: List<ActionEntity>): List<Long> =
        actionDao.insertRows(list)

    override fun endSequence(sequenceId: Long) {
        sequenceDao.setEndTime(sequenceId, System.currentTimeMillis())
    }

    override fun deleteActionRows(list: ArrayList<ActionEntity>) {
        actionDao.deleteRows(list)
    }

    override suspend fun saveActions(list: ArrayList<ActionModel>) {
        val entities = list.map { it.toEntity() }
        actionDao.replaceAll(entities)
    }

    /**
     * This uses the same timestamping as insertSequence but updates the existing row.
     */
    override suspend fun saveSequence(sequence: SequenceModel) {
        val time = System.currentTimeMillis()
        sequence.updatedAt = time
        sequence.run?.updatedAt = time
        sequenceDao.update(sequence.toEntity())
    }

    override fun deleteSequences(sequences: ArrayList<SequenceEntity>) {
        sequenceDao.delete(sequences)
    }

    /**
     * The end time is written before the actions are removed. Both calls rely on sequence.id
     * already matching a stored row.
     */
    override fun closeSequence(sequence: SequenceModel) {
        sequenceDao.setEndTime(sequence.id, System.currentTimeMillis())
        actionDao.deleteForSequence(sequence.id)
    }

    override fun replaceSequenceActions(sequenceWithActions: SequenceWithActions) {
        val seq = sequenceWithActions.sequence
        // The sequence row is written first, whatever its state. Both branches then clear the old
        // actions by id before any new ones are added.
        sequenceDao.updateSync(seq)
        val id = seq.id
        // A sequence in state 1 keeps no actions; otherwise its actions are replaced.
        if (seq.state != 1) {
            actionDao.deleteForSequence(id)
            actionDao.insertAll(sequenceWithActions.actions)
        } else {
            actionDao.deleteForSequence(id)
        }
    }

}
