/*
 * Stands in for the BuildConfig class the Android build generates for namespace
 * com.telvevex.unison; only the field the code reads.
 */
package com.telvevex.unison;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
