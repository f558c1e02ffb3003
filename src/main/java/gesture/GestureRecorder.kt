package gesture

import android.view.View

/** Says which views the Compose tracking handles, so the view-based lookup leaves them alone. */
interface GestureRecorder {
    fun handlesView(view: View): Boolean
}
