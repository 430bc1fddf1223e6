package channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel the app was built for, read from the manifest meta-data
 * "UMENG_CHANNEL"; null when the manifest names none.
 */
object ChannelHelper {

    private const val META_KEY = "UMENG_CHANNEL"

    @JvmStatic
    fun getChannel(context: Context): String? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(META_KEY)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun getChannelName(context: Context): String? = getChannel(context)
}
