package app.input

/** The recorder's touch pipeline; the container keeps a slot for it. */
class TouchProcessingPipeline
