/*
 * Immutable Snapshot implementation that keeps a timestamp, session, slot and timer in public
 * final fields; only the timer and slot are exposed through the Snapshot interface.
 */
package fsd.model;

import app.di.Timer;

public class DefaultSnapshot implements Snapshot {
   public final long timestamp;
   public final Session session;
   public final Slot slot;
   public final Timer timer;

   public DefaultSnapshot(long timestamp, Session session, Slot slot, Timer timer, int ignored1, int ignored2) {
      this.timestamp = timestamp;
      this.session = session;
      this.slot = slot;
      this.timer = timer;
   }

   @Override
   public Timer getTimer() {
      return this.timer;
   }

   @Override
   public Slot getSlot() {
      return this.slot;
   }
}
