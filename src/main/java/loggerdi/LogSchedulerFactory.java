package loggerdi;

public final class LogSchedulerFactory {
  private LogSchedulerFactory() {}

  public static app.repository.AnalyticsRepository provide(LoggerModule module, com.zalnevia.logger.data.local.DBManager dbManager, androidx.work.WorkManager workManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsRepository(dbManager, workManager));
  }
}
