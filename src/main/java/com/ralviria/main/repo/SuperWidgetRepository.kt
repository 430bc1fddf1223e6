/*
 * Gives widget code one place to read and write the stored super widget variants (rabbit, girl,
 * penguin, universe) and their images. Each DAO is taken lazily from the shared NaiyouDB instance,
 * so the database is first touched when a method needs that DAO. The main lookup takes an app
 * widget id and reads its in-use record through WidgetRepository. It then picks the variant by the
 * record's style and copies the joined image onto the returned entity. Inserts and updates write
 * only the variant table, so images must go through insertSuperWidgetImages or
 * updateSuperWidgetImages, while deletes also remove the image each passed entity carries.
 */
package com.ralviria.main.repo

import app.widget.dao.AppWidgetInUseDao
import app.widget.dao.SuperWidgetGirlDao
import app.widget.dao.SuperWidgetImageDao
import app.widget.dao.SuperWidgetPenguinDao
import app.widget.dao.SuperWidgetRabbitDao
import app.widget.dao.SuperWidgetUniverseDao
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetGirlInUse
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetPenguinInUse
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetRabbitInUse
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.SuperWidgetUniverseInUse
import com.ralviria.main.persistent.NaiyouDB

object SuperWidgetRepository {
  /**
   * Returns the object itself, so callers written against an instance accessor and callers using
   * the object directly reach the same state.
   */
  val instance: SuperWidgetRepository get() = this

  /**
   * Reading this property the first time evaluates NaiyouDB.instanceLazy.value; later reads reuse
   * the same DAO.
   */
  private val mWidgetInUse: AppWidgetInUseDao by lazy {
    NaiyouDB.instanceLazy.value.appWidgetInUseDao()
  }

  private val mRabbit: SuperWidgetRabbitDao by lazy {
    NaiyouDB.instanceLazy.value.superWidgetRabbitDao()
  }

  private val mGirl: SuperWidgetGirlDao by lazy {
    NaiyouDB.instanceLazy.value.superWidgetGirlDao()
  }

  private val mPenguin: SuperWidgetPenguinDao by lazy {
    NaiyouDB.instanceLazy.value.superWidgetPenguinDao()
  }

  private val mUniverse: SuperWidgetUniverseDao by lazy {
    NaiyouDB.instanceLazy.value.superWidgetUniverseDao()
  }

  private val mImage: SuperWidgetImageDao by lazy {
    NaiyouDB.instanceLazy.value.superWidgetImageDao()
  }

  /**
   * 根据小组件 id 查询对应的超级小组件样式, 并附上关联的图片
   */
  suspend fun querySuperWidgetStyleWithWidgetId(id: Long): AppWidgetStyle? {
    // A widget id with no in-use record yields null before any variant table is queried.
    val widgetInUse = WidgetRepository.queryAppWidgetInUseById(id) ?: return null
    // Only styles 8 to 11 map to a variant; any other style falls through to the final null.
    when (widgetInUse.style) {
      // 兔兔
      8 -> {
        // Each link of the chain (in-use row, joined pair, variant entity) can be missing, and any
        // gap ends the lookup with null.
        val inUse = getSuperWidgetRabbitInUse(id) ?: return null
        val withImage = inUse.superWidgetRabbitWithImage ?: return null
        val supper = withImage.superWidgetRabbit ?: return null
        // apply sets the image on the loaded entity itself and returns that same object, so the
        // caller gets the variant with its image attached.
        return supper.apply {
          superWidgetImage = withImage.superWidgetImage
        }
      }
      // 老婆
      9 -> {
        val inUse = getSuperWidgetGirlInUse(id) ?: return null
        val withImage = inUse.superWidgetGirlWithImage ?: return null
        val supper = withImage.superWidgetGirl ?: return null
        return supper.apply {
          superWidgetImage = withImage.superWidgetImage
        }
      }
      // 宇宙
      10 -> {
        val inUse = getSuperWidgetUniverseInUse(id) ?: return null
        val withImage = inUse.superWidgetUniverseWithImage ?: return null
        val supper = withImage.superWidgetUniverse ?: return null
        return supper.apply {
          superWidgetImage = withImage.superWidgetImage
        }
      }
      // 企鹅
      11 -> {
        val inUse = getSuperWidgetPenguinInUse(id) ?: return null
        val withImage = inUse.superWidgetPenguinWithImage ?: return null
        val supper = withImage.superWidgetPenguin ?: return null
        return supper.apply {
          superWidgetImage = withImage.superWidgetImage
        }
      }
    }
    // Reached for a style outside 8 to 11.
    return null
  }

