package me.com.bravono.v3.belnefen.presentation.ui;

import Ya.h_2;

import preconditions.c_2;
import preconditions.e_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for BelnefenLinkActivity. It injects once when a context is available and creates its
 * component manager on first use.
 */
public abstract class BelnefenLinkComponentActivity extends AppCompatActivity implements c_2 {
   private volatile Ya.a_2 componentManager;
   private final Object componentLock;
   private boolean injected;
   private h_2 lifecycleHandle;

   BelnefenLinkComponentActivity() {
      this.componentLock = new Object();
      this.injected = false;
      // Registered at construction so that AndroidX invokes it during super.onCreate, before the
      // lifecycle handle is initialized.
      this.registerContextListener();
   }

   BelnefenLinkComponentActivity(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new f.b() {
         @Override
         public void a(Context context) {
            BelnefenLinkComponentActivity.this.injectOnContextAvailable();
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
      // The volatile read and the re-check inside the lock guarantee createComponentManager is
      // called at most once per activity.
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
      // The flag is set before inject, so a repeated callback cannot inject twice. The casts fail
      // unless this is a BelnefenLinkActivity and D0() yields a BelnefenLinkActivityInjector.
      if (!this.injected) {
         this.injected = true;
         ((BelnefenLinkActivityInjector)this.D0()).inject((BelnefenLinkActivity)e_2.a(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Xa.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Placed after super.onCreate, so injection is done and the view-model creation extras are
      // available.
      this.initializeLifecycleHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Guards onDestroy when onCreate never assigned the handle.
      if (this.lifecycleHandle != null) {
         this.lifecycleHandle.a();
      }

   }
}
