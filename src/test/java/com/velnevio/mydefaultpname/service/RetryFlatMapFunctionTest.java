/*
 * Checks the retry timing that RetryFlatMapFunction gives a Completable through retryWhen. Each
 * test points RxJava's computation scheduler at a TestScheduler so that delays advance only when
 * the test moves the clock. An after-hook then resets the plugins. The runs counter shows when the
 * source is re-subscribed.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import kotlin.jvm.internal.Ref;

public class RetryFlatMapFunctionTest {

    @After
    public void resetSchedulers() {
        // Without the reset, the TestScheduler handler would stay installed for every later test
        // in the same JVM.
        RxJavaPlugins.reset();
    }

    // The event info sync's first step: three retries, five seconds apart, then the error stays.
    @Test
    public void retriesThreeTimesFiveSecondsApartThenFails() {
        TestScheduler clock = new TestScheduler();
        // The retry delay runs on the computation scheduler, so replacing it makes the delay
        // follow clock.advanceTimeBy alone.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AtomicInteger runs = new AtomicInteger();
        TestObserver<Void> result = Completable.fromAction(() -> {
                    runs.incrementAndGet();
                    throw new IOException("offline");
                })
                .retryWhen(new RetryFlatMapFunction(new Ref.IntRef()))
                .test();

        // The first run happens at subscription, before any time passes.
        assertEquals(1, runs.get());
        // At 4999 ms no retry has run, and the single extra millisecond triggers it, so the delay
        // is exactly 5000 ms.
        clock.advanceTimeBy(4999, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, runs.get());
        // Ten more seconds give retries two and three at 10 s and 15 s, so 1 + 3 = 4 runs, after
        // which the error reaches the observer.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, runs.get());
        result.assertError(Exception.class);
    }

    @Test
    public void aRunThatSucceedsAfterAFailureCompletes() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AtomicInteger runs = new AtomicInteger();
        TestObserver<Void> result = Completable.fromAction(() -> {
                    if (runs.incrementAndGet() == 1) {
                        throw new IOException("offline");
                    }
                })
                .retryWhen(new RetryFlatMapFunction(new Ref.IntRef()))
                .test();

        // The only retry, at 5 s, succeeds, so the Completable completes after two runs.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        result.assertComplete();
        assertEquals(2, runs.get());
    }
}
