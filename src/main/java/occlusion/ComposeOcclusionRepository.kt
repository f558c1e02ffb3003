package occlusion

import android.graphics.Rect

/** The screen rects of Compose nodes marked for occlusion. */
interface ComposeOcclusionRepository {
    fun getOcclusions(): List<Rect>
}

class ComposeOcclusionRepositoryImpl : ComposeOcclusionRepository {
    private val occlusions = mutableListOf<Rect>()

    override fun getOcclusions(): List<Rect> = occlusions.toList()
}

/** Used where Compose is not present: there is nothing to occlude. */
class NoOpComposeOcclusionRepository private constructor() : ComposeOcclusionRepository {
    companion object {
        @JvmStatic
        val instance = NoOpComposeOcclusionRepository()
    }

    override fun getOcclusions(): List<Rect> = emptyList()
}
