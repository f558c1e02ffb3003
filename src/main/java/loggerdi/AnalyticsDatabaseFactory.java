package loggerdi;

public final class AnalyticsDatabaseFactory {
  private AnalyticsDatabaseFactory() {}

  public static com.zalnevia.logger.data.local.AnalyticsDatabase provide(LoggerDatabaseModule module, android.content.Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDatabase(context));
  }
}
