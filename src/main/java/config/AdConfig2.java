package config;

import android.os.Bundle;

/** One ad unit of a request: its id and the adapter settings (layout ids, flags...). */
public class AdConfig2 {
    public final String id;
    public final Bundle extras = new Bundle();

    public AdConfig2(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AdConfig2{" + id + ", " + extras + "}";
    }
}
