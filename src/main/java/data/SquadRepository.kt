package data

import com.google.gson.Gson
import me.zalnevia.utilitysdk.models.SquadEnvironments
import me.zalnevia.utilitysdk.models.SquadItem

/**
 * Holds the squads that SquadSelectionActivity shows, read from its `extra_json_data` payload
 * ({"squad_environments": [{"id", "name"}, ...]}). A payload that is no such JSON throws.
 */
object SquadRepository {
    private var squads: List<SquadItem> = emptyList()

    fun loadFromJson(json: String) {
        squads = Gson().fromJson(json, SquadEnvironments::class.java).squadItems
    }

    fun getSquads(): List<SquadItem> = squads
}
