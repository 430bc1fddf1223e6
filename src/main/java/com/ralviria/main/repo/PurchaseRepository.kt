/*
 * Wraps the payment backend calls for creating orders, fetching channel-specific payment info,
 * checking payment results, loading inventory and sending order tracking data. Every request
 * follows one pattern: switch to the Main dispatcher, run the API call on IO, turn the response or
 * any exception into an Outcome, then unwrap it into a typed exception, a state object or null.
 * The two order entry points run a fixed sequence: fetch an order id, create the server order
 * under that id, then fetch that channel's payment info for the same id. The user id for new
 * orders is read from UserRepository.accountModel.
 */
package com.ralviria.main.repo

import api.InventoryApi
import api.PurchaseApi
import com.ralviria.main.model.net.InventoryApiModel
import com.ralviria.main.pay.PayChannelType
import com.ralviria.main.pay.model.CheckPayResultModel
import com.ralviria.main.pay.model.CreateOrderParam
import com.ralviria.main.pay.model.OrderTrackParameters
import com.ralviria.main.pay.model.WechatOrderModel
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// apis for create/manage/place order
object PurchaseRepository {

    /**
     * 校验任意渠道的支付结果
     */
    suspend fun callPayResultCheck(
        type: PayChannelType,
        orderId: String?,
        result: String? = null
    ) = orderId?.let {
        // build the request params
        checkPayResult(type, CheckPayResultModel().also {
            // A null orderId skips the request, and the elvis then yields false. Otherwise the
            // result is true only when checkPayResult returns EmptyState, meaning the server
            // answered with data == true.
            it.orderId = orderId
            it.result = result
        }) is MessageState.EmptyState
    } ?: false

