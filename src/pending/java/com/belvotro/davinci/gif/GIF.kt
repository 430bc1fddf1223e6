/*
 * Turns a GIF into an MP4 that plays for at least a minimum duration by repeating the GIF's loop.
 * convert decodes the GIF to read its duration, sets repeatTimes, then hands off to the chosen
 * enum constant. The FFmpeg constant runs two ffmpeg commands in a chain: the GIF becomes a
 * temporary loop MP4 in the cache, and then that file is concatenated repeatTimes times into the
 * output path. The listener hears onStart first, then onCompleted or onFailed from the ffmpeg
 * callbacks.
 */
package com.belvotro.davinci.gif

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Movie
import android.net.Uri
import android.os.SystemClock
import ffmpeg.Ffmpeg
import java.io.File
import kotlin.math.ceil

/**
 * Upper bound on loop copies, so very short GIFs do not produce long outputs.
 */
private const val MAX_REPEAT_TIME = 5

/**
 * Compared against Movie.duration(), so it is in milliseconds.
 */
const val DEFAULT_MIN_DURATION = 1500F

enum class GIF {

    FFmpeg {

        // Uses ffmpeg's concat demuxer on a list file. "-safe 0" allows the absolute paths it
        // contains, and "-c copy" joins the streams without re-encoding.
        private fun concatMp4Cmd(tempPath: String, outputPath: String, configPath: String): String {
            return listOf(
                "-f", "concat",
                "-safe", "0",
                "-i", configPath,
                "-c", "copy",
                outputPath
            ).joinToString(" ")
        }

        // The scale filter rounds width and height down to even numbers, which yuv420p requires.
        // For example, 301x201 becomes 300x200.
        private fun gif2Mp4Cmd(input: String, output: String): String {
            return listOf(
                "-i", input,
                "-pix_fmt", "yuv420p",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2",
                "-preset", "superfast",
                output
            ).joinToString(" ")
        }

        @SuppressLint("CheckResult")
        override fun convertInnerCall(context: Context, from: String, to: String, minDuration: Float, listener: CompressListener?) {
            // mkdir creates only this one level beneath the app cache directory.
            val tempDir = File(context.cacheDir, "duitang_convert_gen")
            if (!tempDir.exists()) {
                tempDir.mkdir()
            }
            //gif2mp4
            val tempFile = File(tempDir, "duitang_${SystemClock.uptimeMillis()}_loop.mp4")
            // Copied before the asynchronous call, so the callback uses this conversion's count.
            val times = repeatTimes
            Ffmpeg.execute(gif2Mp4Cmd(from, tempFile.absolutePath)) { executionId: Long, returnCode: Int ->
                if (returnCode == 0) {
                    //concatMp4
                    File.createTempFile("config", ".txt", tempDir).apply {
                        // writeText replaces any earlier list. The same loop file is listed
                        // repeatTimes times in total.
                        writeText("file '${tempFile.absolutePath}'\n")
                        for (i in 1 until times) {
                            appendText("file '${tempFile.absolutePath}'\n")
                        }
                        val configPath = this.absolutePath
                        // The concatenated result is written straight to the caller's path. Both
                        // temporary files are deleted after success or failure.
                        Ffmpeg.execute(concatMp4Cmd(tempFile.absolutePath, to, configPath)) { executionId, returnCode ->
                            if (returnCode == 0) {
                                listener?.onCompleted(Uri.parse(to))
                            } else {
                                listener?.onFailed(Throwable("convert failed"))
                            }
                            //clear cache
                            tempFile.delete()
                            File(configPath).delete()
                        }
                    }
                } else {
                    listener?.onFailed(Throwable("convert failed"))
                }
            }
        }
    },

    //如需添加其他GIF处理库，可在此添加枚举值
    ;

    /**
     * Called by convert only after repeatTimes has been set to a positive value.
     */
    abstract fun convertInnerCall(context: Context, from: String, to: String, minDuration: Float, listener: CompressListener? = null)

    private fun getGifInfo(path: String): Movie? {
        return Movie.decodeFile(path)
    }

    /**
     * Set by convert through initConvertConfig, and read later inside the ffmpeg callback.
     */
    var repeatTimes: Int = 0

    private fun initConvertConfig(path: String, minDuration: Float) {
        // A GIF that decodes to null counts as duration 0, so it still gets one pass. Only a
        // thrown exception leaves repeatTimes at 0.
        runCatching { getGifInfo(path)?.duration() ?: 0 }.also {
            if (it.isFailure) {
                repeatTimes = 0
            }
            if (it.isSuccess) {
                val duration = it.getOrThrow()
                // Loops needed to reach minDuration, capped at MAX_REPEAT_TIME. For example, 400
                // ms with 1500 gives ceil(3.75) = 4, 200 ms gives 8 capped to 5, and duration 0
                // gives 1.
                val tRepeat = if (duration > 0 && duration < minDuration) ceil(minDuration / duration).toInt() else 1
                repeatTimes = tRepeat.coerceAtMost(MAX_REPEAT_TIME)
            }
        }
    }

    /**
     * Any exception while decoding leaves repeatTimes at 0, which ends the call here with onFailed
     * and no onStart.
     */
    fun convert(context: Context, from: String, to: String, minDuration: Float, listener: CompressListener? = null) {
        initConvertConfig(from, minDuration)
        if (repeatTimes > 0) {
            listener?.onStart()
            convertInnerCall(context, from, to, minDuration, listener)
        } else {
            listener?.onFailed(Throwable("init config error"))
        }
    }
}
