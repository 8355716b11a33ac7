package fsd.config;

public interface FsdConfigChangeListener {
    void onConfigChanged();
}
