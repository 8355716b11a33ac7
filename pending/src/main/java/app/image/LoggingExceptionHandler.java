package app.image;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import coroutines.ContextElement;

import logging.Logger2;

public final class LoggingExceptionHandler extends ContextElement implements CoroutineExceptionHandler {

    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Logger2.logError(new Throwable(exception));
    }
}
