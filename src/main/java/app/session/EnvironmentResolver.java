/*
 * Picks a build Environment for the app: ALPHA when the app is debuggable, RELEASE when its
 * installer is one of two listed package names, and BETA otherwise. It also returns RELEASE when
 * the context is null or any step throws.
 */
package app.session;

import android.content.Context;

import com.uxcam.env.Environment;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Resolves the environment from the app's debuggable flag and its installer. */
public final class EnvironmentResolver implements EnvironmentProvider {

  @Override
  public final Environment getEnvironment(Context context) {
    Environment environment = Environment.RELEASE;
    try {
      if (context == null) {
        environment = Environment.RELEASE;
      } else {
        // ApplicationInfo.FLAG_DEBUGGABLE
        boolean isDebuggable = (context.getApplicationInfo().flags & 2) != 0;
        List<String> trustedInstallers =
            new ArrayList<>(CollectionsKt.listOf(
                new String[]{
                  "com.android.vending", "com.google.android.feedback"
                }));
        // A null installer name counts as unlisted, so a non-debuggable app with no recorded
        // installer gets BETA.
        String stringInstaller =
            context.getPackageManager().getInstallerPackageName(context.getPackageName());

        boolean zTrustedInstaller = stringInstaller != null && trustedInstallers.contains(stringInstaller);

        // Debuggable wins over installer, so a debuggable app from a listed installer still yields
        // ALPHA.
        environment =
            isDebuggable
                ? Environment.ALPHA
                : zTrustedInstaller
                    ? Environment.RELEASE
                    : Environment.BETA;
      }
    } catch (Exception ignored) {
      environment = Environment.RELEASE;
    }
    return environment;
  }
}
