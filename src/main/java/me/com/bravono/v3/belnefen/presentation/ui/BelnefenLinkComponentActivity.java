/*
 * BelnefenLinkActivity gets its dependency injection from this superclass. Each constructor adds a
 * context listener that calls injectOnContextAvailable, which casts the generated component to
 * BelnefenLinkActivityInjector and injects the activity. The component is reached through an
 * ActivityComponentManager that getComponentManager builds once under a lock. onCreate reads that
 * manager's SavedStateHandleHolder and onDestroy clears it.
 */
package me.com.bravono.v3.belnefen.presentation.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for BelnefenLinkActivity. It injects once when a context is available and creates its
 * component manager on first use.
 */
public abstract class BelnefenLinkComponentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile, so a reader that finds this set outside the lock sees a completely constructed
    * manager.
    */
   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   private final Object componentLock;
   private boolean injected;
   private SavedStateHandleHolder lifecycleHandle;

   BelnefenLinkComponentActivity() {
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   /**
    * Passes contentLayoutId to AppCompatActivity. Otherwise it does the same setup as the
    * no-argument constructor, so both paths register the listener.
    */
   BelnefenLinkComponentActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BelnefenLinkComponentActivity.this.injectOnContextAvailable();
         }
      });
   }

   private void initializeLifecycleHandle() {
      // Because super.onCreate dispatches the context listener, injection has run and the manager
      // exists before this line.
      this.lifecycleHandle = this.getComponentManager().getSavedStateHandleHolder();
      // Default creation extras are applied only to a holder that reports itself invalid.
      if (this.lifecycleHandle.isInvalid()) {
         this.lifecycleHandle.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
      // First check without the lock, second check under componentLock. Together they mean
      // createComponentManager runs at most once even when threads race.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Returns the same instance as getComponentManager, so both accessors share one lazily created
    * manager.
    */
   public dagger.hilt.internal.GeneratedComponentManager componentManager() {
      return this.getComponentManager();
   }

   protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   protected void injectOnContextAvailable() {
      // The flag is set before inject, so a repeated callback cannot inject twice. The casts fail
      // unless this is a BelnefenLinkActivity and generatedComponent() yields a BelnefenLinkActivityInjector.
      if (!this.injected) {
         this.injected = true;
         ((BelnefenLinkActivityInjector)this.generatedComponent()).inject((BelnefenLinkActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initializeLifecycleHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Null when onCreate never reached initializeLifecycleHandle, and clear is skipped in that
      // case.
      if (this.lifecycleHandle != null) {
         this.lifecycleHandle.clear();
      }

   }
}
