package me.com.bravono.v3.belnefen.presentation.ui;

public interface BelnefenActivityInjector {
   /**
    * Called at most once per activity, from BelnefenComponentActivity.injectOnContextAvailable.
    */
   void inject(BelnefenActivity activity);
}
