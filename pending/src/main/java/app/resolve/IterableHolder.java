/*
 * Stores an iterable of resolvers as a Resolver, checking it is non-null before storing it.
 */
package app.resolve;

import init.Initializer;

import util.Checks;

public final class IterableHolder implements Resolver {
    public final Iterable<Object> items;

    public IterableHolder(Initializer initializer, Iterable<? extends Object> samWithReceiverResolvers) {
        Checks.checkParameterNotNull(samWithReceiverResolvers, "samWithReceiverResolvers");
        this.items = (Iterable<Object>) samWithReceiverResolvers;
        // The initializer runs last, only after the iterable has been checked and stored.
        initializer.run();
    }
}
