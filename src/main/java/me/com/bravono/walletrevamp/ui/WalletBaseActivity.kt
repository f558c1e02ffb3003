package me.com.bravono.walletrevamp.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.onboarding.utlis.ShowMessageEvent
import me.com.bravono.walletrevamp.domain.MyWalletRepository
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Base of the revamped wallet screen (MyWalletRevampedActivity): shows InitUi in the app theme,
 * starts the screen's collectors, loads the first page once, and gives the view model its
 * repository. A message event is shown as a toast until the wallet is refreshed.
 */
abstract class WalletBaseActivity<VM : MyWalletRevampedViewModel> : AppCompatActivity() {
    private var messageToast: Toast? = null

    abstract fun getViewModel(): VM

    abstract fun loadData()

    abstract fun getScreenName(): String

    @Composable
    abstract fun InitUi()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val component = EntryPoints.get(EasyApp.getInstance(), ApiCaller.ComponentProvider::class.java).getComponent()
                MyWalletRevampedViewModel(MyWalletRepository(component))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) { InitUi() }
            }
        }
        observeEvents()
        if (savedInstanceState == null) loadData()
        AnalyticsTracker.getInstance().setScreenNameAndDimension(getScreenName())
    }

    open fun observeEvents() {
        lifecycleScope.launch {
            getViewModel().errorEvents.collect { event ->
                if (event is ShowMessageEvent) {
                    messageToast = Toast.makeText(this@WalletBaseActivity, event.title, Toast.LENGTH_LONG).also { it.show() }
                }
            }
        }
    }

    fun showLoading() {
        getViewModel().loading.value = true
    }

    fun clearError() {
        messageToast?.cancel()
        messageToast = null
    }

    fun showWalletUpdating() = getViewModel().beginWalletUpdate()

    fun showWalletUpdated() = getViewModel().endWalletUpdate()

    fun clearList() {
        getViewModel().transactionGroups.clear()
        getViewModel().transactionGroupsState.value = emptyList()
    }
}
