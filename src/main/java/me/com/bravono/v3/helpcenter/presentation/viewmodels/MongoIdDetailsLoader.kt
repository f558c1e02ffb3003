/*
 * Asks the repository for the details of the stored mongo id and passes each result to
 * MongoIdDetailsCollector, suspending until the flow completes.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

// Fetches ticket details by mongo id
class MongoIdDetailsLoader(
    private val model: HelpCenterViewModel,
    private val mongoId: String,
) {
    suspend operator fun invoke() {
        model.getRepository()
            .getDetailsForMongoId(mongoId)
            .collect(MongoIdDetailsCollector(model, mongoId))
    }
}
