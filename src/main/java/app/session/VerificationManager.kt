/*
 * The constructor builds a VerificationController from the context, the environment provider and
 * the observer. It also builds further verification objects from the SdkContainer's session store
 * and event pipeline. verify(appKey) builds a payload through the injected RequestBuilder, logs
 * it, assigns it to the controller and returns it.
 */
package app.session

import android.content.Context
import app.screenshot.core.ScreenshotManager
import app.session.LogCategory
import org.json.JSONObject
import screenaction.ScreenActionModule

/**
 * Verification facade.
 *
 * Builds verification request params and hands them to [VerificationController].
 */
class VerificationManager(
    context: Context,
    uxConfigRepository: Observer,
    defaultEnvironmentProvider: EnvironmentProvider,
    apiServiceProvider: ApiServiceProvider,
    verificationRequestBuilder: RequestBuilder,
) {
    private val requestBuilder: RequestBuilder = verificationRequestBuilder
    val verificationController: VerificationController

    init {

        // The same instance is passed to both LogStats and the controller.
        val appIdentity = Placeholder()

        // Used twice: as a controller argument, and as the source of the request JSON read below.
        val requestContext =
            VerificationParams(
                context,
                defaultEnvironmentProvider,
                uxConfigRepository,
            )

        val appInfo = HttpClientHolder()

        val environmentInfo =
            NetworkHasher(
                appInfo,
            )

        val processingConfig = LogStats(appIdentity)

        // The only object built here that is kept as a field.
        verificationController =
            VerificationController(
                context,
                requestContext,
                environmentInfo,
                appIdentity,
                processingConfig,
            )

        val hashPipeline = UsidFileCleaner()

        val requestJson = requestContext.json

        // SdkContainer.instance is created lazily if no instance exists yet.
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val settings = SdkContainer.instance!!.getSessionStore()
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val eventPipeline = SdkContainer.instance!!.eventPipeline

        val verificationSuccess =
            VerificationInitializer(
                context = context,
                requestBody = requestJson,
                sessionRepository = settings,
                serviceHandler = eventPipeline,
                verificationUtil = hashPipeline,
            )
    }

    fun verify(appKey: String): JSONObject {
        val requestParams = requestBuilder.buildPayload(appKey)
        InternalLogger.log(
            msg = "Session Verification for Application key initiated with Request Parameters: $requestParams",
            type = 1,
            tag = LogCategory.VERIFY,
        )
        // An exception raised while assigning is ignored, so verify still returns the payload.
        try {
            verificationController.requestParams = requestParams
        } catch (e: Exception) {
        }
        // Returns the same object that was logged and assigned to the controller.
        return requestParams
    }
}
