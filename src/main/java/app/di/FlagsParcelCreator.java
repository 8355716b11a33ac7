/*
 * Parcelable creator that reads three optional booleans, field ids 2, 3 and 4, from a safe-parcel
 * object and passes them in that order to a new zzaau. Fields missing from the parcel default to
 * false, and unknown ids are skipped, so extra fields do no harm.
 */
package app.di;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzaau;

public final class FlagsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean second = false;
        boolean first = second;
        boolean third = first;
        // Headers are read until the object end reported by the header check; ensureAtEnd then
        // confirms that reading stopped exactly at that end.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 2: {
                    first = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 3: {
                    second = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 4: {
                    third = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaau(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size with every entry null.
        return new zzaau[size];
    }
}
