/*
 * Keeps the merge screen's status text and merged bitmap as LiveData. mergeImage runs
 * MergePicUtils.merge on the IO dispatcher and publishes any non-null result to bitmap.
 */
package com.belvotro.davinci.imageprocessor.ui.merge

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MergePicViewModel : ViewModel() {

    private val _text: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = "请选择图片"
        }
    }
    val text: LiveData<String> = Transformations.map(_text) {
        it.toString()
    }


    internal val _bitmap: MutableLiveData<Bitmap> by lazy {
        MutableLiveData<Bitmap>()
    }
    val bitmap: LiveData<Bitmap> = Transformations.map(_bitmap) {it}


    fun append(string: String) {
        // Appends with a newline separator, so the first append after clear gives a leading
        // newline, for example "\nA".
        _text.value = _text.value + '\n' + string
    }

    fun clear() {
        _text.value = ""
    }


    fun mergeImage(context: Context, imagePaths: List<String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = MergePicUtils.merge(context, imagePaths)
                // A null merge result leaves bitmap unchanged.
                result?.let {
                    // postValue is needed because this runs off the main thread, where setting
                    // value directly would throw.
                    _bitmap.postValue(it)
                }
            }
        }

    }



}
