package me.com.bravono.v3.belnefen.presentation.ui;

public interface BelnefenLinkActivityInjector {
   /**
    * Called at most once per activity, from BelnefenLinkComponentActivity.injectOnContextAvailable.
    */
   void inject(BelnefenLinkActivity activity);
}
