/*
 * Wraps a no-argument lambda as a view's click listener, ignoring which view was clicked.
 */
package view

import android.view.View

fun View.setClickHandler(lambda: () -> Unit) {
    setOnClickListener(fun(view: View){
        lambda()
    })
}
