/*
 * Test screen showing one ImageView drawn at double scale and filled with a blurred image that
 * Glide loads over the network; start launches it from a Context.
 */
package com.ralviria.main.view.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityTestBinding
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * TestActivity 测试用
 */
class TestActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            Intent(context, TestActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: ActivityTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and is assigned here before any use, so reading it earlier throws.
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.image.run {
            // Doubling the scale enlarges how the image is drawn around its pivot without changing
            // the space it takes in layout.
            scaleX = 2f
            scaleY = 2f
        }
        // Glide loads a remote image with a blur (radius 5, sampling 4) as its bitmap transform.
        Glide.with(this)
            .load("https://c-ssl.belvotro.com/uploads/blog/202008/30/20200830225104_7c8be.jpg")
            .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 4)))
            .into(binding.image)
    }
}
