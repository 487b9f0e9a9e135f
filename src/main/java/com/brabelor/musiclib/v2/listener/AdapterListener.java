/*
 * One no-argument callback with no result; the implementer chooses how to refresh.
 */
package com.brabelor.musiclib.v2.listener;

/**
 * Told by a list adapter when its whole list should be refreshed.
 */
public interface AdapterListener {

    void refreshAdapter();
}