    /**
     * Returns EmptyState only when the server's Boolean data is exactly true. Data of false or
     * null gives TextState with the server message. A network exception gives TextState with the
     * exception message.
     */
    suspend fun checkPayResult(
        type: PayChannelType,
        checkPayResultModel: CheckPayResultModel
    ): MessageState {
        // request on the main dispatcher, the api call itself runs on IO
        val outcome: Outcome<ResponseModel<Boolean>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    // The when has no else branch, so adding a PayChannelType value stops this
                    // expression compiling until a branch is added for it.
                    when (type) {
                        PayChannelType.Wechat -> Net.create(PurchaseApi::class.java).checkWechatPayResult(checkPayResultModel)
                        PayChannelType.Ali -> Net.create(PurchaseApi::class.java).checkAliPayResult(checkPayResultModel)
                    }
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        // 错误信息已经被封装到了返回值中
        return try {
            // A Failure is rethrown only so that the catch below handles it. Both exceptions and
            // non-true data therefore end up as a TextState.
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> if (outcome.value.data == true) {
                    MessageState.EmptyState()
                } else {
                    MessageState.TextState(outcome.value.message)
                }
            }
        } catch (error: Exception) {
            MessageState.TextState(error.message)
        }
    }

    /**
     * 拿到充值支付宝余额所需的订单信息<br>
     * >do above work and return alipay sdk order info String<br>
     */
    suspend fun createAliPayOrder(
        inventoryId: Int,
        salePrice: Int
    ): PaymentResult {
        // Each helper throws its own exception type: NoOrderIdException, CreateOrderException or
        // OrderInfoException. The catch returns that exception inside PaymentFailure, so a failure
        // at any step stops the later steps.
        return try {
            // 获取orderId
            val finalOrderId = fetchOrderId()
            // 在服务端创建订单
            createOrder(
                CreateOrderParam().also {
                    it.finalOrderId = finalOrderId
                    it.salePrice = salePrice
                    it.inventoryId = inventoryId
                    // With no account model loaded, the order is created with userId 0 and no
                    // error is raised.
                    it.userId = UserRepository.accountModel?.userId ?: 0
                }
            )
            // 获取支付宝支付订单信息
            val orderInfo = fetchAliPayOrderInfo(finalOrderId)
            // fetchAliPayOrderInfo already rejects null data, so this check adds rejection of an
            // empty or whitespace-only string, such as " ".
            if (orderInfo.isBlank()) {
                throw OrderInfoException()
            }
            // send success state and prepare alipay sdk url param
            PaymentResult.PaymentSuccess(orderInfo, finalOrderId)
        } catch (error: Exception) {
            PaymentResult.PaymentFailure(error)
        }
    }

    /**
     * Both callers ignore the returned String and use it only to confirm that creation succeeded.
     * Any failure, including null data, is replaced by CreateOrderException, which drops the
     * original cause.
     */
    private suspend fun createOrder(
        createOrderParam: CreateOrderParam
    ): String {
        val outcome: Outcome<ResponseModel<String>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(PurchaseApi::class.java).createOrder(createOrderParam)
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> outcome.value.data ?: throw EmptyResultException()
            }
        } catch (error: Exception) {
            throw CreateOrderException()
        }
    }

    /**
     * 拿到充值微信余额所需的订单信息<br>
     */
    suspend fun createWechatPayOrder(
        inventoryId: Int,
        salePrice: Int
    ): OrderState {
        // Follows the same id, create and fetch sequence as createAliPayOrder, but the result is
        // an OrderState. SuccessState is returned only when prepayId, sign, nonceStr, timestamp
        // and partnerId are all non-empty. If any one is null or "", the result is ErrorState
        // holding OrderInfoException.
        return try {
            // 获取orderId
            val finalOrderId = fetchOrderId()
            // 在服务端创建订单
            createOrder(
                CreateOrderParam().also {
                    it.finalOrderId = finalOrderId
                    it.salePrice = salePrice
                    it.inventoryId = inventoryId
                    it.userId = UserRepository.accountModel?.userId ?: 0
                }
            )
            // 获取微信支付订单信息
            fetchWechatPayOrderInfo(finalOrderId).let {
                // 判空
                if (
                    it.prepayId.isNullOrEmpty() ||
                    it.sign.isNullOrEmpty() ||
                    it.nonceStr.isNullOrEmpty() ||
                    it.timestamp.isNullOrEmpty() ||
                    it.partnerId.isNullOrEmpty()
                ) {
                    throw OrderInfoException()
                } else {
                    OrderState.SuccessState(it, finalOrderId)
                }
            }
        } catch (error: Exception) {
            OrderState.ErrorState(error)
        }
    }

    /**
     * A null data field becomes EmptyResultException. That exception, and any network error, is
     * then replaced by OrderInfoException.
     */
    private suspend fun fetchAliPayOrderInfo(finalId: String): String {
        val outcome: Outcome<ResponseModel<String>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(PurchaseApi::class.java).getAliPayOrderInfo(finalId)
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> outcome.value.data ?: throw EmptyResultException()
            }
        } catch (error: Exception) {
            throw OrderInfoException()
        }
    }

    /**
     * get the inventory list, null on any failure
     */
    suspend fun fetchInventoryList(): InventoryApiModel? {
        // Returns null both when the request fails and when the server sends null data, so callers
        // cannot tell these two cases apart.
        val outcome: Outcome<ResponseModel<InventoryApiModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(InventoryApi::class.java).getInventoryList(distinctId = InfoUtils.distinctId2)
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> outcome.value.data
            }
        } catch (error: Exception) {
            null
        }
    }

    /**
     * The order id returned here keys every later step of order creation. Any failure, including
     * null data, surfaces as NoOrderIdException.
     */
    private suspend fun fetchOrderId(): String {
        val outcome: Outcome<ResponseModel<String>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(PurchaseApi::class.java).getOrderId()
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> outcome.value.data ?: throw EmptyResultException()
            }
        } catch (error: Exception) {
            throw NoOrderIdException()
        }
    }

    /**
     * Only null data is rejected here. Checking the individual fields is left to
     * createWechatPayOrder.
     */
    private suspend fun fetchWechatPayOrderInfo(finalId: String): WechatOrderModel {
        val outcome: Outcome<ResponseModel<WechatOrderModel>> = withContext(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(PurchaseApi::class.java).getWechatPayOrderInfo(finalId)
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
        return try {
            when (outcome) {
                is Outcome.Failure -> throw outcome.exception
                is Outcome.Success -> outcome.value.data ?: throw EmptyResultException()
            }
        } catch (error: Exception) {
            throw OrderInfoException()
        }
    }

    /**
     * The Outcome is built and then discarded, and exceptions are caught inside the block. Callers
     * therefore get no signal of whether the tracking request succeeded.
     */
    suspend fun sendOrderTrackerDataToBackend(parameters: OrderTrackParameters) {
        // the result of the tracking request is ignored
        withContext<Outcome<ResponseModel<Boolean>>>(Dispatchers.Main) {
            try {
                Outcome.Success(withContext(Dispatchers.IO) {
                    Net.create(PurchaseApi::class.java).trackOrder(parameters)
                })
            } catch (error: Exception) {
                Outcome.Failure(error)
            }
        }
    }
}
