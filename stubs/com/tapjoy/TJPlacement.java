// Stand-in for the Tapjoy SDK (not served here): a placement that never has content, since no offers are made here. Its answers
// come later on the main looper, as the SDK's do.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return false;
    }

    /**
     * This reports success but never calls onContentReady, unlike the SDK when content exists.
     */
    public void requestContent() {
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSuccess(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
