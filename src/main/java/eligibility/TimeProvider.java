/*
 * Puts getting a LocalDateTime behind one method with no arguments.
 */
package eligibility;

import java.time.LocalDateTime;

public interface TimeProvider {
    LocalDateTime get();
}
