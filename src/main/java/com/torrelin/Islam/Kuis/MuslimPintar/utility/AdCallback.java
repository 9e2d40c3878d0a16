/*
 * Defines a single callback that is invoked when an advertisement is dismissed.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.utility;

public interface AdCallback {
    void onAdDismissed();
}
