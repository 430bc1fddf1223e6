/*
 * Builds analytics payloads for list cards (albums, blogs, themes, discovery groups and widget
 * styles) and registers each card's view with ExposeEntityManager. When the manager reports a card
 * as exposed, ExposeListener sends the stored JSON to DTrace, DTracker, CacheTrackerHelper or
 * MobclickAgent, chosen by block id. Each builder follows the same path: it makes a key
 * "<id>_<position>", fills props (base fields) and cardProps (mostly a nested "card_list"), then
 * calls exposeView. All payload values are read when the card is registered, not when it is later
 * exposed. resetListView forwards a block id to the manager's resetListViewExposeEntity.
 */
package com.ralviria.main.util

import android.view.View
import com.belvotro.baggins.exposer.ExposeEntity
import com.belvotro.baggins.exposer.ExposeEntityManager
import com.belvotro.baggins.exposer.WeakViewReference
import com.belvotro.baggins.helper.CacheTrackerHelper
import com.belvotro.tyrande.DTrace
import com.belvotro.tyrande.DTracker
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.trace.AppTrack
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.net.AlbumModel
import com.ralviria.main.model.net.CollectionModel
import com.ralviria.main.model.net.FeedModel
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.main.model.net.discovery.DiscoveryContent
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONObject

/**
 * 通用曝光打点工具类
 */
object ExposeTracker {

