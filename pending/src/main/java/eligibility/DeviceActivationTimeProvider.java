package eligibility;

import j$.time.LocalDateTime;

public interface DeviceActivationTimeProvider {
   LocalDateTime get();
}
