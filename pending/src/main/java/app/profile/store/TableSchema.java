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
        public final int id;
        public final String description;

        public Descriptor(int id, String description) {
            hg.e_2.f(description, "description");
            this.id = id;
            this.description = description;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Descriptor) {
                    Descriptor descriptor = (Descriptor) obj;
                    if (this.id == descriptor.id && hg.e_2.a(this.description, descriptor.description)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hash = this.id * 31;
            String description = this.description;
            return hash + (description != null ? description.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = android.support.v4.media.c_2.b("Descriptor(id=");
            builder.append(this.id);
            builder.append(", description=");
            return hb.a_2.a(builder, this.description, ")");
        }
    }
}
