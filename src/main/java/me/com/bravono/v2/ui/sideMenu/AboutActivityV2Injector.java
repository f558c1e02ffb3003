package me.com.bravono.v2.ui.sideMenu;

/**
 * Implemented by the activity component; BaseActivity calls it once per AboutActivityV2.
 */
public interface AboutActivityV2Injector {
  void injectAboutActivityV2(AboutActivityV2 aboutActivityV2);
}