    /**
     * 专辑列表item卡片曝光方法
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeAlbumCard(exposeBlockId: String, view: View, position: Int, model: AlbumModel) {
        // 构建唯一key: albumId + position
        val key = "${model.albumId}_$position"

        // 构建卡片属性
        val props = JSONObject().apply {
            // Only cardProps is filled here and props stays null, so listener branches that read
            // props send nothing for this card. For example, albumId 12 at position 3 gives the
            // key "12_3".
            put("card_list", JSONObject().apply {
                put("album_id", model.albumId.toString())
                put("album_name", model.name)
            })
        }

        // 使用CacheTrackerHelper进行打点
        exposeView(exposeBlockId, view, key, position, cardProps = props)
    }

    /**
     * 专辑的博客列表item卡片曝光方法
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeAlbumCollectionCard(
        exposeBlockId: String,
        albumName: String,
        albumId: Int,
        model: CollectionModel,
        view: View,
        position: Int
    ) {
        // 构建唯一key: blogId + position
        val key = "${model.blogId}_$position"

        // 构建卡片属性
        val props = JSONObject().apply {
            // Album fields sit at the top level, and the blog goes under card_list. The type is
            // "video" only when mediaType is 2; every other value gives "blog".
            put("album_id", albumId.toString())
            put("album_name", albumName)
            put("card_list", JSONObject().apply {
                put("blog_id", model.blogId.toString())
                put("type", if (model.mediaType == 2) "video" else "blog")
                // When cover is null, width and height are null. org.json drops a key put with a
                // null value, so size_w and size_h are simply absent.
                put("size_w", model.cover?.width)
                put("size_h", model.cover?.height)
            })
        }

        // 使用CacheTrackerHelper进行打点
        exposeView(exposeBlockId, view, key, position, cardProps = props)
    }

    /**
     * 搜索结果列表item卡片曝光方法
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeSearchResult(
        exposeBlockId: String,
        model: FeedModel,
        view: View,
        position: Int,
        searchType: String?,
        isHotWord: Boolean,
        isSuggestedWord: Boolean,
        keyword: String?
    ) {
        // Any exception from building the JSON or registering the view is caught and printed here.
        // In that case the card is not registered, and the caller never sees the error.
        runCatching {
            // 构建唯一key: blogId + position
            val key = "${model.blogId}_$position"

            // 构建基础props
            val props = JSONObject().apply {
                // trace is added to props only when present, and the listener later sends props as
                // a string.
                if (model.trace != null) {
                    put("trace", model.trace)
                }
                put("type", if (model.mediaType == 2) "video" else "blog")
                put("id", model.blogId.toString())
            }
            val cardProps = JSONObject().apply {
                // searchScene is read now, at registration, so a scene change before the card is
                // actually exposed is not reflected.
                put("primary_sources", PageSceneTracker.searchScene)
                // A null keyword or searchType leaves that key out, because org.json drops null
                // values.
                put("word_name", keyword)
                put("if_hot_word", isHotWord)
                put("if_hint_word", isSuggestedWord)
                put("search_result_type", searchType)
                put("card_list", JSONObject().apply {
                    put("blog_id", model.blogId.toString())
                    put("type", if (model.mediaType == 2) "video" else "blog")
                    put("size_w", model.cover?.width)
                    put("size_h", model.cover?.height)
                    // traceId and traceInfo are copied only into card_list, while the coarser
                    // trace goes into props.
                    put("trace_id", model.traceId)
                    put("trace_info", model.traceInfo)
                })
            }

            // 使用CacheTrackerHelper进行打点
            exposeView(exposeBlockId, view, key, position, props, cardProps)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 带来源信息的Feed列表item卡片曝光方法
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeFeedSourceCard(
        exposeBlockId: String,
        model: FeedModel,
        view: View,
        position: Int,
        source: String?,
        sourceId: String?
    ) {
        // Same catch-and-print guard as the search builder; a failure leaves this card
        // unregistered.
        runCatching {
            // 构建唯一key: blogId + position
            val key = "${model.blogId}_$position"

            // 构建基础props
            val props = JSONObject().apply {

                if (model.trace != null) {
                    put("trace", model.trace)
                }
                put("type", if (model.mediaType == 2) "video" else "blog")
                put("id", model.blogId.toString())
                // source is written twice, as "source" in props and as "source_name" in cardProps,
                // so both event channels carry it.
                if (source != null) {
                    put("source", source)
                }
            }

            val cardProps = JSONObject().apply {
                // Both the scene and BlogSourceStack.currentSource() are taken at registration
                // time, not at exposure time.
                put("primary_sources", PageSceneTracker.currentBlogScene)
                put("main_source", BlogSourceStack.currentSource())
                if (source != null) {
                    put("source_name", source)
                }
                if (sourceId != null) {
                    put("source_id", sourceId)
                }
                put("card_list", JSONObject().apply {
                    put("blog_id", model.blogId.toString())
                    put("type", if (model.mediaType == 2) "video" else "blog")
                    put("size_w", model.cover?.width)
                    put("size_h", model.cover?.height)
                    put("trace_id", model.traceId)
                    put("trace_info", model.traceInfo)
                })
            }

            // 使用CacheTrackerHelper进行打点
            exposeView(exposeBlockId, view, key, position, props, cardProps)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * 合集列表item卡片曝光方法
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeCollectionCard(
        exposeBlockId: String,
        model: CollectionModel,
        view: View,
        position: Int
    ) {
        // 构建唯一key: blogId + position
        val key = "${model.blogId}_$position"

        // 构建基础props
        val props = JSONObject().apply {
            // This builder has no try guard, so exceptions from the model reach the caller. Its
            // props carry no trace.
            put("type", if (model.mediaType == 2) "video" else "blog")
            put("id", model.blogId.toString())

        }
        val cardProps = JSONObject().apply {
            // 收藏列表特定的打点信息
            put("card_position", position)
            put("card_list", JSONObject().apply {
                // blog_id is stored without toString here, so its JSON type follows blogId's own
                // type.
                put("blog_id", model.blogId)
                put("type", if (model.mediaType == 2) "video" else "blog")
                put("size_w", model.cover?.width)
                put("size_h", model.cover?.height)
            })
        }

        // 使用CacheTrackerHelper进行打点
        exposeView(exposeBlockId, view, key, position, props, cardProps)
    }

    /**
     * 专用方法 - Feed列表item卡片曝光
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeFeedCard(
        exposeBlockId: String,
        model: FeedModel,
        view: View,
        position: Int,
        source: String? = null,
        sourceId: String? = null
    ) {
        // source and sourceId default to null, so plain calls add no source. Note that sourceId is
        // not written anywhere below.
        runCatching {
            // 构建唯一key: blogId + position
            val key = "${model.blogId}_$position"

            // 构建基础props
            val props = JSONObject().apply {
                // source goes into props only when non-null; the let block skips the put
                // otherwise.
                put("type", if (model.mediaType == 2) "video" else "blog")
                source?.let {
                    put("source", it)
                }
                model.trace?.let {
                    put("trace", it)
                }
                put("id", model.blogId.toString())
            }

            // 构建卡片属性
            val cardProps = JSONObject().apply {
                // cardProps carries only card_list; no page scene or source fields are added here.
                put("card_list", JSONObject().apply {
                    put("blog_id", model.blogId.toString())
                    put("type", if (model.mediaType == 2) "video" else "blog")
                    put("size_w", model.cover?.width)
                    put("size_h", model.cover?.height)
                    put("trace_id", model.traceId)
                    put("trace_info", model.traceInfo)
                })
            }

            // 使用CacheTrackerHelper进行打点
            exposeView(exposeBlockId, view, key, position, props, cardProps)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * 带内容参数的Feed卡片曝光
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeFeedCardWithContent(
        exposeBlockId: String,
        model: FeedModel,
        view: View,
        position: Int,
        contentId: String
    ) {
        // Same guard as the other feed builders: failures are printed and the card is not
        // registered.
        runCatching {
            // 构建唯一key: blogId + position
            val key = "${model.blogId}_$position"

            // 构建基础props
            val props = JSONObject().apply {
                model.trace?.let {
                    put("trace", it)
                }
                put("type", if (model.mediaType == 2) "video" else "blog")
                put("id", model.blogId.toString())
            }

            // 构建卡片属性，包含内容ID
            val cardProps = JSONObject().apply {
                // The top-level "id" in cardProps is the caller's contentId, which is separate
                // from props "id", the blogId.
                put("id", contentId)
                put("card_list", JSONObject().apply {
                    put("blog_id", model.blogId.toString())
                    put("type", if (model.mediaType == 2) "video" else "blog")
                    put("size_w", model.cover?.width)
                    put("size_h", model.cover?.height)
                    put("trace_id", model.traceId)
                    put("trace_info", model.traceInfo)
                })
            }

            // 使用CacheTrackerHelper进行打点，复用通用方法
            exposeView(exposeBlockId, view, key, position, props, cardProps)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * 专用方法 - 主题卡片曝光
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeThemeCard(
        exposeBlockId: String,
        model: ThemeModel,
        view: View,
        position: Int,
        themeSource: String? = null,
        themeSourceId: String? = null
    ) {
        // themeSource and themeSourceId are accepted but not written into either payload below.
        runCatching {
            // 构建唯一key: themeId + position
            val key = "${model.id}_$position"

            // 构建基础props
            val props = JSONObject().apply {
                // The theme id becomes a string in props, with the same value as in card_list.
                put("theme_id", model.id.toString())
            }

            // 构建卡片属性
            val cardProps = JSONObject().apply {
                put("card_list", JSONObject().apply {
                   // if_theme_vip takes onlyVipCanUse as given, so it keeps that field's type.
                   put("theme_id", model.id.toString())
                    put("theme_name",model.title)
                    put("if_theme_vip",model.onlyVipCanUse)
                })
            }

            // 使用CacheTrackerHelper进行打点
            exposeView(exposeBlockId, view, key, position, props, cardProps)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * 专用方法 - 发现页内容卡片曝光
     * 使用DTracker进行打点
     */
    fun exposeDiscoveryContent(
        exposeBlockId: String,
        model: DiscoveryContent,
        view: View,
        position: Int
    ) {
        // Exceptions while building the array are printed and the group is not registered.
        runCatching {
            // Builds one object per item, and each repeats the group title and the total item
            // count. For example, 3 items give three objects, each with card_num 3. When items is
            // null, the array is empty and cardNum is 0.
            val contents = JSONArray().apply{
                val gpName = model.title
                val cardNum = model.items?.size ?: 0
                model.items?.forEach {
                    JSONObject().also { jsonObject ->
                        jsonObject.put("card_name", it.itemName)
                        jsonObject.put("group_name", gpName)
                        jsonObject.put("card_num", cardNum)
                        // The tag's name is lowercased before sending.
                        jsonObject.put("sub_label_type", it.tag.name.lowercase())
                        // The target type is whatever DeepLinkUtils.getPageType derives from the
                        // item's targetUrl.
                        jsonObject.put("target_type_name", DeepLinkUtils.getPageType(it.targetUrl))
                        put(jsonObject)
                    }
                }
            }
            // 构建卡片属性
            val key = "${model.id}_$position"
            // The array is stored under "one_by_one", the key the DiscoveryList listener branch
            // reads to send one event per item.
            val props = JSONObject().apply {
                put("one_by_one", contents)
            }

            // props is null, so only the wrapped array travels with this registration.
            exposeView(exposeBlockId,view, key, position, null, props)
        }.onFailure { it.printStackTrace() }
    }





