/*
 * Gson model for a list of ratings, each rating pairing an actor and subject within a context with
 * a score, optional categories and a comment. The JSON key names are defined once as constants and
 * shared by the @SerializedName annotations and toMap, so the map matches the JSON field names.
 * All fields are var with defaults, so a Rating can be built empty and filled in before toMap is
 * called.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class RevampedRating(
        @SerializedName("ratings") var ratings: MutableList<Rating> = mutableListOf()) {

    data class Rating(
            @SerializedName(KEY_ACTOR_ID) var actorId: String? = null,
            @SerializedName(KEY_CATEGORIES) var categories: MutableList<String> = mutableListOf(),
            @SerializedName(KEY_COMMENT) var comment: String? = null,
            @SerializedName(KEY_CONTEXT) var context: String? = null,
            @SerializedName(KEY_CONTEXT_ID) var contextId: String? = null,
            @SerializedName(KEY_RATING) var rating: Int = 0,
            @SerializedName(KEY_SCORE_GROUP) var scoreGroup: String? = null,
            @SerializedName(KEY_SUBJECT_ID) var subjectId: String? = null,
            @SerializedName(KEY_SUBJECT_TYPE) var subjectType: String? = null
    ) {

        /**
         * These must stay const to be usable in the annotations above; renaming one changes both
         * the JSON key and the toMap key.
         */
        companion object {
            private const val KEY_ACTOR_ID = "actor_id"
            private const val KEY_CATEGORIES = "categories"
            private const val KEY_COMMENT = "comment"
            private const val KEY_CONTEXT = "context"
            private const val KEY_CONTEXT_ID = "context_id"
            private const val KEY_RATING = "rating"
            private const val KEY_SCORE_GROUP = "score_group"
            private const val KEY_SUBJECT_ID = "subject_id"
            private const val KEY_SUBJECT_TYPE = "subject_type"
        }

        /**
         * Builds a new HashMap with all nine keys always present, storing nulls as they are;
         * categories goes in by reference, so later edits to that list show in the map.
         */
        fun toMap(): HashMap<String, Any?> {
            return HashMap<String, Any?>().apply {
                put(KEY_ACTOR_ID, actorId)
                put(KEY_CATEGORIES, categories)
                put(KEY_COMMENT, comment)
                put(KEY_CONTEXT, context)
                put(KEY_CONTEXT_ID, contextId)
                // The Int is boxed into the map and is 0 when no rating was set.
                put(KEY_RATING, rating)
                put(KEY_SCORE_GROUP, scoreGroup)
                put(KEY_SUBJECT_ID, subjectId)
                put(KEY_SUBJECT_TYPE, subjectType)
            }
        }

        /**
         * The labels here differ from the JSON keys, e.g. actorID against "actor_id".
         */
        override fun toString(): String {
            return "Ratings(actorID=$actorId, categories=$categories, comment=$comment, context=$context, contextID=$contextId, rating=$rating, scoreGroup=$scoreGroup, subjectID=$subjectId, subjectType=$subjectType)"
        }
    }
}
