package com.ralviria.main.model.card

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toFile
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

interface Copyable<out T : Serializable> : Serializable, Cloneable {
    companion object {
        private const val TAG = "Copyable"
    }

    /**
     * 获取当前卡片的轻拷贝
     */
    fun lightCopy(): T? {
        // Returns null unless an implementer overrides it.
        return null
    }

    fun lightCopyInner(t: @UnsafeVariance T) {

    }

    /**
     * 深度拷贝
     * 通过序列化与反序列化复制当前对象
     */
    fun deepCopy(): T? {
        // Every object reachable from this must be Serializable, or writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream().use { byteArrayOutputStream ->
            ObjectOutputStream(byteArrayOutputStream).use { oos ->
                oos.writeObject(this)
                ByteArrayInputStream(byteArrayOutputStream.toByteArray()).use { bais ->
                    ObjectInputStream(bais).use { ois ->
                        return ois.readObject() as? T
                    }
                }
            }
        }
    }

    /**
     * 深度拷贝
     */
    fun deepCopyInner(t: @UnsafeVariance T) {
        lightCopyInner(t)
    }

    /**
     * 深度拷贝 & 转移文件
     */
    fun deepCopyWithFiles(dir: File): T? = deepCopy()

    fun fileCopy(file: File, dir: File): File {
        val dest = File(dir, file.name)
        // Overwrites any file of the same name already in dir.
        file.copyTo(dest, true)
        return dest
    }

    /**
     * Copies the file that a file URI names into dir and returns the copy's URI. Any other URI,
     * such as a web URL, is returned as it is, since toFile requires the file scheme.
     */
    fun fileUriCopy(uri: String, dir: File): String {
        val parsed = Uri.parse(uri)
        return if (parsed.scheme == ContentResolver.SCHEME_FILE) Uri.fromFile(fileCopy(parsed.toFile(), dir)).toString() else uri
    }
}
