/*
 * Process-wide singleton whose only shown role is to reach the global Koin container from code
 * that is not a KoinComponent itself.
 */
package app.startup;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class ComponentHolder implements KoinComponent {
    public static final ComponentHolder INSTANCE = new ComponentHolder();

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
