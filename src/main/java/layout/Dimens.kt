/*
 * Pixel sizes converted from dp once, on first access to the object.
 */
package layout

import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt

object Dimens {

    val PADDING_LARGE = dpToPx(18f)

    val PADDING_SMALL = dpToPx(12f)

    val TEXT_SIZE = dpToPxInt(13)

}
