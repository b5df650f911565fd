package com.example.penn.gtjhome;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeStoreTest {
    void p(String n) throws Exception {
        java.lang.reflect.Field f = com.example.penn.gtjhome.source.LocalDataSource.class.getDeclaredField("boxStore");
        f.setAccessible(true);
        System.out.println("PROBE " + n + " store=" + System.identityHashCode(ObjectBox.get()) + " " + ""
            + " singleton=" + System.identityHashCode(f.get(UserLocalDataSource.getInstance()))
            + " files=" + RuntimeEnvironment.getApplication().getFilesDir());
    }
    @Test public void a() throws Exception { p("a"); }
    @Test public void b() throws Exception { p("b"); }
}
