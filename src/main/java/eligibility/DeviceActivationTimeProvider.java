/*
 * Supplies the activation time; DeviceAgeConstraint treats null as unknown.
 */
package eligibility;

import java.time.LocalDateTime;

public interface DeviceActivationTimeProvider {
   LocalDateTime get();
}
