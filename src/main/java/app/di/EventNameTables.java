package app.di;

/** Event names as logged (fromNames) and as reported (toNames), index by index. None are renamed in this app. */
public final class EventNameTables {
    public static final String[] fromNames = {};
    public static final String[] toNames = {};

    private EventNameTables() {
    }
}
