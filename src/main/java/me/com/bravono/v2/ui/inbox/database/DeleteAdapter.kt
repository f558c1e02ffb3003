/*
 * Deletes one inbox_entity row by id, binding the entity's priority as that id, the same field
 * InsertAdapter writes into the id column.
 */
package me.com.bravono.v2.ui.inbox.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class DeleteAdapter : EntityDeleteOrUpdateAdapter<InboxEntity>() {

    override fun createQuery(): String {
        return "DELETE FROM `inbox_entity` WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: InboxEntity) {
        statement.bindLong(1, entity.priority.toLong())
    }

}
