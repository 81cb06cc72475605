package androidx.databinding;

/**
 * The binding component that the data-binding compiler writes for an app: the generated bindings take
 * one in their constructors. The app's bindings use no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