    /**
     * 专用方法 - widget风格卡片曝光
     * 使用CacheTrackerHelper进行打点
     */
    fun exposeWidgetStyle(exposeBlockId: String,
                          appWidgetStyle: AppWidgetStyle,
                          view: View,
                          position: Int) {
        // 构建唯一key: id + position
        val key = "${appWidgetStyle.id}_$position"
        // Every field goes into cardProps. vip and newStyle become true only when they equal 1. A
        // null widgetSize leaves type_size out.
        val props = JSONObject().apply {
            put("style_id", appWidgetStyle.styleId.toString())
            put("style_name", appWidgetStyle.styleName)
            put("style_type_id", appWidgetStyle.type.id.toString())
            put("style_type_name", appWidgetStyle.type.typeName)
            put("if_widget_vip", appWidgetStyle.vip == 1)
            put("type_size", appWidgetStyle.widgetSize?.sizeNameEn)
            put("card_position", position)
            put("if_new_style", appWidgetStyle.newStyle == 1)
        }
        exposeView(exposeBlockId, view, key, position, cardProps = props)
    }

    /**
     * Uses the caller's props object itself (or a new one when null), runs the block on it, and
     * then registers it as cardProps with props null. The caller's object is therefore changed by
     * the block.
     */
    inline fun exposeWithProps(
        appSceneName: String,
        view: View,
        key: String,
        position: Int,
        props: JSONObject?,
        propsBlock: JSONObject.() -> Unit
    ){
        // A null props falls back to an empty object, so propsBlock always has a receiver.
        val trackProps = props ?: JSONObject()
        trackProps.propsBlock()
        exposeView(appSceneName, view, key, position,null, trackProps)
    }

