/*
 * Android Application base that builds its Dagger component from a supplier wrapping this
 * application as context and injects the app exactly once during onCreate. generatedComponent and
 * componentManager both reach the same manager, and injectIfNeeded casts the component to
 * AppInjector and this object to EasyApp, so the concrete application must be an EasyApp.
 */
package me.com.bravono.application;

import android.app.Application;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseApplication extends Application
		implements GeneratedComponentManagerHolder {

	/**
	 * Guards against a second injection if injectIfNeeded is called again.
	 */
	private boolean injected = false;

	private final ApplicationComponentManager componentHolder =
			new ApplicationComponentManager(
					new ComponentSupplier() {
						@Override
						public Object get() {
							return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(BaseApplication.this)).build();
						}
					});

	@Override
	public final Object generatedComponent() {
		return getComponentHolder().generatedComponent();
	}

	public final ApplicationComponentManager getComponentHolder() {
		return componentHolder;
	}

	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentHolder();
	}


	protected void injectIfNeeded() {
		if (!injected) {
			// The flag is set before inject runs.
			injected = true;
			((AppInjector) generatedComponent())
					.inject((EasyApp) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onCreate() {
		// Injection precedes super.onCreate, so injected fields are set for the rest of startup.
		injectIfNeeded();
		super.onCreate();
	}
}
