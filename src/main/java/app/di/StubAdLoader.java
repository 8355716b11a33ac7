package app.di;

/** An ad loader that loads nothing. */
public class StubAdLoader implements AdLoaderHandle {
    public final AdLoaderBuilderBase builder;
    public final Object unused;

    public StubAdLoader(AdLoaderBuilderBase builder, Object unused) {
        this.builder = builder;
        this.unused = unused;
    }
}
