package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;

/**
 * Glide 3's singleton outlives a test: each test ends by dropping it, and the application's
 * request manager that holds it, so that no load waits on a job of an earlier test.
 */
public final class GlideReset {
    /**
     * Lives in Glide's own package, which lets it call Glide.tearDown().
     */
    public static void tearDown() {
        Glide.tearDown();
        try {
            // Looked up by name, so a renamed field stops the test with IllegalStateException.
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
