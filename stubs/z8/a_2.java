// Stand-in for myTarget (com.my.target), obfuscated as z8.a_2 in the app: a native banner's data (NativeBanner).
// Only the fields the app's adapters read: title f, call to action g, description h.
package z8;

public class a_2 {
    public String f = "";
    public String g = "";
    public String h = "";
}
