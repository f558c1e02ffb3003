package geofence;

import com.norvevik.geofencing.GeofenceBroadcastReceiver;

import me.com.raltatia.repos.TranslationManager;

/**
 * Hilt injector of GeofenceBroadcastReceiver. The singleton component implements injectReceiver
 * and sets the receiver's translation manager through the static method.
 */
public interface GeofenceBroadcastReceiverInjector {
  void injectReceiver(GeofenceBroadcastReceiver receiver);

  static void injectTranslationRepository(GeofenceBroadcastReceiver instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
