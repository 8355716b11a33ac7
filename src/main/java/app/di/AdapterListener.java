package app.di;

/** The listener a mediation adapter reports to; nothing in the app listens further. */
public class AdapterListener {
    public void onAdFailed(int code, String message) {
    }
}
