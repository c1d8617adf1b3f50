/*
 * Holds one app's label, package name, icon and selection flag; instances sort by label.
 */
package adapters;

import android.graphics.drawable.Drawable;

public class AppInfo implements Comparable{
    public boolean selected;
    public String label;
    public String packageName;
    public Drawable icon;

    public AppInfo(String label,String packageName,Drawable icon){
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    @Override
    public int compareTo(Object obj) {
        AppInfo app = (AppInfo)obj;
        // Plain String ordering is case-sensitive: "Zoom" sorts before "alarm" because 'Z' (90) is
        // below 'a' (97). A null label on either side throws.
        return this.label.compareTo(app.label);
    }
}
