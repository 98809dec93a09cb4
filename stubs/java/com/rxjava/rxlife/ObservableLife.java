// Stand-in for RxLife's ObservableLife: delivers results on the main thread and disposes the call once the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        // Always switches to the main thread, as RxLife does only for its on-main forms.
        this.upstream = upstream.observeOn(AndroidSchedulers.mainThread());
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> next, Consumer<? super Throwable> error) {
        return bind(upstream.subscribe(next, error));
    }

    public void subscribe(Observer<? super T> observer) {
        // Unlike RxLife, the Observer's onSubscribe is never called.
        bind(upstream.subscribe(observer::onNext, observer::onError, observer::onComplete));
    }

    /** Called on the main thread, as the owner's lifecycle wants. */
    private Disposable bind(Disposable call) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            call.dispose();
        } else {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) call.dispose();
            });
        }
        return call;
    }
}
