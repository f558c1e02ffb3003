package loggerdi;

public final class LogRepositoryFactory {
  private LogRepositoryFactory() {}

  public static logger.Logger2 provide(LoggerModule module, app.repository.AnalyticsRepository repository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogger(repository));
  }
}
