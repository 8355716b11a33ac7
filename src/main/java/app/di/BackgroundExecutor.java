package app.di;

import java.util.concurrent.ExecutorService;

/** The shared executor for background ad work. */
public interface BackgroundExecutor extends ExecutorService {
}
