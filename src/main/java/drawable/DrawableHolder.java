package drawable;

import android.graphics.drawable.Drawable;

public interface DrawableHolder
{
    public Drawable getDrawable ( ) ;

    public void setDrawable ( Drawable drawable ) ;
}
