/*
 * Names this ad config by joining the fixed tag "PangleVideo", "@" and AdLoader2.describe("").
 */
package app.ads3;

import ads.base.AdConfigBase;
import ads.base.AdLoader2;

public final class PangleVideoLogTag extends AdConfigBase {

    public final String tag;

    public PangleVideoLogTag() {
        this.tag = "PangleVideo";
    }

    @Override
    public final String getAdName() {
        return this.tag + "@" + AdLoader2.describe("");
    }
}
