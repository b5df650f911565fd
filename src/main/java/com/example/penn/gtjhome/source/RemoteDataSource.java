/*
 * Base class for remote sources that keeps an RxLifecycle LifecycleProvider for subclasses to bind
 * streams to.
 */
package com.example.penn.gtjhome.source;

import com.trello.rxlifecycle2.LifecycleProvider;

public class RemoteDataSource<T> {


    protected LifecycleProvider<T> mProvider;

    public RemoteDataSource(LifecycleProvider<T> mProvider) {
        this.mProvider = mProvider;
    }
}
