package mapping;

/** Maps a name through two parallel tables. */
public final class NameMapper {
    private NameMapper() {
    }

    /** The entry of {@code to} at the index of {@code name} in {@code from}, or null when it is not there. */
    public static String map(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
