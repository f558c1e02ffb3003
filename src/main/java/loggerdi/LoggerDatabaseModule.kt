package loggerdi

import android.content.Context
import androidx.room.Room
import com.zalnevia.logger.data.local.AnalyticsDatabase
import com.zalnevia.logger.data.local.DBManager
import com.zalnevia.logger.data.local.EventLogDao

/**
 * Bindings of the logger's Room database, its DAO and the DBManager over it.
 */
open class LoggerDatabaseModule {

    open fun provideDatabase(context: Context): AnalyticsDatabase =
        Room.databaseBuilder(context, AnalyticsDatabase::class.java, DATABASE_NAME).build()

    open fun provideEventLogDao(database: AnalyticsDatabase): EventLogDao = database.eventLogDao()

    open fun provideDbManager(eventLogDao: EventLogDao): DBManager = DBManager(eventLogDao)

    companion object {
        const val DATABASE_NAME = "analytics_database"
    }
}
