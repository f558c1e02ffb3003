package loggerdi

import android.content.Context
import androidx.work.WorkManager
import app.logger.LogManager
import app.repository.AnalyticsRepository
import com.zalnevia.logger.data.local.DBManager
import logger.Logger2
import logging.AnalyticsLogger

/**
 * Bindings of the logger behind ValneTix: the logger, the repository that stores and uploads its
 * lines, and the WorkManager that runs the file workers.
 */
open class LoggerModule {

    open fun provideLogger(repository: AnalyticsRepository): Logger2 = AnalyticsLogger(repository)

    open fun provideAnalyticsRepository(dbManager: DBManager, workManager: WorkManager): AnalyticsRepository =
        LogManager(dbManager, workManager)

    open fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
