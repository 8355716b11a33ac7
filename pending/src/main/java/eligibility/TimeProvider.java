package eligibility;

import j$.time.LocalDateTime;

public interface TimeProvider {
    LocalDateTime get();
}
