/*
 * Keeps only the adapter configuration list; the context, bundle and ad spec passed to the
 * constructor are not stored.
 */
package app.mediation;

import android.content.Context;
import android.os.Bundle;

import adspec.AdSpec;
import mediationapi.AdapterConfig;

import java.util.List;

public class MediationConfig {

    public final List<AdapterConfig> adapterConfigs;

    public MediationConfig(Context context, List<AdapterConfig> adapterConfigs, Bundle bundle, AdSpec adSpec) {
        super();
        this.adapterConfigs = adapterConfigs;
    }

}
