/*
 * Describes a named window of the day by id, title, and start and end times.
 */
package analytics2;

import java.time.LocalTime;

public interface TimeWindow {
    String getId();
    String getTitle();
    LocalTime getStart();
    LocalTime getEnd();
}
