/*
 * Read-only view of a snapshot's timer and slot.
 */
package fsd.model;

import app.di.Timer;

public interface Snapshot {
   Timer getTimer();

   Slot getSlot();
}
