/*
 * Wraps a registrar's components so that creating any named one runs inside a trace section under
 * its name. Unnamed components pass through unchanged, and the result keeps the registrar's order.
 */
package app.components;

import app.firebase.Component;
import app.firebase.ComponentContainer;
import app.firebase.ComponentProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentProcessor {

  private static Object instantiateWithTrace(
      String name, Component<?> component, ComponentContainer container) {
    // The finally block ends the section even when the factory throws, so begin and end calls stay
    // paired.
    try {
      ComponentTrace.beginSection(name);
      return component.getFactory().create(container);
    } finally {
      ComponentTrace.endSection();
    }
  }

  // Named components get a factory that traces their creation.
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // The lambda must call the factory of the unwrapped component; capturing the reassigned
        // loop variable would not compile, and calling the new factory would recurse.
        final Component<?> original = component;
        component =
            component.withFactory((container) -> instantiateWithTrace(name, original, container));
      }
      result.add(component);
    }

    return result;
  }
}
