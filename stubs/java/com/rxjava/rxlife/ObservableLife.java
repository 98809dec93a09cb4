// Stand-in for RxLife's ObservableLife: delivers results on the main thread and disposes once the owner is destroyed.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> next, Consumer<? super Throwable> error) {
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override
            public void onNext(T value) {
                try {
                    next.accept(value);
                } catch (Throwable e) {
                    dispose();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    error.accept(e);
                } catch (Throwable e2) {
                    RxJavaPlugins.onError(new CompositeException(e, e2));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        subscribe(observer);
        return observer;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new LifeObserver<T>(observer, owner));
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(action);
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private static final Disposable DISPOSED = Disposable.disposed();
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();
        private final Observer<? super T> downstream;
        private final LifecycleOwner owner;

        LifeObserver(Observer<? super T> downstream, LifecycleOwner owner) {
            this.downstream = downstream;
            this.owner = owner;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (!upstream.compareAndSet(null, d)) {
                d.dispose();
                return;
            }
            downstream.onSubscribe(this);
            onMain(() -> {
                if (isDisposed()) {
                    return;
                }
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else {
                    owner.getLifecycle().addObserver(this);
                }
            });
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void onNext(T value) {
            if (!isDisposed()) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (release(false)) {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (release(false)) {
                downstream.onComplete();
            }
        }

        private boolean release(boolean cancel) {
            Disposable d = upstream.getAndSet(DISPOSED);
            if (d == DISPOSED) {
                return false;
            }
            if (cancel && d != null) {
                d.dispose();
            }
            onMain(() -> owner.getLifecycle().removeObserver(this));
            return true;
        }

        @Override
        public void dispose() {
            release(true);
        }

        @Override
        public boolean isDisposed() {
            return upstream.get() == DISPOSED;
        }
    }
}
