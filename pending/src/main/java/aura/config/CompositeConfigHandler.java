package aura.config;

import java.util.List;

import runtime.Intrinsics;

public final class CompositeConfigHandler implements Initializable {
    public final List<Initializable> handlers;

    public CompositeConfigHandler(List<? extends Initializable> configHandlerList) {
        Intrinsics.checkNotNullParameter(configHandlerList, "configHandlerList");
        this.handlers = (List<Initializable>) configHandlerList;
    }

    @Override
    public void handleConfig() {
        for (Initializable initializable : this.handlers) {
            initializable.handleConfig();
        }
    }
}
