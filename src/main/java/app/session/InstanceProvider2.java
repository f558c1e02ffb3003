/*
 * Lazily creates the shared ScreenVideoControllerProvider with double-checked locking, storing it
 * in ScreenVideoControllerProvider.instance and locking on this provider object.
 */
package app.session;

/**
 * Separate getter to singleton instance of a class.
 */
public final class InstanceProvider2 {
  public final ScreenVideoControllerProvider getInstance() {
    ScreenVideoControllerProvider p = ScreenVideoControllerProvider.instance;
    if (p == null) {
      synchronized (this) {
        p = ScreenVideoControllerProvider.instance;
        if (p == null) {
          p = new ScreenVideoControllerProvider();
          ScreenVideoControllerProvider.instance = p;
        }
      }
    }
    return p;
  }
}
