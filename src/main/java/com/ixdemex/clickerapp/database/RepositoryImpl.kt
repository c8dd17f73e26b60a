package com.ixdemex.clickerapp.database

import com.ixdemex.clickerapp.database.room.ClickDatabase
import c5.Action
import c5.Click
import e5.ActionEntity
import e5.ClickEntity
import e5.ClickWithActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RepositoryImpl(clickDatabase: ClickDatabase): Repository {

    private val clickDao = clickDatabase.r()
    private val actionDao = clickDatabase.q()
    /**
     * Built once, but each collector runs its own conversion.
     */
    private val clicksFlow = clickDao.observeAllWithActions()
        .map {
            it.map { clickWithActions ->
                clickWithActions.toClick()
            }
        }

    override fun clickFlow(): Flow<List<Click>> {
        return clicksFlow
    }

    override fun actionsFlow(clickId: Long): Flow<List<Action>> {
        return actionDao.observeByClickId(clickId)
            .map { entities -> entities.map { it.toAction() } }
    }

    override fun getActions(clickId: Long): List<ActionEntity> {
        return actionDao.getByClickId(clickId)
    }

    /**
     * The click row goes in first, then all actions under its id are removed, so restored actions
     * replace existing ones instead of adding to them; with status 1 the click is left with none.
     */
    override fun restoreClick(clickWithActions: ClickWithActions) {
        clickDao.insertNow(clickWithActions.click)
        actionDao.deleteByClickId(clickWithActions.click.id)
        // Re-insert the actions unless the status is 1
        if (clickWithActions.click.status != 1) {
            actionDao.insertNow(clickWithActions.actions)
        }
    }

    /**
     * Sets lastUsed on the caller's object before conversion, so both the stored row and the
     * passed Click carry the current epoch milliseconds.
     */
    override suspend fun insertClick(click: Click): Long {
        click.lastUsed = System.currentTimeMillis()
        return clickDao.insert(click.toEntity())
    }

    override suspend fun updateClick(click: Click) {
        click.lastUsed = System.currentTimeMillis()
        clickDao.update(click.toEntity())
    }

    override fun markClickUsed(clickId: Long) {
        clickDao.updateLastUsed(clickId, System.currentTimeMillis())
    }

    override suspend fun insertActions(actions: ArrayList<Action>): List<Long> {
        return actionDao.insert(actions.map { it.toEntity() })
    }

    override suspend fun insertActionEntities(actions: List<ActionEntity>): List<Long> {
        return actionDao.insert(actions)
    }

    override suspend fun saveActions(actions: ArrayList<Action>) {
        actionDao.upsertAll(actions.map { it.toEntity() })
    }

    override fun deleteActions(actions: ArrayList<ActionEntity>) {
        actionDao.deleteAll(actions)
    }

    /**
     * Besides refreshing lastUsed, this removes every action of the click; markClickUsed only
     * refreshes the time.
     */
    override fun touchClick(click: Click) {
        clickDao.updateLastUsed(click.id, System.currentTimeMillis())
        actionDao.deleteByClickId(click.id)
    }

    override fun getAllWithActions(): List<ClickWithActions> {
        return clickDao.getAllWithActions()
    }

    override fun deleteClicks(clicks: ArrayList<ClickEntity>) {
        clickDao.deleteAll(clicks)
    }

    override fun deleteActionsForClick(clickId: Long) {
        actionDao.deleteByClickId(clickId)
    }
}
