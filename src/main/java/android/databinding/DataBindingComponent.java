package android.databinding;

/**
 * Generated component interface. Every binding adapter of this app is static, so it has no
 * members.
 */
public interface DataBindingComponent {
}