    /**
     * widget模板列表item卡片曝光
     * 使用DTracker进行打点
     */
    inline fun exposeWidgetTemplate(
        appSceneName: String,
        model: TemplateWidgetStyleModel,
        view: View,
        position: Int,
        typeGroupName: String? = null,
        typeGroupId: Int? = null,
        category: String?
    ) {
        // Exceptions here are logged through logException with force = true, rather than printed
        // as in the runCatching builders.
        try {
            val key = "${model.id}_$position"
            val props = JSONObject()
            props.put("style_id", model.id.toString())
            val pageScene = JSONObject()
            pageScene.put("style_id", model.id.toString())
            pageScene.put("style_name", model.name)
            pageScene.put("type_id", model.typeId.toString())
            pageScene.put("type_name", model.widgetType.typeName)
            pageScene.put("group_id", typeGroupId)
            pageScene.put("group_name", typeGroupName)
            // if_new_style is true only for styleVersion 2, and type_size is added only in that
            // case.
            pageScene.put("if_new_style", model.styleVersion ==2)
            if (model.styleVersion == 2){
                pageScene.put("type_size", model.widgetSize?.sizeNameEn)
            }
            // Unlike exposeWidgetStyle, this sends both a small props (style_id only) and the
            // detailed pageScene as cardProps.
            exposeView(appSceneName, view, key, position,props, pageScene)
        } catch (e: Exception) {
            logException(
                source = this@ExposeTracker,
                msg    = "Error in registerWidgetTemplateListExpose",
                force  = true,
                throwable = e
            )
        }
    }

