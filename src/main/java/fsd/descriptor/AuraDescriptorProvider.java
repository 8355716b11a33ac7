/*
 * Supplies the Aura client descriptor as a JSON string with every ampersand swapped for a dash;
 * each call builds the string again from the injected Aura instance.
 */
package fsd.descriptor;

import com.ironsource.aura.sdk.api.Aura;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link com.ironsource.aura.sdk.api.Aura} client descriptor provider.
 */
public final class AuraDescriptorProvider implements DescriptorProvider {
    public final Aura aura;

    @Override
    public String get() {
        String json = this.aura.getClientDescriptor().toJsonString();
        // Throws at once if the descriptor yields a null JSON string.
        Intrinsics.checkNotNullExpressionValue(json, "aura.clientDescriptor.toJsonString()");
        // replaces every "&" with "-"
        return json.replace("&", "-");
    }

    public AuraDescriptorProvider(Aura aura) {
        Intrinsics.checkNotNullParameter(aura, "aura");
        this.aura = aura;
    }
}
