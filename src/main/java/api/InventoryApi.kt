package api

import com.ralviria.main.model.net.InventoryApiModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface InventoryApi {

    /**
     * VIP products on sale and the VIP texts; a null distinctId is left out of the query.
     */
    @GET("/buy/inventory/")
    suspend fun getInventoryList(@Query("distinctId") distinctId: String?): ResponseModel<InventoryApiModel>
}
