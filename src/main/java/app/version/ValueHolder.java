/*
 * Generic single-method interface for anything that supplies a value of type T.
 */
package app.version;

public interface ValueHolder<T> {
    T getValue();
}
