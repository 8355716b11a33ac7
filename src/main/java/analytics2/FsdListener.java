package analytics2;

public interface FsdListener {
    void onFsdStarted();
}
