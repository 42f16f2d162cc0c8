/*
 * Lifecycle observer type that overrides nothing, so every DefaultLifecycleObserver default
 * callback applies.
 */
package com.torvifen.km.common;

import androidx.lifecycle.DefaultLifecycleObserver;

public final class CoroutineScopeKt$launchUntilPaused$1 implements DefaultLifecycleObserver {
}
