/*
 * Shared RxJava error consumer that reports each failure through ErrorLogger.error.
 */
package com.velnevio.mydefaultpname.qrcodes

import io.reactivex.rxjava3.functions.Consumer
import app.log.ErrorLogger

val ErrorReportConsumer = Consumer<Throwable> { error -> ErrorLogger.error() }
