// Stand-in for androidx.navigation.ui.NavigationUI (navigation is not served): with no destinations to
// follow, binding a bar to a controller leaves the bar as it is.
package androidx.navigation.ui;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationBarView;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static void setupWithNavController(NavigationBarView navigationBarView, NavController navController) {
    }
}