    // The calls above under the other names their callers use.
    val instance: ExposeTracker get() = this

    /**
     * Alias that delegates to exposeWidgetTemplate; typeList is passed on as category, which the
     * template builder does not write into the payload.
     */
    fun notifyExposureWidgetStyleModel(
        appSceneName: String,
        model: TemplateWidgetStyleModel,
        view: View,
        position: Int,
        typeGroupName: String? = null,
        typeGroupId: Int? = null,
        typeList: String? = null
    ) = exposeWidgetTemplate(appSceneName, model, view, position, typeGroupName, typeGroupId, typeList)

    /**
     * 重置列表视图曝光状态
     *
     * @param exposeBlockId 模块ID
     */
    fun resetListView(exposeBlockId: String) {
        // 实现重置逻辑
        ExposeEntityManager.getInstance()?.resetListViewExposeEntity(exposeBlockId)
    }


    /**
     * 基本打点曝光方法
     *
     * @param exposeBlockId 模块ID
     * @param view 曝光的视图
     * @param key 唯一标识符
     * @param position 位置
     * @param props 基础属性
     * @param cardProps 卡片属性
     */
    fun exposeView(
        exposeBlockId: String,
        view: View,
        key: String,
        position: Int,
        props: JSONObject? = null,
        cardProps: JSONObject? = null
    ) {
        // The safe call means nothing is registered when getInstance() returns null. Each
        // registration gets a fresh ExposeListener. The listener holds no state, so routing
        // depends only on the block id passed back to it.
        ExposeEntityManager.getInstance()?.addExposeView(
            exposeBlockId,
            view,
            key,
            position,
            props,
            cardProps,
            ExposeListener()
        )
    }


