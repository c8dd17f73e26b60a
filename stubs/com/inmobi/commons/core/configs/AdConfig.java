// Stand-in for the InMobi SDK's ad config (com.inmobi.commons.core.configs.AdConfig): not served here. Only passed
// on by the app's merged runnable; no members are called.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
