package app.banner;

/** One app of the house promo list (stored as JSON): where it leads and what its card shows. */
public final class AdItem {
    public String packageName;
    public String link;
    public String title;
    public String description;
    public String iconPath;
    public String buttonText;
    public String imagePath;
}