    /**
     * 曝光回调监听器
     */
    class ExposeListener : ExposeEntity.ExposeEntityListener {
        /**
         * A block id that matches no branch sends nothing. Within a branch, a null props or
         * cardProps skips only that channel.
         */
        override fun onItemExposed(
            viewRef: WeakViewReference,
            exposeBlockId: String,
            key: String,
            props: JSONObject?,
            cardProps: JSONObject?
        ) {
            // 根据exposeBlockId和cardProps处理曝光打点
            when (exposeBlockId) {
                "MyWidget" -> cardProps?.let {
                    // DTracker receives the JSONObject itself, while DTrace calls in other
                    // branches receive props.toString().
                    DTracker.track(BaseApplication.context, "MY_WIDGET_LIST_EXPOSE", it)
                }

                "WidgetTemplates" -> {
                    props?.let {
                        // props is sent as its string form under category "WIDGET".
                        DTrace.event(BaseApplication.context, "WIDGET", "STYLE_EXPOSE",props.toString())
                    }

                    cardProps?.let {
                        DTracker.track(BaseApplication.context, "TYPE_WIDGET_CARD_EXPOSE", it)
                    }
                }

                "WidgetChannel" -> {
                    cardProps?.let {
                        // Event data is handed to CacheTrackerHelper instead of being sent
                        // directly.
                        CacheTrackerHelper.addEventData("WICHANNEL_LIST_EXPOSE",it)
                    }
                }

                "AlbumList" -> cardProps?.let {
                    CacheTrackerHelper.addEventData("ALBUM_LIST_EXPOSE",it)
                }

                "AlbumDetailList" -> cardProps?.let {
                    CacheTrackerHelper.addEventData("ALBUM_DETAIL_EXPOSE",it)
                }

                "HomeWaterfall" -> {
                    props?.let {
                        // Home waterfall cards go to three channels: DTrace with props,
                        // CacheTrackerHelper with cardProps, and a Umeng count.
                        DTrace.event(BaseApplication.context, "MAIN","LIST_ITEM_EXPOSE",props.toString())
                    }

                    cardProps?.let {
                        CacheTrackerHelper.addEventData("MAIN_CARD_EXPOSE",it)
                    }
                    // The Umeng event has no payload and fires on every exposure in this block,
                    // even when both props and cardProps are null.
                    MobclickAgent.onEvent(BaseApplication.context, AppTrack.HomeListItemExpose.eventName)
                }

                "Collection" -> {
                    props?.let {
                        // Collection exposures are sent under category "MY".
                        DTrace.event(BaseApplication.context, "MY","LIST_ITEM_EXPOSE",props.toString())
                    }

                    cardProps?.let {
                        CacheTrackerHelper.addEventData("COLLECT_LIST_EXPOSE",it)
                    }
                }

                "DiscoveryList" ->  {
                    cardProps?.let {
                        // Expects cardProps shaped by exposeDiscoveryContent, which always
                        // includes "one_by_one".
                        val array = it.getJSONArray("one_by_one")
                        val length  = array.length()
                        // Each element is tracked on its own, so a group of 3 items yields three
                        // CATEGORY_CARD_EXPOSE events per exposure.
                        for(i in 0 until length){
                            val item = array.getJSONObject(i)
                            DTracker.track(BaseApplication.context, "CATEGORY_CARD_EXPOSE", item)
                        }
                    }
                }

                "SecondaryListWaterfall" ->  {
                    props?.let {
                        // Secondary list cards use category "CATE" and are also counted in Umeng
                        // below.
                        DTrace.event(BaseApplication.context, "CATE","LIST_ITEM_EXPOSE",it.toString())
                    }
                    cardProps?.let {
                        CacheTrackerHelper.addEventData("SECONDARY_LIST_EXPOSE",it)
                    }
                    MobclickAgent.onEvent(BaseApplication.context, AppTrack.CateListItemExpose.eventName)
                }

                "RecommendWaterfall" ->  {
                    props?.let {
                        // Recommended blog cards follow the same three-channel pattern as the home
                        // waterfall.
                        DTrace.event(BaseApplication.context, "BLOG_RECOMMEND","LIST_ITEM_EXPOSE",it.toString())
                    }
                    cardProps?.let {
                        CacheTrackerHelper.addEventData("RECOMMEND_CARD_EXPOSE",it)
                    }
                    MobclickAgent.onEvent(BaseApplication.context, AppTrack.BlogListItemExpose.eventName)
                }

                "SearchWaterfall" ->  {
                    props?.let {
                        // Search cards carry the search context that exposeSearchResult placed in
                        // cardProps.
                        DTrace.event(BaseApplication.context, "SEARCH","LIST_ITEM_EXPOSE",it.toString())
                    }
                    cardProps?.let {
                        CacheTrackerHelper.addEventData("SEARCH_CARD_EXPOSE",it)
                    }
                    MobclickAgent.onEvent(BaseApplication.context, AppTrack.SearchListItemExpose.eventName)
                }

                "ThemeList" ->  {
                    props?.let {
                        // Theme exposures send props under "THEME" and cardProps to the cache
                        // helper, with no Umeng count.
                        DTrace.event(BaseApplication.context, "THEME","THEME_EXPOSE",it.toString())
                    }
                    cardProps?.let {
                        CacheTrackerHelper.addEventData("THEME_CARD_EXPOSE",it)
                    }
                }
            }
        }
    }
}
