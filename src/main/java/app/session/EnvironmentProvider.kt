package app.session

import android.content.Context
import com.uxcam.env.Environment

/** Tells the environment (release, beta, alpha) that the app's sessions are reported under. */
interface EnvironmentProvider {
    fun getEnvironment(context: Context?): Environment
}
