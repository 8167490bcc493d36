package com.bumptech.glide.request.i;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link b} whose {@link #a} call always returns {@code false}.
 *
 * @param <R> The type of resource that will be shown.
 */
public class a<R> implements b<R> {
    /**
     * One shared instance serves every caller and every resource type.
     */
    static final a<?> a_3 = new a<Object>();

    private static final c<?> b = new a_2<Object>();

    @SuppressWarnings("unchecked")
    public static <R> c<R> b() {
        return (c<R>) b;
    }

    @Override
    public boolean a(R current, b.a adapter) {
        return false;
    }

    /**
     * A factory that returns the shared {@link a} instance regardless of the arguments passed to it.
     *
     * @param <R> The type of resource that will be shown.
     */
    public static class a_2<R> implements c<R> {
        @Override
        public b<R> a(DataSource dataSource, boolean isFirstResource) {
            // Every call returns the same instance, whatever the arguments, so nothing is
            // allocated per request.
            return (b<R>) a_3;
        }
    }
}
