// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    private AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public static AdValue zza(int precisionType, String currencyCode, long valueMicros) { return new AdValue(precisionType, currencyCode, valueMicros); }

    public int getPrecisionType() { return precisionType; }

    public String getCurrencyCode() { return currencyCode; }

    public long getValueMicros() { return valueMicros; }
}
