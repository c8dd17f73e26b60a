/*
 * Mutable value record of click timing: gap, sd and cd durations, each with a show type, plus an
 * isAnti flag and a creation time. equals, hashCode and toString cover all eight fields. copy
 * keeps the time, so a copy equals its source until either one changes.
 */
package app.scenario;

public final class ClickTiming {
    public long cd;
    public int cdShowType;
    public long gap;
    public int gapShowType;
    public boolean isAnti;
    public long sd;
    public int sdShowType;
    public long time;

    /**
     * Stamps time with System.currentTimeMillis. The arguments map in order to gapShowType,
     * sdShowType, gap, sd, isAnti, cdShowType and cd, so ClickTiming(0, 0, 100L, 350L, false, 0,
     * 10L) gives gap 100, sd 350 and cd 10.
     */
    public ClickTiming(int gapShowType_, int sdShowType_, long gap_, long sd_, boolean isAnti_, int cdShowType_, long cd_) {
        this(gapShowType_, sdShowType_, gap_, sd_, isAnti_, System.currentTimeMillis(), cdShowType_, cd_);
    }

    public static ClickTiming copy(ClickTiming timing) {
        int gapShowType = timing.gapShowType;
        int sdShowType = timing.sdShowType;
        long gap = timing.gap;
        long sd = timing.sd;
        boolean isAnti = timing.isAnti;
        long time = timing.time;
        int cdShowType = timing.cdShowType;
        long cd = timing.cd;
        return new ClickTiming(gapShowType, sdShowType, gap, sd, isAnti, time, cdShowType, cd);
    }

    /** A copy of this record (Kotlin callers write {@code info?.copy()}). */
    public ClickTiming copy() {
        return copy(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickTiming)) {
            return false;
        }
        ClickTiming cry = (ClickTiming) other;
        if (this.gapShowType != cry.gapShowType) {
            return false;
        }
        if (this.sdShowType != cry.sdShowType) {
            return false;
        }
        if (this.gap != cry.gap) {
            return false;
        }
        if (this.sd != cry.sd) {
            return false;
        }
        if (this.isAnti != cry.isAnti) {
            return false;
        }
        // Because time is compared too, two records built by the seven-argument constructor in
        // different milliseconds are unequal even when every setting matches.
        if (this.time != cry.time) {
            return false;
        }
        if (this.cdShowType != cry.cdShowType) {
            return false;
        }
        return this.cd == cry.cd;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in equals'
        // field order. The public fields are mutable, so changing one after storing the record in
        // a hash-based collection changes its hash.
        int result = Integer.hashCode(this.gapShowType) * 31;
        result = (Long.hashCode(this.sd) + (Long.hashCode(this.gap) + (Integer.hashCode(this.sdShowType) + result) * 31) * 31) * 31;
        result = (Long.hashCode(this.time) + (Boolean.hashCode(this.isAnti) + result) * 31) * 31;
        result = (Integer.hashCode(this.cdShowType) + result) * 31;
        return Long.hashCode(this.cd) + result;
    }

    @Override
    public final String toString() {
        int gapShowType = this.gapShowType;
        int sdShowType = this.sdShowType;
        long gap = this.gap;
        long sd = this.sd;
        boolean isAnti = this.isAnti;
        long time = this.time;
        int cdShowType = this.cdShowType;
        long cd = this.cd;
        // The output is labelled AdditionalInfo and lists every field in equals order.
        return new StringBuilder("AdditionalInfo(gapShowType=").append(gapShowType).append(", sdShowType=").append(sdShowType).append(", gap=").append(gap).append(", sd=")
                .append(sd).append(", isAnti=").append(isAnti).append(", time=").append(time).append(", cdShowType=").append(cdShowType)
                .append(", cd=").append(cd).append(")").toString();
    }

    /**
     * Takes time as given; copy relies on this to preserve the source's time.
     */
    public ClickTiming(int gapShowType, int sdShowType, long gap, long sd, boolean isAnti, long time, int cdShowType, long cd) {
        this.gapShowType = gapShowType;
        this.sdShowType = sdShowType;
        this.gap = gap;
        this.sd = sd;
        this.isAnti = isAnti;
        this.time = time;
        this.cdShowType = cdShowType;
        this.cd = cd;
    }

}
