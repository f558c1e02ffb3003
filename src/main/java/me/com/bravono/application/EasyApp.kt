package me.com.bravono.application

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration
import app.startup.AppState
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.zalnevia.logger.ValneTix
import javax.inject.Inject

class EasyApp : BaseApplication(), Configuration.Provider {
  
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var valneTix: ValneTix


    /**
     * WorkManager built from this configuration creates workers through workerFactory, so
     * injection must finish before the first request.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached, so classes from secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // Set before AppState.initialize, so code reached from it can read EasyApp.app. Reading
        // app before this line throws UninitializedPropertyAccessException.
        easyApp = this
        AppState.valneTix = this.valneTix
        AppState.initialize(this)
    }

    companion object {
        lateinit var easyApp: EasyApp
            private set

        @JvmStatic
        val app: EasyApp
            get() = easyApp

        // The same instance under the other names callers use.
        @JvmStatic
        fun getInstance(): EasyApp = easyApp

        @JvmStatic
        fun instance(): EasyApp = easyApp

        @JvmStatic
        fun getAppContext(): Context = easyApp

        @JvmStatic
        fun appContext(): Context = easyApp

        @JvmStatic
        fun getContext(): Context = easyApp
    }
}
