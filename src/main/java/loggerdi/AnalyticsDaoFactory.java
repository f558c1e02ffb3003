package loggerdi;

public final class AnalyticsDaoFactory {
  private AnalyticsDaoFactory() {}

  public static com.zalnevia.logger.data.local.EventLogDao provide(LoggerDatabaseModule module, com.zalnevia.logger.data.local.AnalyticsDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEventLogDao(database));
  }
}
