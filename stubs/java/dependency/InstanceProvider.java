// Stand-in for the sign-in kit's injection factory type (its own package is not served): a javax.inject Provider.
package dependency;

public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
