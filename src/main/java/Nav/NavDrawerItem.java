package Nav;

import android.content.Context;

/**
 * One drawer entry: the string resource id that the activities' click handlers switch on, its
 * label text, and its icon (0 for a section heading, which shows no icon).
 */
public class NavDrawerItem {

    private final int nav_item;
    private final String title;
    private final int icon;

    public NavDrawerItem(Context context, int nav_item, int icon) {
        this.nav_item = nav_item;
        this.title = context.getString(nav_item);
        this.icon = icon;
    }

    public int getNav_item() {
        return nav_item;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
