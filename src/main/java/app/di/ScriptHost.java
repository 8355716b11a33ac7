package app.di;

/** Hosts the scripts of an ad web view. */
public interface ScriptHost {
    void setBackgroundColor(int color);
}
