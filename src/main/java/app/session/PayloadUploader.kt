package app.session

import com.uxcam.internals.ay

class PayloadUploader(
    val networkManager: NetworkTypeResolver,
    s3PayloadProvider: S3PayloadProvider,
    val uploadConfig: PayloadConfig?
) {
    /**
     * Built on first read rather than in the constructor, with this instance passed in.
     */
    val semaphore by lazy(ay(this))
}
