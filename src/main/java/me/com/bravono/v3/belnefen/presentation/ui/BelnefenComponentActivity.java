package me.com.bravono.v3.belnefen.presentation.ui;

import Ya.h_2;

import preconditions.c_2;
import preconditions.e_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for BelnefenActivity. It injects once when a context becomes available and builds its
 * component manager lazily.
 */
public abstract class BelnefenComponentActivity extends AppCompatActivity implements c_2 {
   private volatile Ya.a_2 componentManager;
   private final Object componentLock;
   private boolean injected;
   private h_2 lifecycleHandle;

   BelnefenComponentActivity() {
      this.componentLock = new Object();
      this.injected = false;
      // The listener is registered in the constructor so it is in place before onCreate. AndroidX
      // dispatches it inside super.onCreate, which is before initializeLifecycleHandle runs.
      this.registerContextListener();
   }

   BelnefenComponentActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new f.b() {
         @Override
         public void a(Context context) {
            BelnefenComponentActivity.this.injectOnContextAvailable();
         }
      });
   }

   private void initializeLifecycleHandle() {
      this.lifecycleHandle = this.getComponentManager().b();
      if (this.lifecycleHandle.b()) {
         this.lifecycleHandle.c(this.getDefaultViewModelCreationExtras());
      }
   }

   @Override
   public final Object D0() {
      return this.getComponentManager().D0();
   }

   public final Ya.a_2 getComponentManager() {
      // Double-checked locking. The volatile field plus a second null check under the lock mean
      // createComponentManager runs at most once, even with concurrent callers.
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

   public ab.b getGeneratedComponentManager() {
      return this.getComponentManager();
   }

   protected Ya.a_2 createComponentManager() {
      return new Ya.a_2(this);
   }

   protected void injectOnContextAvailable() {
      // One-shot injection. The flag is set before inject, so a repeated callback cannot inject
      // twice. The casts throw unless this is a BelnefenActivity and D0() returns a
      // BelnefenActivityInjector.
      if (!this.injected) {
         this.injected = true;
         ((BelnefenActivityInjector)this.D0()).inject((BelnefenActivity)e_2.a(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, by which point injection has already happened and the default
      // creation extras can be read.
      this.initializeLifecycleHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The handle is null if onCreate did not reach initializeLifecycleHandle.
      if (this.lifecycleHandle != null) {
         this.lifecycleHandle.a();
      }

   }
}
