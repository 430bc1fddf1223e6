package util

import java.lang.reflect.Field

object ReflectUtils {

    /**
     * The field of that name declared by the class or one of its superclasses, made accessible;
     * null when there is none.
     */
    @JvmStatic
    fun getField(clazz: Class<*>, name: String): Field? {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                return current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        return null
    }
}
