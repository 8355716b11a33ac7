/*
 * Adds a MatchStrategy field to SequenceScanner and passes options and pattern unchanged to the
 * superclass.
 */
package app.di;

public final class SequenceMatcher extends SequenceScanner {
    public final MatchStrategy matchSource;

    public SequenceMatcher(
            MatchStrategy matchSource,
            ScanOptions options,
            CharSequence pattern) {
        super(options, pattern);
        this.matchSource = matchSource;
    }
}
