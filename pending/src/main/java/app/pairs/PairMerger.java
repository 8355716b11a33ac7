package app.pairs;

import model.State;

public interface PairMerger {
    void merge(State state, State state2);
}
