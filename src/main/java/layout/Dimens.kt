package layout

import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt

object Dimens {

    /**
     * Evaluated once, on first access of Dimens, and then kept.
     */
    val paddingLarge = dpToPx(18f)

    val paddingSmall = dpToPx(12f)

    val textSize = dpToPxInt(13)

}
