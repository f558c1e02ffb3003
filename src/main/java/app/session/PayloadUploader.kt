package app.session

import java.util.concurrent.Semaphore

class PayloadUploader(
    val networkManager: NetworkTypeResolver,
    s3PayloadProvider: JsonHolder,
    val uploadConfig: PayloadConfig?
) {
    /** Built on first read rather than in the constructor: one auxiliary upload at a time. */
    val semaphore by lazy { Semaphore(1) }
}
