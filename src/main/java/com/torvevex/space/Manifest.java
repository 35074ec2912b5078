/*
 * Holds the app's custom permission names as string constants, each value being the full
 * permission name, so code can use the constant instead of repeating the text.
 */
package com.torvevex.space;

public final class Manifest {
    /**
     * Nested so each name reads as Manifest.permission.NAME.
     */
    public static final class permission {
        /**
         * <b>permission</b> resource identifier: <code>com.torvevex.space.permission.C2D_MESSAGE</code>
         */
        public static final String C2D_MESSAGE="com.torvevex.space.permission.C2D_MESSAGE";
        /**
         * <b>permission</b> resource identifier: <code>com.torvevex.space.push.permission.MESSAGE</code>
         */
        public static final String MESSAGE="com.torvevex.space.push.permission.MESSAGE";
        /**
         * <b>permission</b> resource identifier: <code>com.torvevex.space.permission.MIPUSH_RECEIVE</code>
         */
        public static final String MIPUSH_RECEIVE="com.torvevex.space.permission.MIPUSH_RECEIVE";
    }
}
