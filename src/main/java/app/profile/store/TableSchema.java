/*
 * Describes one table: its name, primary key and columns, the strings for creating and dropping
 * it, and a content authority and URIs for each package name. Descriptor pairs an int code with a
 * MIME type, and the item and list descriptor methods each return one for a given package.
 */
package app.profile.store;

import android.net.Uri;

import java.util.List;

public interface TableSchema {
    String baseContentAuthority(String packageName);

    List<Column2<?>> getColumns();

    Uri contentUri(String packageName);

    String getPrimaryKey();

    String getTableName();

    String createTable();

    Descriptor itemDescriptor(String packageName);

    String dropTable();

    Uri buildUri(long id, String packageName);

    Descriptor listDescriptor(String packageName);

    final class Descriptor {
        public final int code;
        public final String mimeType;

        public Descriptor(int code, String mimeType) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mimeType, "mimeType");
            this.code = code;
            this.mimeType = mimeType;
        }

        /**
         * Equal when both the code and the mimeType match; comparing an instance with itself
         * returns true at once.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Descriptor) {
                    Descriptor descriptor = (Descriptor) obj;
                    if (this.code == descriptor.code && kotlin.jvm.internal.Intrinsics.areEqual(this.mimeType, descriptor.mimeType)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, code 3 gives 93 plus the hash of mimeType; the null branch only guards,
            // since the constructor rejects a null mimeType.
            int hash = this.code * 31;
            String description = this.mimeType;
            return hash + (description != null ? description.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("Descriptor(code=");
            builder.append(this.code);
            builder.append(", mimeType=");
            return builder.append(this.mimeType).append(")").toString();
        }
    }
}
