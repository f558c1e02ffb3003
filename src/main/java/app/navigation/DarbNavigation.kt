package app.navigation

import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider

object DarbNavigation {
  var navigationModel: NavigationModel? = null
  /**
   * Enabled only when a model is set with a booking request or partner id and the remote flag is
   * on.
   */
  fun isDarbEnabled(): Boolean {
    return navigationModel?.hasBookingRequestOrPartnerId() == true && RemoteConfigProvider.getBooleanConfig(
      "is_darb_enabled"
    )
  }

  /** Checks for a 404 response with error code 40700 while darb navigation is enabled. */
  fun isDarbRejection(statusCode: Int?, errorCode: String?): Boolean {
    return statusCode == 404 && "40700" == errorCode && isDarbEnabled()
  }

}
