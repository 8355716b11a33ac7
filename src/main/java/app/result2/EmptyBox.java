/*
 * Wraps one arbitrary value and renders it as Empty[value] text, showing null as "null".
 */
package app.result2;

public final class EmptyBox {
    public final Object value;

    public EmptyBox(Object obj) {
        this.value = obj;
    }

    @Override
    public String toString() {
        return new StringBuilder("Empty[").append(this.value).append(']').toString();
    }
}
