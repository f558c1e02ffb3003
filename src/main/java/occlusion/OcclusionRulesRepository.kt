package occlusion

import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.occlusion.OcclusionMapper
import com.uxcam.screenshot.occlusion.ScreenName
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore

/** Answers, by screen name, the occlusion rules that the decision store holds. */
interface OcclusionRulesRepository {
    /** The whole-screen occlusion of the screen, or null. */
    fun getOcclusion(screenName: String): UXCamOcclusion?

    /** Whether the screen's text fields are occluded. */
    fun hasOcclusion(screenName: String): Boolean

    /** Whether the screen is occluded as a whole. */
    fun isOccluded(screenName: String): Boolean
}

class OcclusionRulesRepositoryImpl(private val store: ScreenOcclusionStore) : OcclusionRulesRepository {
    override fun getOcclusion(screenName: String): UXCamOcclusion? =
        OcclusionMapper.occlusionFor(store.decisionFor(ScreenName(screenName)))

    override fun hasOcclusion(screenName: String): Boolean = store.hasRule(ScreenName(screenName))

    override fun isOccluded(screenName: String): Boolean = store.fullScreenFor(ScreenName(screenName)) != null
}
