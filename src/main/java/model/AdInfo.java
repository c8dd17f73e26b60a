package model;

/** What was shown: the network, the ad kind and the ad (unit or package) id. */
public class AdInfo {
    public final String network;
    public final String type;
    public final String id;

    public AdInfo(String network, String type, String id) {
        this.network = network;
        this.type = type;
        this.id = id;
    }

    @Override
    public String toString() {
        return network + "-" + type + "-" + id;
    }
}
