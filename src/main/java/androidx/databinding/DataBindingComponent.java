package androidx.databinding;

/**
 * The component interface that the data-binding compiler normally generates; the bindings name it and
 * this app declares no adapters on it, so it is empty.
 */
public interface DataBindingComponent {
}
