package com.example.penn.gtjhome.net;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the upstream on the IO scheduler and delivers to the main thread.
 * <p>
 * The transformers are raw: a chain composed with them continues untyped, which some callers rely
 * on (SceneRemoteDataSource composes a lifecycle transformer of another type after it). Callers
 * that name a type, as in {@code RxTransformer.<BaseResponse<X>>observeOnToMain()}, only
 * document it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxTransformer {

    public static ObservableTransformer observeOnToMain() {
        return new ObservableTransformer() {
            @Override
            public Observable apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static FlowableTransformer observeOnToMainF() {
        return new FlowableTransformer() {
            @Override
            public Flowable apply(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
