package analytics2;

import j$.time.LocalTime;

public interface TimeWindow {
    String getId();
    String getTitle();
    LocalTime getStart();
    LocalTime getEnd();
}
