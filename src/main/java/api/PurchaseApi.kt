/*
 * Retrofit suspend calls for buying, each answered in the server's ResponseModel wrapper. The
 * string from getOrderId is what the info calls take as orderId, and each payment channel has its
 * own info endpoint and check endpoint. trackOrder posts tracking parameters apart from that flow.
 */
package api

import com.ralviria.main.pay.model.CheckPayResultModel
import com.ralviria.main.pay.model.CreateOrderParam
import com.ralviria.main.pay.model.OrderTrackParameters
import com.ralviria.main.pay.model.WechatOrderModel
import com.ralviria.winston.model.ResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Order flow: take an order id, create the order with it, fetch the payment info for one
 * channel, then check the payment result.
 */
interface PurchaseApi {

    @GET("/buy/order/id/")
    suspend fun getOrderId(): ResponseModel<String>

    @POST("/buy/order/create/")
    suspend fun createOrder(@Body param: CreateOrderParam): ResponseModel<String>

    /**
     * The Alipay info comes back as one string, while the WeChat call below returns a
     * WechatOrderModel.
     */
    @GET("/buy/order/alipay/")
    suspend fun getAliPayOrderInfo(@Query("orderId") orderId: String): ResponseModel<String>

    @GET("/buy/order/wechat/")
    suspend fun getWechatPayOrderInfo(@Query("orderId") orderId: String): ResponseModel<WechatOrderModel>

    /**
     * Both check calls post the same CheckPayResultModel and return a Boolean; only the channel in
     * the path differs.
     */
    @POST("/buy/order/alipay/check/")
    suspend fun checkAliPayResult(@Body model: CheckPayResultModel): ResponseModel<Boolean>

    @POST("/buy/order/wechat/check/")
    suspend fun checkWechatPayResult(@Body model: CheckPayResultModel): ResponseModel<Boolean>

    @POST("/buy/order/track/")
    suspend fun trackOrder(@Body parameters: OrderTrackParameters): ResponseModel<Boolean>
}
