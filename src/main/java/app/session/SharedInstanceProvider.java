/*
 * Lazily creates the shared IngestionStats instance with a double-checked null test, locking on
 * this provider between the checks, and returns the existing instance once it is set.
 */
package app.session;

public final class SharedInstanceProvider {
	public final IngestionStats getSharedInstance() {
		IngestionStats tempInstance = IngestionStats.instance;
		if (tempInstance == null) {
			synchronized (this) {
				tempInstance = IngestionStats.instance;
				if (tempInstance == null) {
					tempInstance = new IngestionStats();
					IngestionStats.instance = tempInstance;
				}
			}
		}
		return tempInstance;
	}
}
