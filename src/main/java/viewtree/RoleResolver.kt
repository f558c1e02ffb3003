/*
 * Maps a Compose semantics configuration to a screen action type, testing conditions in a fixed
 * order so that a node fitting several kinds gets the first match.
 */
package viewtree

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.uxcam.internals.screenaction.ScreenActionType

object RoleResolver {

    @JvmStatic
    fun resolveRole(config: SemanticsConfiguration): ScreenActionType {
        val roleType = config.getOrNull(SemanticsProperties.Role)
        val roleString = roleType?.toString()

        // Text input is checked before everything else, so an editable field that also has a click
        // action is EDIT_TEXT.
        val isTextInput = config.getOrNull(SemanticsProperties.EditableText) != null ||
                config.contains(SemanticsActions.SetText)

        return when {
            isTextInput -> ScreenActionType.EDIT_TEXT

            roleString == "Switch" -> ScreenActionType.SWITCH
            roleString == "RadioButton" -> ScreenActionType.RADIO_BUTTON
            roleString == "Button" -> ScreenActionType.BUTTON

            // Reached only when no listed role matched, so a clickable node with a Checkbox role,
            // or with non-empty text, becomes BUTTON.
            config.contains(SemanticsActions.OnClick) -> ScreenActionType.BUTTON

            config.contains(SemanticsActions.SetProgress) -> ScreenActionType.SEEK_BAR

            // True when the text list has at least one entry, even if that entry is an empty
            // string.
            config.getOrNull(SemanticsProperties.Text)
                ?.isNotEmpty() == true -> ScreenActionType.TEXT

            roleString == "Image" -> ScreenActionType.IMAGE

            else -> ScreenActionType.UNKNOWN
        }
    }
}
