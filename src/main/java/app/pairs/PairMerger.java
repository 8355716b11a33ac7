/*
 * Contract for merging two State objects, with any result produced only as a side effect.
 */
package app.pairs;

import state.State;

public interface PairMerger {
    void merge(State state, State state2);
}
