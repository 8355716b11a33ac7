package app.di;

/** Told when an on-content ad loads. */
public interface OnContentAdListener {
}
