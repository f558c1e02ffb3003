package app.session

/** ScreenTaggingCoordinator's tag decider; the coordinator decides in processRequest and calls nothing on it. */
internal class TagDecider
