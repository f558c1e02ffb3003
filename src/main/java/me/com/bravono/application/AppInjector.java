/*
 * Single-method contract for filling an EasyApp's dependencies; BaseApplication calls it once.
 */
package me.com.bravono.application;

public interface AppInjector {

	void inject(EasyApp easyApp);

}
