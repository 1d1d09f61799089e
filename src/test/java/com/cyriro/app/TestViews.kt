package com.cyriro.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** This view and every view under it, depth first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** The first text view under this view that shows [text]. */
fun View.textView(text: String): TextView =
    allViews().filterIsInstance<TextView>().first { it.text.toString() == text }
