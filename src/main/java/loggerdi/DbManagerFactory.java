package loggerdi;

public final class DbManagerFactory {
  private DbManagerFactory() {}

  public static com.zalnevia.logger.data.local.DBManager provide(LoggerDatabaseModule module, com.zalnevia.logger.data.local.EventLogDao eventLogDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDbManager(eventLogDao));
  }
}
