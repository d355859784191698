/*
 * Subclasses Glide's AppGlideModule with no overrides, keeping Glide's default setup.
 */
package com.telvevex.unison;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
