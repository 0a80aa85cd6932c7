package com.q1.sdk.common.data.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus between the SDK's modules. Each key (an enum constant of BusForeverConstant,
 * CommonBusConstant or a module's bus constants) has one channel, created on first use.
 * <p>
 * An observer gets only the values set after it subscribed, not the one set before. setValue,
 * postValue, observe, observeForever and removeObserver may be called from any thread; the work
 * itself runs on the main thread, where observers are called.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<Object, BusLiveData<Object>> mBus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(Object key, Class<T> type) {
        BusLiveData<Object> liveData = mBus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData<>();
            mBus.put(key, liveData);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }

    public MutableLiveData<Object> with(Object key) {
        return with(key, Object.class);
    }

    private static final class BusLiveData<T> extends MutableLiveData<T> {

        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        /**
         * Number of values set so far; written on the main thread only.
         */
        private volatile int mVersion;
        /**
         * Caller's observer -> the wrapper registered with LiveData. Used on the main thread only.
         */
        private final Map<Observer<? super T>, BusObserver> mWrappers = new HashMap<>();

        @Override
        public void setValue(final T value) {
            if (isMainThread()) {
                mVersion++;
                super.setValue(value);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setValue(value);
                    }
                });
            }
        }

        @Override
        public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            final int startVersion = mVersion;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BusLiveData.super.observe(owner, wrap(observer, startVersion));
                }
            });
        }

        @Override
        public void observeForever(@NonNull final Observer<? super T> observer) {
            final int startVersion = mVersion;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BusLiveData.super.observeForever(wrap(observer, startVersion));
                }
            });
        }

        @Override
        public void removeObserver(@NonNull final Observer<? super T> observer) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BusObserver wrapper = mWrappers.remove(observer);
                    if (wrapper != null) {
                        BusLiveData.super.removeObserver(wrapper);
                        return;
                    }
                    // LiveData itself removes by the registered wrapper (removeObservers(owner)).
                    if (observer instanceof BusLiveData.BusObserver) {
                        mWrappers.remove(((BusObserver) observer).mObserver);
                    }
                    BusLiveData.super.removeObserver(observer);
                }
            });
        }

        /**
         * The same observer keeps its wrapper, so subscribing it twice behaves as in LiveData.
         */
        private BusObserver wrap(Observer<? super T> observer, int startVersion) {
            BusObserver wrapper = mWrappers.get(observer);
            if (wrapper == null) {
                wrapper = new BusObserver(observer, startVersion);
                mWrappers.put(observer, wrapper);
            }
            return wrapper;
        }

        private void runOnMain(Runnable runnable) {
            if (isMainThread()) {
                runnable.run();
            } else {
                mMainHandler.post(runnable);
            }
        }

        private static boolean isMainThread() {
            return Looper.myLooper() == Looper.getMainLooper();
        }

        private final class BusObserver implements Observer<T> {
            private final Observer<? super T> mObserver;
            private final int mStartVersion;

            BusObserver(Observer<? super T> observer, int startVersion) {
                mObserver = observer;
                mStartVersion = startVersion;
            }

            @Override
            public void onChanged(T value) {
                // The value that was current when the observer subscribed is skipped.
                if (mVersion > mStartVersion) {
                    mObserver.onChanged(value);
                }
            }
        }
    }
}
