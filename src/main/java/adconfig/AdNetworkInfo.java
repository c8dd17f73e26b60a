package adconfig;

/** One network's entry of the remote ad config: the ad unit (url) and the network's app id. */
public class AdNetworkInfo {
    public Object url;
    public String appId;
}
