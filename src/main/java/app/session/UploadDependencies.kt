/*
 * Groups a NetworkTypeResolver and a DataUsageTracker so they can be passed as one object.
 */
package app.session

class UploadDependencies(
    val networkManager: NetworkTypeResolver,
    val dataUsageTracker: DataUsageTracker
)
