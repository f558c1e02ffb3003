package gesture

import android.view.View
import viewtree.ComposeLogs

class GestureRecorderImpl : GestureRecorder {
    /** A Compose host view (ComposeView or AndroidComposeView), when the Compose library is present. */
    override fun handlesView(view: View): Boolean =
        ComposeLogs.composeEnabled.value &&
            view.javaClass.name.let {
                it == "androidx.compose.ui.platform.ComposeView" ||
                    it == "androidx.compose.ui.platform.AndroidComposeView"
            }
}
