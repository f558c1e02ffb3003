/*
 * Writes an InboxEntity as one inbox_entity row using INSERT OR REPLACE, so a row that clashes on
 * a unique key is replaced. Several fields go into columns with other names: createdAt into
 * receivedTime, updatedAt into expiryTime, status into receivedFrom, pinned into voucherAutoApply
 * and priority into id.
 */
package me.com.bravono.v2.ui.inbox.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class InsertAdapter : EntityInsertAdapter<InboxEntity>() {

    override fun createQuery(): String {
        // nullif(?, 0) stores NULL in the id column instead of a priority of 0.
        return "INSERT OR REPLACE INTO `inbox_entity` (`bladeOrMoEngageId`,`campaignIdentifier`,`type`,`title`,`description`,`url`,`receivedTime`,`expiryTime`,`userId`,`read`,`receivedFrom`,`state`,`voucherCode`,`deepLink`,`voucherTitleEn`,`voucherTitleAr`,`voucherBodyEn`,`voucherBodyAr`,`visibility`,`voucherAutoApply`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
    }

    override fun bind(statement: SQLiteStatement, entity: InboxEntity) {
        statement.bindText(1, entity.bladeOrMoEngageId)
        statement.bindText(2, entity.campaignIdentifier)
        statement.bindLong(3, entity.type.toLong())
        statement.bindText(4, entity.title)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.url)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.updatedAt)
        statement.bindText(9, entity.userId)
        // read is stored as 1 or 0, which the DAO's read = 0 and read = 1 clauses compare against.
        statement.bindLong(10, if (entity.read) 1L else 0L)
        statement.bindLong(11, entity.status.toLong())
        statement.bindText(12, entity.state)
        statement.bindText(13, entity.voucherCode)
        statement.bindText(14, entity.deepLink)
        statement.bindText(15, entity.voucherTitleEn)
        statement.bindText(16, entity.voucherTitleAr)
        statement.bindText(17, entity.voucherBodyEn)
        statement.bindText(18, entity.voucherBodyAr)
        statement.bindText(19, entity.visibility)
        // A null pinned binds SQL NULL, and true and false become 1 and 0.
        val autoApply = entity.pinned?.let { if (it) 1 else 0 }
        if (autoApply == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, autoApply.toLong())
        }
        statement.bindLong(21, entity.priority.toLong())
    }

}
