// Stands for the class that the data-binding compiler generates for each app (no annotation
// processor runs in this build). All of this app's binding adapters are static, so, as the
// generator writes it then, it has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
