package app.session

import android.app.Application

/** The recorder's files in the application's storage. */
class FileStorage(val context: Application)
