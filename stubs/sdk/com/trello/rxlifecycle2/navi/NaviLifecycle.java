// Stand-in for com.trello.rxlifecycle2:rxlifecycle-navi (NaviLifecycle), which no registry serves.
// Built from the served navi 2.1.0 (RxNavi.observe) and rxlifecycle-android 2.2.2 (RxLifecycleAndroid):
// the component's lifecycle events feed a BehaviorSubject that the providers bind to.
package com.trello.rxlifecycle2.navi;

import com.trello.navi2.Event;
import com.trello.navi2.NaviComponent;
import com.trello.navi2.rx.RxNavi;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    public static LifecycleProvider<ActivityEvent> createActivityLifecycleProvider(NaviComponent activity) {
        return new ActivityLifecycleProvider(activity);
    }

    public static LifecycleProvider<FragmentEvent> createFragmentLifecycleProvider(NaviComponent fragment) {
        return new FragmentLifecycleProvider(fragment);
    }

    private static final class ActivityLifecycleProvider implements LifecycleProvider<ActivityEvent> {
        private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

        ActivityLifecycleProvider(NaviComponent activity) {
            if (!activity.handlesEvents(Event.CREATE, Event.START, Event.RESUME, Event.PAUSE, Event.STOP,
                    Event.DESTROY)) {
                throw new IllegalArgumentException("NaviComponent does not handle all required events");
            }
            RxNavi.observe(activity, Event.ALL)
                    .filter(new Predicate<Event.Type>() {
                        @Override
                        public boolean test(Event.Type type) {
                            return toActivityEvent(type) != null;
                        }
                    })
                    .map(new Function<Event.Type, ActivityEvent>() {
                        @Override
                        public ActivityEvent apply(Event.Type type) {
                            return toActivityEvent(type);
                        }
                    })
                    .subscribe(lifecycleSubject);
        }

        @Override
        public Observable<ActivityEvent> lifecycle() {
            return lifecycleSubject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(lifecycleSubject);
        }
    }

    private static final class FragmentLifecycleProvider implements LifecycleProvider<FragmentEvent> {
        private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

        FragmentLifecycleProvider(NaviComponent fragment) {
            if (!fragment.handlesEvents(Event.ATTACH, Event.CREATE, Event.CREATE_VIEW, Event.START, Event.RESUME,
                    Event.PAUSE, Event.STOP, Event.DESTROY_VIEW, Event.DESTROY, Event.DETACH)) {
                throw new IllegalArgumentException("NaviComponent does not handle all required events");
            }
            RxNavi.observe(fragment, Event.ALL)
                    .filter(new Predicate<Event.Type>() {
                        @Override
                        public boolean test(Event.Type type) {
                            return toFragmentEvent(type) != null;
                        }
                    })
                    .map(new Function<Event.Type, FragmentEvent>() {
                        @Override
                        public FragmentEvent apply(Event.Type type) {
                            return toFragmentEvent(type);
                        }
                    })
                    .subscribe(lifecycleSubject);
        }

        @Override
        public Observable<FragmentEvent> lifecycle() {
            return lifecycleSubject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindFragment(lifecycleSubject);
        }
    }

    private static ActivityEvent toActivityEvent(Event.Type type) {
        switch (type) {
            case CREATE:
                return ActivityEvent.CREATE;
            case START:
                return ActivityEvent.START;
            case RESUME:
                return ActivityEvent.RESUME;
            case PAUSE:
                return ActivityEvent.PAUSE;
            case STOP:
                return ActivityEvent.STOP;
            case DESTROY:
                return ActivityEvent.DESTROY;
            default:
                return null;
        }
    }

    private static FragmentEvent toFragmentEvent(Event.Type type) {
        switch (type) {
            case ATTACH:
                return FragmentEvent.ATTACH;
            case CREATE:
                return FragmentEvent.CREATE;
            case CREATE_VIEW:
                return FragmentEvent.CREATE_VIEW;
            case START:
                return FragmentEvent.START;
            case RESUME:
                return FragmentEvent.RESUME;
            case PAUSE:
                return FragmentEvent.PAUSE;
            case STOP:
                return FragmentEvent.STOP;
            case DESTROY_VIEW:
                return FragmentEvent.DESTROY_VIEW;
            case DESTROY:
                return FragmentEvent.DESTROY;
            case DETACH:
                return FragmentEvent.DETACH;
            default:
                return null;
        }
    }
}
