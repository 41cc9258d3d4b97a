package com.bumptech.glide;

/** Glide 3's singleton outlives a test: each test ends by dropping it. */
public final class GlideReset {
    public static void tearDown() {
        Glide.tearDown();
    }
}
