/*
 * Exposes a host's ProgressView to callers.
 */
package com.syrato.museumibeacon.interfaces;

import com.syrato.museumibeacon.widgets.ProgressView;

public interface GetProgress {
    ProgressView getProgress();
}
