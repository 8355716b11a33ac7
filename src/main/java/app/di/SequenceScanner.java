package app.di;

/** Scans for a pattern with the options given. */
public class SequenceScanner {
    public final ScanOptions options;
    public final CharSequence pattern;

    public SequenceScanner(ScanOptions options, CharSequence pattern) {
        this.options = options;
        this.pattern = pattern;
    }
}
