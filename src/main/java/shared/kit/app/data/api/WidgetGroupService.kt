package shared.kit.app.data.api

import com.ralviria.main.model.net.StyleGroupCollection
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET

interface WidgetGroupService {

    /**
     * All widget style groups, each with a few of its styles.
     */
    @GET("/widget/groups/")
    suspend fun fetchStyleGroups(): ResponseModel<StyleGroupCollection>
}
