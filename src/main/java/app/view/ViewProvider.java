package app.view;

import android.view.View;

public interface ViewProvider {
  /**
   * Get the view to be displayed.
   * @return the view
   */
  public View getView();
}