  /**
   * 根据 [SuperWidgetRabbit.id] 获取超级小组件
   */
  suspend fun getSuperWidgetRabbit(widgetId: String): SuperWidgetRabbit? {
    // Looks up by the variant's String id, unlike the InUse lookups, which take the Long app
    // widget id.
    return mRabbit.getById(widgetId)
  }

  suspend fun getSuperWidgetRabbitInUse(widgetId: Long): SuperWidgetRabbitInUse? {
    // The in-use DAO does the join from the app widget id to the rabbit and its image.
    return mWidgetInUse.getSuperWidgetRabbitInUse(widgetId)
  }

  /**
   * 插入多个超级小组件兔兔, 注意不会插入关联的图片, 需要单独插入
   */
  suspend fun insertSuperWidgetRabbits(vararg widget: SuperWidgetRabbit) {
    mRabbit.insert(*widget)
  }

  /**
   * 获取多个超级小组件兔兔
   */
  suspend fun getAllSuperWidgetRabbits(): List<SuperWidgetRabbit> {
    return mRabbit.getAll()
  }

  /**
   * 删除多个超级小组件兔兔
   */
  suspend fun deleteSuperWidgetRabbits(vararg widget: SuperWidgetRabbit) {
    // Rows are deleted first; an image is then deleted only if the passed entity holds it in
    // superWidgetImage, as entities from querySuperWidgetStyleWithWidgetId do.
    mRabbit.delete(*widget)
    // 删除可能存在的图片
    for (w in widget) {
      w.superWidgetImage?.let {
        mImage.delete(it)
      }
    }
  }

  suspend fun updateSuperWidgetRabbits(vararg widget: SuperWidgetRabbit) {
    // Writes only the rabbit row; a changed superWidgetImage needs updateSuperWidgetImages.
    mRabbit.update(*widget)
  }

  /**
   * 获取超级小组件关联的图片
   */
  suspend fun getSuperWidgetImage(widgetId: String): SuperWidgetImage? {
    // Images are keyed by the super widget's String id, so one call serves every variant.
    return mImage.getBySuperWidgetId(widgetId)
  }

  /**
   * 插入多个超级小组件图片
   */
  suspend fun insertSuperWidgetImages(vararg imageEntity: SuperWidgetImage) {
    mImage.insert(*imageEntity)
  }

  suspend fun updateSuperWidgetImages(vararg imageEntity: SuperWidgetImage) {
    mImage.update(*imageEntity)
  }

  /**
   * 通过表单 [SuperWidgetGirl.id] 获取超级小组件老婆
   */
  suspend fun getSuperWidgetGirl(widgetId: String): SuperWidgetGirl? {
    return mGirl.getById(widgetId)
  }

  /**
   * 通过 [AppWidgetInUse] 的 [AppWidgetInUse.id] 获取超级小组件老婆
   */
  suspend fun getSuperWidgetGirlInUse(widgetId: Long): SuperWidgetGirlInUse? {
    return mWidgetInUse.getSuperWidgetGirlInUse(widgetId)
  }

  /**
   * 插入多个超级小组件老婆, 注意不会插入关联的图片, 需要单独插入
   */
  suspend fun insertSuperWidgetGirls(vararg girl: SuperWidgetGirl) {
    mGirl.insert(*girl)
  }

  /**
   * 获取多个超级小组件老婆
   */
  suspend fun getAllSuperWidgetGirls(): List<SuperWidgetGirl> {
    return mGirl.getAll()
  }

