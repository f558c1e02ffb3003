/*
 * Coroutine exception handler that, below Android P, finds Thread's static
 * getUncaughtExceptionPreHandler by reflection, calls it, and passes the exception to the handler
 * it returns. On P and later it does nothing. The reflective lookup runs at most once per
 * successful cache write: its result, including null for failure, is stored in a volatile field
 * that starts out holding this instance as the "not yet looked up" marker. Any failure while
 * looking up or invoking the handler is rethrown unwrapped.
 */
package app.exceptions;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {

  /**
   * Holds this instance until the first lookup, then the found Method or null.
   */
  @Nullable
  private volatile Object _preHandler = this;

  public AndroidExceptionHandler() {
    super(CoroutineExceptionHandler.Key);
  }

  private Method findPreHandler() {
    final var current = _preHandler;
    // Any value other than the marker is a cached result, which may be null.
    if (current != this) {
      return (Method) current;
    }

    Method result = null;
    try {
      final var preHandler =
          Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

      // Only a public static method is accepted, because it is invoked with a null receiver.
      if (Modifier.isPublic(preHandler.getModifiers()) && Modifier.isStatic(preHandler.getModifiers())) {
        result = preHandler;
      }
    } catch (Throwable ignored) {
    }
    // Storing null too means a failed lookup is not retried on later exceptions.
    _preHandler = result;

    return result;
  }

  @Override
  public void handleException(final CoroutineContext context, final Throwable exception) {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        final var preHandler = findPreHandler();
        // A null preHandler or a non-handler return value leaves the exception unhandled here.
        final Object defaultHandler = preHandler != null ? preHandler.invoke(null) : null;

        if (defaultHandler instanceof Thread.UncaughtExceptionHandler) {
          ((Thread.UncaughtExceptionHandler) defaultHandler)
              .uncaughtException(Thread.currentThread(), exception);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions of the reflective call unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
