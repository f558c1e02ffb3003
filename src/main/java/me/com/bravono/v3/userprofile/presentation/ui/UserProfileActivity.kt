/*
 * Hosts the user profile screens as a Compose navigation graph inside a view-binding layout, and
 * turns one-shot view-model events into moves to other activities. The base context is localized
 * and its font scale pinned before creation. onCreate forces light mode, inflates the binding and
 * builds a NavHost whose four destinations all receive the same state object from the activity's
 * view model. It then starts collecting the event flows, which run only while the activity is at
 * least STARTED.
 */
package me.com.bravono.v3.userprofile.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.com.bravono.databinding.ComposeConstraintBinding
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.core.NumberUtils
import me.com.bravono.onboarding.utlis.showSnackbar
import me.com.bravono.v2.ui.account.activities.DeleteAccountActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.bravono.v3.onboarding.ui.OnboardingActivity
import me.com.bravono.v3.userprofile.presentation.ui.components.rememberUserProfileState
import me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class UserProfileActivity : UserProfileBaseActivity() {

    companion object {
        const val START_DEST_KEY = "START_DEST"
        private const val EXTRA_SHOW_TOAST_KEY = "EXTRA_SHOW_TOAST"

        @JvmStatic
        fun start(context: Context, showToast: Boolean = true) {
            // CLEAR_TOP means that if this activity is already in the task, the activities above
            // it are removed. showToast defaults to true, so callers that omit it get the
            // email-verified snackbar.
            val intent = Intent(context, UserProfileActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_SHOW_TOAST_KEY, showToast)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to the activity, so the same instance outlives configuration changes and is shared by
     * every destination and by the event collectors.
     */
    val viewModel: UserProfileViewModel by viewModels()
    private lateinit var binding: ComposeConstraintBinding

    fun getClassName(): String = UserProfileActivity::class.java.name

    override fun attachBaseContext(newBase: Context?) {
        // The localized wrapper replaces newBase; a null newBase passes null straight to super.
        val context = newBase?.let { LocaleContextUtils.createLocalizedContext(it)}
        // Keep text size independent of the system font scale
        context?.resources?.configuration?.fontScale = 1f
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode setting is process-wide and is applied before super.onCreate so AppCompat
        // creates the activity in light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        binding = ComposeConstraintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.composeView.setContent {
            val navController = rememberNavController()
            // The state is read once above the NavHost, so every destination renders from the same
            // value.
            val state by rememberUserProfileState(viewModel)

            NavHost(
                navController = navController,
                startDestination = UserProfileRoute.UserProfileMainRoute.routeName
            ) {
                composable(UserProfileRoute.UserProfileMainRoute.routeName) {
                    AppTheme {
                        UserProfileMainContent(navController, this@UserProfileActivity, state)
                    }
                }

                // The heading, subheading and data parts are optional query arguments. A route
                // such as routeName?heading=A&subheading=B&data=C fills all three, and the bare
                // routeName still matches.
                composable(
                    route = UserProfileRoute.UserProfileItemDetailRoute.routeName + "?heading={heading}&subheading={subheading}&data={data}"
                ) { backStackEntry ->
                    AppTheme {
                        UserProfileItemDetailContent(
                            backStackEntry,
                            navController,
                            this@UserProfileActivity,
                            state
                        )
                    }
                }
                composable(route = UserProfileRoute.UserProfilePromoPrefsRoute.routeName) {
                    AppTheme {
                        UserProfilePromoPrefsContent(this@UserProfileActivity, navController, state)
                    }
                }
                composable(route = UserProfileRoute.UserProfileMoreItemsRoute.routeName) {
                    AppTheme {
                        UserProfileMoreItemsContent(navController, this@UserProfileActivity, state)
                    }
                }
            }
        }
        // Runs after the content is set, so the snackbars have a view to attach to.
        observeEvents()
    }

    private fun observeEvents() {
        // The extra defaults to false here, so only launches that set it, as start() does by
        // default, show the snackbar.
        if (intent.getBooleanExtra(EXTRA_SHOW_TOAST_KEY, false)) {
            showSnackbar(viewModel.translate("email_has_been_verified"))
        }
        lifecycleScope.launch {
            // The inner collectors are cancelled when the activity stops and relaunched on each
            // return to STARTED, so no navigation fires while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The emitted value is ignored; any emission closes the activity.
                    viewModel.toastFlow.collectLatest {
                        finish()
                    }
                }
                launch {
                    viewModel.emailErrorFlow.collectLatest {
                        // Null emissions are skipped, so null can clear an error without showing
                        // anything.
                        it?.let { this@UserProfileActivity.showSnackbar(it) }
                    }
                }

                launch {
                    viewModel.deleteAccountFlow.collectLatest {
                        startActivity(
                            Intent(
                                this@UserProfileActivity,
                                DeleteAccountActivity::class.java
                            )
                        )
                    }
                }

                launch {
                    viewModel.onboardingFlow.collectLatest {
                        // Only the second element of the pair is used; a null phone number starts
                        // nothing. The region code is derived from the same number.
                        it.second?.let { phoneNumber ->
                            OnboardingActivity.startForPhoneUpdate(
                                this@UserProfileActivity,
                                CustomerRepositoryImpl.getInstance().get(),
                                phoneNumber,
                                NumberUtils.getRegionCode(phoneNumber),
                                NavigationItem.EnterPhoneNumber.path,
                                true
                            )
                        }
                    }
                }

                launch {
                    viewModel.promotionEventFlow.collectLatest {
                        // Only a first element of 1 opens the OTP step, passing the second element
                        // as the last argument; other values are ignored.
                        if (it.first == 1) {
                            OnboardingActivity.start(
                                this@UserProfileActivity,
                                NavigationItem.EnterOtp.path,
                                null,
                                it.second
                            )
                        }
                    }
                }

            }
        }
    }
}
