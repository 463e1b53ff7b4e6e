/*
 * Stand-in for the ad SDK's layout item binder, which is not to be had here: a layout item's cell
 * is an empty view of the grid's item height.
 */
package base.design.app.layout.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import base.design.app.layout.model.LayoutItem;

public class LayoutItemBinder {
    public static View bindView(Activity activity, View convertView, ViewGroup parent, LayoutItem item, int itemHeight) {
        View view = new View(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }
}
