/*
 * Fans a single initialize() call out to a list of handlers, running them in list order.
 */
package aura.config;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeConfigHandler implements Initializable {
    public final List<Initializable> handlers;

    public CompositeConfigHandler(List<? extends Initializable> configHandlerList) {
        Intrinsics.checkNotNullParameter(configHandlerList, "configHandlerList");
        // The caller's list is kept by reference, not copied, so later changes to that list change
        // which handlers run.
        this.handlers = (List<Initializable>) configHandlerList;
    }

    @Override
    public void initialize() {
        // A handler that throws ends the loop, and the handlers after it are not initialized.
        for (Initializable initializable : this.handlers) {
            initializable.initialize();
        }
    }
}
