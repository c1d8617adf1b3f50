// Stand-in for Material's NavigationView: the drawer's list of menu items.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one row per visible item of the menu given as its {@code menu} attribute. A tap on a row
 * hands the MenuItem to the listener; when the listener answers true the item becomes the checked
 * (highlighted) one.
 */
public class NavigationView extends ScrollView {
    public final LinearLayout rows;
    public final Menu menu;
    public OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        // an empty menu of the platform's own implementation
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0 && attrs.getAttributeName(i).equals("menu")) {
                new MenuInflater(context).inflate(res, menu);
            }
        }
        showRows();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    void showRows() {
        // Rows are rebuilt only by the constructor and after a tap, so later changes to menu do
        // not show, unlike Material's NavigationView, whose menu presenter follows them.
        rows.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setBackgroundColor(item.isChecked() ? 0x22000000 : Color.TRANSPARENT);
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item)) {
                    // Unlike Material's NavigationView, which only checks a tapped item that is
                    // already checkable, this makes the item checkable and unchecks every other
                    // item itself.
                    item.setCheckable(true).setChecked(true);
                    for (int j = 0; j < menu.size(); j++) {
                        if (menu.getItem(j) != item) {
                            menu.getItem(j).setChecked(false);
                        }
                    }
                    showRows();
                }
            });
            rows.addView(row);
        }
    }

    /** Told which drawer item was tapped; answers true to show it as the selected one. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
