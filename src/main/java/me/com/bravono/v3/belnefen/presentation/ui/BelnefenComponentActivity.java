/*
 * Injection for BelnefenActivity happens in this superclass. The constructor registers a context
 * listener that runs injectOnContextAvailable. That method takes a BelnefenActivityInjector from
 * the activity component and injects the activity. The component comes from an
 * ActivityComponentManager that is created on first use under componentLock. onCreate fetches the
 * manager's SavedStateHandleHolder, and onDestroy clears it.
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
 * Base for BelnefenActivity. It injects once when a context becomes available and builds its
 * component manager lazily.
 */
public abstract class BelnefenComponentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile, so a thread that reads a non-null value in getComponentManager without the lock
    * also sees a fully built manager.
    */
   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   private final Object componentLock;
   private boolean injected;
   private SavedStateHandleHolder lifecycleHandle;

   /**
    * Package-private, so only subclasses in this package can call it. Registering the listener
    * here puts it in place before onCreate runs.
    */
   BelnefenComponentActivity() {
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   BelnefenComponentActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BelnefenComponentActivity.this.injectOnContextAvailable();
         }
      });
   }

   private void initializeLifecycleHandle() {
      // The context listener fires inside super.onCreate, so injection has already run and the
      // manager already exists by this point.
      this.lifecycleHandle = this.getComponentManager().getSavedStateHandleHolder();
      // Creation extras are set only when the holder reports itself invalid. Otherwise the holder
      // is left as it is.
      if (this.lifecycleHandle.isInvalid()) {
         this.lifecycleHandle.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
      // The unlocked check skips the lock once the manager exists. The second check inside the
      // lock stops two racing threads from each creating a manager.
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

   public dagger.hilt.internal.GeneratedComponentManager componentManager() {
      return this.getComponentManager();
   }

   protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   protected void injectOnContextAvailable() {
      // One-shot injection. The flag is set before inject, so a repeated callback cannot inject
      // twice. The casts throw unless this is a BelnefenActivity and generatedComponent() returns a
      // BelnefenActivityInjector.
      if (!this.injected) {
         this.injected = true;
         ((BelnefenActivityInjector)this.generatedComponent()).inject((BelnefenActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is passed with this activity to
      // DefaultViewModelFactories.getActivityFactory, and the factory that call returns is used
      // here.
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
      // lifecycleHandle is assigned only in onCreate, so it is still null if the activity is
      // destroyed before that assignment ran.
      if (this.lifecycleHandle != null) {
         this.lifecycleHandle.clear();
      }

   }
}
