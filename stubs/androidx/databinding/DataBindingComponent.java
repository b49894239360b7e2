// Stand-in for the androidx data-binding runtime (not served by any registry).
package androidx.databinding;

public interface DataBindingComponent {
}
