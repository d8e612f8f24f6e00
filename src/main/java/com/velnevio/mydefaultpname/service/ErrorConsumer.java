/*
 * A shared, stateless RxJava error callback that passes each Throwable to ErrorLogger, so every
 * subscription can reuse INSTANCE.
 */
package com.velnevio.mydefaultpname.service;

import app.log.ErrorLogger;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs an error of the event download before the chain drops it.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        ErrorLogger.error(throwable);
    }
}
