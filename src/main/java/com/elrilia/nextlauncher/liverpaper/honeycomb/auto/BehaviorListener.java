/*
 * Callback fired when a REPEAT_NEVER behavior finishes a pass.
 */
package com.elrilia.nextlauncher.liverpaper.honeycomb.auto;

public interface BehaviorListener {
    void behaviorExpired(long currentTime);
}
