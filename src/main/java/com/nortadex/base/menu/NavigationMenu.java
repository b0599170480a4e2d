/*
 * A NavigationView that opens, closes or locks the drawer of the DrawerLayout it sits in. Each
 * method casts its parent to DrawerLayout, so the view must be a direct child of one, or a
 * ClassCastException follows.
 */
package com.nortadex.base.menu;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class NavigationMenu extends NavigationView {

	public NavigationMenu(Context context) {
		super(context);
		init();
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {

	}

	public void close() {
		((DrawerLayout) this.getParent()).closeDrawers();
	}

	public void disableMenu() {
		((DrawerLayout) this.getParent()).setDrawerLockMode(
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void open() {
		((DrawerLayout) this.getParent()).openDrawer(this);
	}
}
