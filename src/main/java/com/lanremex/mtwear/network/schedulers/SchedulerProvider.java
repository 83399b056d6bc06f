/*
 * Supplies the app's RxJava schedulers through one shared instance: the computation and io pools
 * for background work and the Android main thread for UI.
 */
package com.lanremex.mtwear.network.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements BaseSchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Work on io, results on the main thread.
     */
    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the upstream work onto io, and observeOn delivers each emission on the
        // main thread, so subscribers may touch views directly.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
