/*
 * Deserializes an effect template from a file and resumes a waiting continuation with the outcome.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import java.io.File
import java.io.ObjectInputStream
import kotlin.coroutines.Continuation

internal class ReadTemplateFileAction(
    private val file: File,
    private val go: Continuation<SimplifiedImageEffectTemplate>
) : () -> Unit {
    override fun invoke() {
        // Open, read and cast errors all become a failure result rather than escaping invoke.
        go.resumeWith(runCatching {
            file.inputStream().use { fis ->
                ObjectInputStream(fis).use {
                    it.readObject() as SimplifiedImageEffectTemplate
                }
            }
        })
    }
}
