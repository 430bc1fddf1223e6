/*
 * Debug screen for opening an app link by hand: the input offers suggestions from a fixed example
 * list, and the button passes whatever text is in the field to UrlRouter.openUrl.
 */
package com.ralviria.main.view.debug

import android.os.Bundle
import android.widget.ArrayAdapter
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivitySchemeDebugBinding
import com.ralviria.main.util.UrlRouter

class SchemeDebugActivity : BaseActivity() {

    private val binding by lazy {
        ActivitySchemeDebugBinding.inflate(layoutInflater)
    }

    /**
     * The example ends in "id=", so after picking it the user types the id value.
     */
    private val schemeExamples = arrayOf(
        "app://www.example/feedvideo/detail/?id=",
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleBar.run {
            setTitle("SCHEME DEBUG")
            setLeftButton {
                onBackPressed()
            }
        }

        binding.schemeInput.setAdapter(
            ArrayAdapter(
                SchemeDebugActivity@ this,
                android.R.layout.simple_list_item_1,
                schemeExamples,
            )
        )

        binding.actionButton.setOnClickListener {
            // The text is passed exactly as typed, even if it is empty.
            UrlRouter.openUrl(
                SchemeDebugActivity@ this,
                binding.schemeInput.text.toString()
            )
        }



    }
}
