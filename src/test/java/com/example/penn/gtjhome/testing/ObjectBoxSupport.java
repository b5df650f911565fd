package com.example.penn.gtjhome.testing;

import static org.junit.Assume.assumeTrue;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.source.local.AutoSceneLocalDataSource;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.DeviceLogLocalDataSource;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.RoomLocalDataSource;
import com.example.penn.gtjhome.source.local.SceneLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;

import io.objectbox.BoxStore;
import io.objectbox.internal.NativeLibraryLoader;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

/**
 * ObjectBox in the tests. Its JVM native library is served for Linux x86-64 only, so tests that
 * run the app (whose Application opens a BoxStore) skip where it does not load.
 * <p>
 * Robolectric builds a new Application, with a new files directory, for every test, so
 * ObjectBox.init opens a new store each time, while the app's data-source singletons keep the
 * store of the test that first asked for them. Records a test needs are therefore put into every
 * store the app reads from ({@link #appStores()}).
 */
public final class ObjectBoxSupport {

    private static Boolean available;

    private ObjectBoxSupport() {
    }

    public static synchronized boolean isAvailable() {
        if (available == null) {
            try {
                NativeLibraryLoader.ensureLoaded();
                available = true;
            } catch (LinkageError e) {
                available = false;
            }
        }
        return available;
    }

    public static void assumeAvailable() {
        assumeTrue("ObjectBox's JVM native library is served for Linux x86-64 only; it did not load here",
                isAvailable());
    }

    /**
     * ObjectBox.get() and the stores held by the app's local data sources.
     */
    public static Set<BoxStore> appStores() {
        BoxStore current = ObjectBox.get();
        Set<BoxStore> stores = new LinkedHashSet<>();
        stores.add(current);
        stores.add(storeOf(UserLocalDataSource.getInstance()));
        stores.add(storeOf(HomeLocalDataSource.getInstance()));
        stores.add(storeOf(GatewayLocalDataSource.getInstance()));
        stores.add(storeOf(DeviceLocalDataSource.getInstance(current)));
        stores.add(storeOf(RoomLocalDataSource.getInstance(current)));
        stores.add(storeOf(SceneLocalDataSource.getInstance(current)));
        stores.add(storeOf(AutoSceneLocalDataSource.getInstance(current)));
        stores.add(storeOf(DeviceLogLocalDataSource.getInstance(current)));
        stores.add(storeOf(NBDeviceLocalDataSource.getInstance(current)));
        return stores;
    }

    /**
     * Empties every store the app reads from.
     */
    public static void clear() {
        for (BoxStore store : appStores()) {
            store.removeAllObjects();
        }
    }

    /**
     * Puts a fresh entity from the supplier into every store the app reads from (one object per
     * store: an entity with relations is bound to the store it was put in).
     */
    @SuppressWarnings("unchecked")
    public static <T> void putEverywhere(Supplier<T> entity) {
        for (BoxStore store : appStores()) {
            T t = entity.get();
            store.boxFor((Class<T>) t.getClass()).put(t);
        }
    }

    /**
     * Runs the main looper until the condition holds (background Rx and ObjectBox work posts back
     * to it); fails after timeoutMs.
     */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }

    private static BoxStore storeOf(LocalDataSource dataSource) {
        try {
            Field field = LocalDataSource.class.getDeclaredField("boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(dataSource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
