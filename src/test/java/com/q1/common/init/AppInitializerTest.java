/*
 * Checks that AppInitializer finds initializers by class name in manifest meta-data, runs each one
 * once after its dependencies and passes the Application to each. Each Recording subclass logs its
 * simple name and the context it got into static lists. setUp resets the AppInitializer singleton
 * through reflection and empties those lists before each test.
 */
package com.q1.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * The lists are static because the initializers are built from class names, so the test never
     * holds the instances.
     */
    static final List<String> created = new ArrayList<>();
    static final List<Context> contexts = new ArrayList<>();

    abstract static class Recording implements Initializer<String> {
        @Override
        public String create(Context context) {
            // getClass resolves to the concrete subclass, so each entry names which initializer
            // actually ran.
            created.add(getClass().getSimpleName());
            contexts.add(context);
            return getClass().getSimpleName();
        }
    }

    public static class Base extends Recording {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Middle extends Recording {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.<Class<? extends Initializer<?>>>singletonList(Base.class);
        }
    }

    public static class Top extends Recording {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // Top depends on Base both directly and through Middle, yet Base must still run only
            // once.
            return Arrays.<Class<? extends Initializer<?>>>asList(Middle.class, Base.class);
        }
    }

    /**
     * Unmarked inherits Base's create and empty dependencies, so it would log "Unmarked" if it
     * were wrongly run.
     */
    public static class Unmarked extends Base {
    }

    @Before
    public void setUp() throws Exception {
        // Clearing sInstance gives each test a fresh instance with no record of earlier runs.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        created.clear();
        contexts.clear();
    }

    @Test
    public void discoveredInitializersRunOnceAfterTheirDependencies() {
        Application app = RuntimeEnvironment.getApplication();
        // Base is not listed: it runs as a dependency. Unmarked has another value and is skipped.
        Bundle metaData = new Bundle();
        metaData.putString(Top.class.getName(), AppInitializer.META_VALUE);
        metaData.putString(Middle.class.getName(), AppInitializer.META_VALUE);
        metaData.putString(Unmarked.class.getName(), "other");
        // Writes the meta-data into Robolectric's package info, where the PackageManager lookup
        // finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        AppInitializer.getInstance(app).discoverAndInitialize();
        // The second discovery must add nothing to the log.
        AppInitializer.getInstance(app).discoverAndInitialize();

        // Base comes first even though it is never listed in the meta-data.
        assertEquals(Arrays.asList("Base", "Middle", "Top"), created);
        for (Context context : contexts) {
            assertSame(app, context);
        }
        // Discovery must also leave the Application in Q1ContextWrapper.
        assertSame(app, Q1ContextWrapper.getContext());
    }
}
