/*
 * Turns a child-view click in a theme list into a theme-detail route event for onUiEvent.
 */
package app.beautify.binding

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralviria.main.business.home.beautify.BeautifyEvent
import com.ralviria.main.business.home.beautify.ThemeRoute
import com.ralviria.main.model.net.ThemeModel
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class ThemeItemChildClickListener(
    private val onUiEvent: (BeautifyEvent) -> Unit
) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Items that are null or are not a ThemeModel are ignored.
        val item = adapter.getItem(position) as? ThemeModel ?: return
        // The route carries the id, the position, the title (empty when it is null) and the
        // VIP-only flag, and it uses the clicked view's context.
        onUiEvent(
            BeautifyEvent.ContextTarget(
                view.context,
                ThemeRoute.ThemeDetailRoute(
                    item.id,
                    position,
                    item.title.orEmpty(),
                    item.onlyVipCanUse
                )
            )
        )
    }
}
