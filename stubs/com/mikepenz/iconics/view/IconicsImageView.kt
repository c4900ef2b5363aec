// Stand-in for com.mikepenz:iconics-views 5.x IconicsImageView (not served): an image view that holds the
// image its layout gives (android:src), else an iconics-core IconicsDrawable set up from code (the iiv_* XML
// attributes are not read).
package com.mikepenz.iconics.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mikepenz.iconics.IconicsDrawable

open class IconicsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (drawable == null) setImageDrawable(IconicsDrawable(context))
    }

    var icon: IconicsDrawable?
        get() = drawable as? IconicsDrawable
        set(value) = setImageDrawable(value)
}
