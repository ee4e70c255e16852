// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here: why no ad came.
package com.anythink.core.api;

public class AdError {
    public static final AdError NO_AD = new AdError();
}
