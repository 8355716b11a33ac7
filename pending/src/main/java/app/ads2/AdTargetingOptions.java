/*
 * Deprecated holder whose constructor takes a birthday, gender, keywords, a child-directed flag
 * and a location, and stores no fields.
 */
package app.ads2;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.Date;
import java.util.Set;

/** Additional data that the ad server can use to target ads. */
@Deprecated
public class AdTargetingOptions {

    public AdTargetingOptions(Date birthday, AdRequest.Gender gender, Set<String> keywords, boolean tagForChildDirectedTreatment, Location location) {

    }

}
