/*
 * Orders assignments newest first by comparing createdAt with the arguments swapped.
 */
package com.cyriro.app.ui.chat

import com.cyriro.app.model.Assignment

class CreatedAtDescendingComparator : Comparator<Assignment> {
    override fun compare(a: Assignment, b: Assignment): Int =
        compareValues(b.createdAt, a.createdAt)
}
