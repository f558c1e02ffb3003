package loggerdi;

public final class WorkManagerFactory {
  private WorkManagerFactory() {}

  public static androidx.work.WorkManager provide(LoggerModule module, android.content.Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWorkManager(context));
  }
}
