package app.result2;

import android.support.v4.media.StringBuilders;

public final class EmptyBox {
    public final Object value;

    public EmptyBox(Object obj) {
        this.value = obj;
    }

    @Override
    public String toString() {
        return StringBuilders.of("Empty[").append(this.value).append(']').toString();
    }
}
