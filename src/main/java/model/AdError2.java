package model;

/** Why an ad could not load or show; the managers log it and move on to the next request. */
public class AdError2 {
    public final String message;

    public AdError2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError2{" + message + "}";
    }
}
