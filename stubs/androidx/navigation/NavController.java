// Stand-in for androidx.navigation.NavController (navigation is not served); the app never makes one.
package androidx.navigation;

public class NavController {
}
