/*
 * Declares a counter that can be incremented and read back.
 */
package app.counter;

public interface Counter {
    void increment();

    int getValue();
}
