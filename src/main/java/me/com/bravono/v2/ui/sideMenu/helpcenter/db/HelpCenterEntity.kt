/*
 * Room row that holds help-center JSON under an integer key. The key stays 0 unless set, so
 * replacing inserts overwrite one row.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "help_center_entity")
class HelpCenterEntity(var helpCenterJson: String) {

    @PrimaryKey
    var id = 0

    companion object {
        @JvmStatic
        fun create(helpCenterJson: String): HelpCenterEntity {
            return HelpCenterEntity(helpCenterJson)
        }
    }

}
