// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here: facts of a shown ad
// (never made, as no ad is ever shown).
package com.anythink.core.api;

public class ATAdInfo {
}
