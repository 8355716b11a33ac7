package app.di;

/** Told when a custom template ad loads. */
public interface CustomTemplateListener {
}
