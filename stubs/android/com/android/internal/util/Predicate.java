package com.android.internal.util;

/**
 * Stand-in written for this project: the platform interface that Fresco 1.5 still names, which
 * newer Android releases (and the SDK 35 runtime here) no longer carry.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