  /**
   * 删除多个超级小组件老婆
   */
  suspend fun deleteSuperWidgetGirls(vararg girl: SuperWidgetGirl) {
    // Same order as the rabbit delete: girl rows first, then each attached image.
    mGirl.delete(*girl)
    // 删除可能存在的图片
    for (g in girl) {
      g.superWidgetImage?.let {
        mImage.delete(it)
      }
    }
  }

  suspend fun updateSuperWidgetGirls(vararg girl: SuperWidgetGirl) {
    // Leaves the girl's image row untouched.
    mGirl.update(*girl)
  }

  /**
   * 通过表单 [SuperWidgetPenguin.id] 获取超级小组件
   */
  suspend fun getSuperWidgetPenguin(widgetId: String): SuperWidgetPenguin? {
    return mPenguin.getById(widgetId)
  }

  /**
   * 通过 [AppWidgetInUse] 的 [AppWidgetInUse.id] 获取超级小组件
   */
  suspend fun getSuperWidgetPenguinInUse(widgetId: Long): SuperWidgetPenguinInUse? {
    // The join from app widget id to penguin and image lives in the in-use DAO.
    return mWidgetInUse.getSuperWidgetPenguinInUse(widgetId)
  }

  /**
   * 插入多个超级小组件, 注意不会插入关联的图片, 需要单独插入
   */
  suspend fun insertSuperWidgetPenguins(vararg penguin: SuperWidgetPenguin) {
    mPenguin.insert(*penguin)
  }

  /**
   * 获取多个超级小组件
   */
  suspend fun getAllSuperWidgetPenguins(): List<SuperWidgetPenguin> {
    return mPenguin.getAll()
  }

  /**
   * 删除多个超级小组件
   */
  suspend fun deleteSuperWidgetPenguins(vararg penguin: SuperWidgetPenguin) {
    // Deleting a penguin whose superWidgetImage is null leaves any stored image row in place.
    mPenguin.delete(*penguin)
    for (p in penguin) {
      p.superWidgetImage?.let {
        mImage.delete(it)
      }
    }
  }

  suspend fun updateSuperWidgetPenguins(vararg penguin: SuperWidgetPenguin) {
    // Only the penguin row is written here.
    mPenguin.update(*penguin)
  }

  /**
   * 通过表单 [SuperWidgetUniverse.id] 获取超级小组件
   */
  suspend fun getSuperWidgetUniverse(universeId: String): SuperWidgetUniverse? {
    return mUniverse.getById(universeId)
  }

  /**
   * 通过 [AppWidgetInUse] 的 [AppWidgetInUse.id] 获取超级小组件
   */
  suspend fun getSuperWidgetUniverseInUse(widgetId: Long): SuperWidgetUniverseInUse? {
    // Used by the style 10 branch of querySuperWidgetStyleWithWidgetId.
    return mWidgetInUse.getSuperWidgetUniverseInUse(widgetId)
  }

  /**
   * 插入多个超级小组件, 注意不会插入关联的图片, 需要单独插入
   */
  suspend fun insertSuperWidgetUniverses(vararg universe: SuperWidgetUniverse) {
    mUniverse.insert(*universe)
  }

  /**
   * 获取多个超级小组件
   */
  suspend fun getAllSuperWidgetUniverses(): List<SuperWidgetUniverse> {
    return mUniverse.getAll()
  }

  /**
   * 删除多个超级小组件
   */
  suspend fun deleteSuperWidgetUniverses(vararg universe: SuperWidgetUniverse) {
    // Universe rows go first; images are removed only for entities that carry one.
    mUniverse.delete(*universe)
    for (u in universe) {
      u.superWidgetImage?.let {
        mImage.delete(it)
      }
    }
  }

  suspend fun updateSuperWidgetUniverses(vararg universe: SuperWidgetUniverse) {
    // Image changes need a separate updateSuperWidgetImages call.
    mUniverse.update(*universe)
  }
}
