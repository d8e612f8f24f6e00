/*
 * Runs while a screen creates its options menu. The menu's items are always replaced by menuRes;
 * the title and colours are applied only when a toolbar is given. One PorterDuff filter tints the
 * navigation, overflow and item icons. mutate gives each drawable its own state, so the tint does
 * not spread to other users of the same drawable.
 */
package com.velnevio.mydefaultpname.feed

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.work.k_2

/**
 * Puts a screen's menu into its toolbar and colours the toolbar: [backgroundColor] behind it,
 * [titleColor] for the title, the icons and the text menu items.
 */
class ToolbarStyler(
    val title: String,
    val menuRes: Int,
    val titleColor: Int,
    val backgroundColor: Int
) {

    fun styleToolbar(toolbar: Toolbar?, menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(menuRes, menu)
        // Without a toolbar, the menu is still inflated but nothing is coloured.
        if (toolbar == null) {
            return
        }
        toolbar.title = title
        toolbar.setTitleTextColor(titleColor)
        toolbar.setBackgroundColor(backgroundColor)
        // SRC_ATOP paints titleColor only over the icon's opaque pixels, so the icon keeps its
        // shape.
        val tint = PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.mutate()?.colorFilter = tint
        toolbar.overflowIcon?.mutate()?.colorFilter = tint
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.mutate()?.colorFilter = tint
        }
        // Text items get their views only when the menu is laid out, so they are coloured after.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ActionMenuView) {
                // The runnable is posted to the menu view's queue, so it runs on the main thread
                // after the current pass.
                child.post(k_2(19, child, this))
            }
        }
    }
}
