package androidx.databinding;

/**
 * The binding component that data binding hands to every binding; the app's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
