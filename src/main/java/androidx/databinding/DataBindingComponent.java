package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it. The app's binding
 * adapters are all static, so the component provides no adapter instances.
 */
public interface DataBindingComponent {
}
