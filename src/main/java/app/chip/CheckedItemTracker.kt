/*
 * Keeps the set of checked chip ids and the id-to-item map, and applies the single-selection rule
 * when items are checked or unchecked. checkItem may call uncheckItem to clear the previous choice
 * before it adds the new id. Each of the two updates both the id set and the item's own checked
 * state. Nothing shown here calls notifyChanged, so callers decide when to invoke it.
 */
package app.chip

import android.content.Context
import android.view.View
import callback.ChipGroupCallback
import com.google.android.material.chip.ChipGroup
import java.io.Serializable

class CheckedItemTracker {
    /**
     * Typed loosely, but checkItem and uncheckItem cast these to HashMap<Int, ChipItem> and
     * HashSet<Int>, the types the no-argument constructor stores.
     */
    val childrenById: Any
    val checkedIds: Serializable?

    var owner: Any? = null
    var singleSelection = false
    var enabled = false

    constructor() {
        childrenById = HashMap<Int, ChipItem>()
        checkedIds = HashSet<Int>()
    }

    constructor(
        context: Context, name: String?, callback: androidx.sqlite.db.SupportSQLiteOpenHelper.Callback,
        singleSelection: Boolean, enabled: Boolean
    ) {
        childrenById = context
        checkedIds = name
        this.owner = callback
        this.singleSelection = singleSelection
        this.enabled = enabled
    }

    /**
     * Returns false if the id was already checked. In single-selection mode the first id in the
     * set is unchecked first. With nothing checked, the lookup uses View.NO_ID, which normally
     * finds no item.
     */
    fun checkItem(item: ChipItem): Boolean {
        val id = item.getId()
        val checkedIds = this.checkedIds as HashSet<Int>
        if (checkedIds.contains(id)) {
            return false
        } else {
            var currentCheckedId = View.NO_ID
            if (this.singleSelection) {
                if (!checkedIds.isEmpty()) {
                    val it: Iterator<Int> = checkedIds.iterator()
                    currentCheckedId = it.next()
                }
            }

            val currentChecked = (childrenById as HashMap<Int, ChipItem>)[currentCheckedId]
            if (currentChecked != null) {
                // Passing false lets the old item be removed even when it is the only checked one.
                this.uncheckItem(currentChecked, false)
            }

            val changed = checkedIds.add(id)
            if (!item.isChecked()) {
                item.setChecked(true)
            }

            return changed
        }
    }

    /**
     * When the flag is set and this id is the only checked one, the item is forced back to checked
     * and false is returned, so at least one item stays selected.
     */
    fun uncheckItem(item: ChipItem, isSingleSelectionPreventedUncheck: Boolean): Boolean {
        val id = item.getId()
        val checkedIds = this.checkedIds as HashSet<Int>
        if (!checkedIds.contains(id)) {
            return false
        } else if (isSingleSelectionPreventedUncheck && checkedIds.size == 1 && checkedIds.contains(id)) {
            item.setChecked(true)
            return false
        } else {
            val changed = checkedIds.remove(id)
            if (item.isChecked()) {
                item.setChecked(false)
            }

            return changed
        }
    }

    fun notifyChanged() {
        val listener = this.owner as ChipGroupCallback?
        if (listener != null) {
            // Only copies the checked ids and touches the owning group; nothing further is dispatched.
            HashSet(this.checkedIds as HashSet<Int>)
            ChipGroup::class.java
            (listener.group as ChipGroup).javaClass
        }
    }
}
