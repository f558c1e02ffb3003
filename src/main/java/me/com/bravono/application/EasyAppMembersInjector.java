/*
 * Dagger members injector for EasyApp: it keeps two providers and, on each injection, takes one
 * value from each and writes them to app.workerFactory and then app.valneTix through the static
 * setters.
 */
package me.com.bravono.application;

import com.zalnevia.logger.ValneTix;

import dagger.MembersInjector;
import javax.inject.Provider;
import androidx.hilt.work.HiltWorkerFactory;

public final class EasyAppMembersInjector implements MembersInjector {
	/**
	 * The provider yields a HiltWorkerFactory, which is stored in app.workerFactory.
	 */
	private final  Provider trackerProvider;
	private final Provider valneTixProvider;

	private EasyAppMembersInjector(Provider trackerProvider, Provider valneTixProvider){
		this.trackerProvider = trackerProvider;
		this.valneTixProvider = valneTixProvider;
	}
	/**
	 * The constructor is private, so this factory is the only way to build one.
	 */
	public static MembersInjector create(Provider trackerProvider, Provider valneTixProvider){
		return (MembersInjector) (new EasyAppMembersInjector(trackerProvider,valneTixProvider));
	}

	public static void setValneTix(EasyApp app,ValneTix valneTix){
		app.valneTix = valneTix;
	}
	/**
	 * Despite the name, this writes app.workerFactory.
	 */
	public static void setTracker(EasyApp app, HiltWorkerFactory workerFactory2){
		app.workerFactory = workerFactory2;
	}

	@Override
	public void injectMembers(Object instance) {
		// Any instance that is not an EasyApp fails the cast with ClassCastException.
		injectMembers((EasyApp) instance);
	}

	public void injectMembers(EasyApp app){
		// get() is called on every injection, so each call takes a fresh value from each provider.
		setTracker(app, (HiltWorkerFactory) this.trackerProvider.get());
		setValneTix(app, (ValneTix) this.valneTixProvider.get());
	}
}
