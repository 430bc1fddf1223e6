/*
 * Shows a grid dialog anchored to the bottom of the screen, from which the user picks an icon URI
 * that is handed to onIconSelected. The show method builds the items: first a gallery entry, which
 * the adapter draws as an add button, then one image entry per PkgAndUri. Tapping an image entry
 * passes its URI straight to the callback. A gallery pick goes through startCrop, which fills
 * outputUri and launches a system crop intent whose result arrives in onCropResult, or falls back
 * to the uncropped URI when no crop activity resolves.
 */
package com.ralviria.main.view.theme

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogIconPickerBinding
import com.ralviria.main.repo.MediaRepository
import com.ralviria.main.util.LaunchGallery
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPxInt
import java.io.File

class IconPickerDialog : BaseDialogFragment() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onIconSelectCallback: (uri: Uri) -> Unit,
            list: List<PkgAndUri>?
        ) {
            // Items and callback are set on the instance before it is added, so onViewCreated
            // finds them already filled.
            fragmentManager.beginTransaction().also { fragmentTransaction ->
                fragmentTransaction.add(
                    IconPickerDialog().also { iconPickerDialog ->
                        iconPickerDialog.items =
                            mutableListOf<PickerItem>().apply {
                                // the first entry opens the gallery
                                add(
                                    PickerItem().apply {
                                        // Here selected only marks the gallery entry, not a user's
                                        // choice; the adapter and onItemClick both rely on it
                                        // being at index 0.
                                        selected = true
                                    }
                                )
                                list?.forEach { pkgAndUri ->
                                    add(
                                        PickerItem().apply {
                                            // Each image URL string becomes a Uri, so its scheme
                                            // later decides how Glide loads it.
                                            uri = Uri.parse(pkgAndUri.imageUrl)
                                        }
                                    )
                                }
                            }
                        iconPickerDialog.onIconSelected = onIconSelectCallback
                    },
                    "IconPickerDialog"
                )
                // commitAllowingStateLoss lets the dialog be added even after the host state has
                // been saved.
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    private var _binding: DialogIconPickerBinding? = null
    /**
     * Valid only between onCreateView and view destruction; reading it at any other time throws on
     * the null.
     */
    private val binding get() = _binding!!
    /**
     * Must be set before onViewCreated, which passes this list to the adapter once.
     */
    var items: List<PickerItem> = listOf()
    var onIconSelected: ((uri: Uri) -> Unit)? = null
    private var adapter: Adapter? = null
    /**
     * Registered at field initialisation because activity-result launchers must be registered
     * before the fragment reaches the created state.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        onCropResult(activityResult)
    }

    /**
     * Written by prepareOutputUri before the crop launches and read back in onCropResult, since
     * the crop activity writes its image there.
     */
    private var outputUri: Uri? = null

    private fun onCropResult(activityResult: ActivityResult) {
        // A cancelled or failed crop skips the callback, but the dialog is still dismissed.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            outputUri?.let {
                onIconSelected?.invoke(it)
            }
        }

        dismissAllowingStateLoss()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        @Suppress("UNUSED_PARAMETER") view: View,
        position: Int
    ) {
        // Position 0 is the gallery entry built first in show.
        if (position == 0) {
            // launch image picker
            childFragmentManager.apply {
                beginTransaction().also { fragmentTransaction ->
                    fragmentTransaction.add(
                        LaunchGallery.Builder()
                            .type(1)
                            .maxCount(1)
                            .onSuccess {
                                // maxCount(1) limits the pick to one image, so only the first
                                // returned URI is cropped.
                                startCrop(it.first())
                            }
                            .onError {
                                dismissAllowingStateLoss()
                            }
                            .build(),
                        "LaunchGalleryDialog"
                    )
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        } else {
            // Positions match items because the adapter was filled with this same list.
            items[position].let {
                if (it.uri != null) {
                    // The non-null assertion is needed because uri is a mutable property, which
                    // Kotlin cannot smart-cast.
                    onIconSelected?.invoke(it.uri!!)
                }
            }
            dismissAllowingStateLoss()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View?) {
        dismissAllowingStateLoss()
    }

    private fun prepareOutputUri(sourceUri: Uri) {
        // A null last segment is inserted as the text null, giving null.jpg in the file-based
        // branches.
        val filename = sourceUri.lastPathSegment
        outputUri = try {
            val mimeType = MediaUtils.MimeType.JPG
            val contentResolver = context?.contentResolver
            // On Q and later the output goes through MediaRepository; a missing filename or
            // resolver throws on purpose so the catch fallback is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (filename != null && contentResolver != null) {
                    MediaRepository.createMediaUri(
                        filename,
                        mimeType,
                        contentResolver
                    )
                } else {
                    throw IllegalArgumentException()
                }
            } else Uri.fromFile(File(context?.externalCacheDir, "$filename.jpg"))
        } catch (e: Exception) {
            // Any exception from either branch ends here, for example segment 1234 giving 1234.jpg
            // in the public Pictures directory.
            Uri.fromFile(
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "${filename}.jpg"
                )
            )
        }
    }

    private fun startCrop(sourceUri: Uri) {
        prepareOutputUri(sourceUri)

        val intent = Intent("com.android.camera.action.CROP")

        // The URI grant flags are added only below Android R.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
        }

        intent.setDataAndType(sourceUri, "image/*")
        // Requests a 1:1 crop scaled to 300x300 JPEG; return-data false makes the crop app write
        // to EXTRA_OUTPUT instead of returning a bitmap.
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", false)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)

        // fall back to the uncropped image when no crop activity is available
        val resolved = activity?.packageManager?.let { intent.resolveActivity(it) }
        // Launching without a resolved activity would fail, so the source URI is delivered
        // uncropped instead.
        if (resolved != null) {
            cropLauncher.launch(intent)
        } else {
            onIconSelected?.invoke(sourceUri)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is created, to take effect.
        setStyle(
            STYLE_NO_FRAME,
            com.google.android.material.R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog
        )
        // A restored dialog has lost its items and callback; it closes, and a tap on an icon
        // shows a new one.
        if (onIconSelected == null && savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is discarded; the inflated binding root is the view used.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogIconPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, so full width and bottom gravity are
        // applied in onStart.
        dialog?.window?.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icons.also { recyclerView ->
            adapter = Adapter(R.layout.item_page_icon)
            adapter?.setOnItemClickListener { a, v, p ->
                onItemClick(a, v, p)
            }
            adapter?.setList(items)
            recyclerView.adapter = adapter
            // Four columns per row.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        }
        // Tapping the subtitle cancels the dialog without invoking the callback.
        binding.subtitle.setOnClickListener {
            onCancelClick(it)
        }
    }

    class Adapter(layoutResId: Int) : BaseQuickAdapter<PickerItem, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: PickerItem) {
            // The gallery entry shows a fixed add icon with a placeholder background and 10dp
            // padding.
            if (item.selected) {
                holder.getView<ImageView>(R.id.icon).also { imageView ->
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    imageView.setImageResource(R.drawable.ic_baseline_add_24)
                    imageView.background = imageView.resources.getDrawable(
                        R.drawable.bg_item_placeholder_radius,
                        null
                    )
                    imageView.setPadding(10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt())
                }
            } else {
                holder.getView<ImageView>(R.id.icon).also { imageView ->
                    imageView.setPadding(0, 0, 0, 0)
                    // http and https URIs are loaded by their string form; any other scheme, or a
                    // null uri, is passed to Glide as the Uri itself.
                    when (item.uri?.scheme) {
                        "http", "https" -> {
                            Glide.with(imageView)
                                .load(item.uri.toString())
                                .into(imageView)
                        }
                        else -> {
                            Glide.with(imageView)
                                .load(item.uri)
                                .into(imageView)
                        }
                    }
                }
            }
        }
    }

    /**
     * A row of the picker: either the gallery entry, with selected true, or an image with its uri.
     */
    class PickerItem {
        var uri: Uri? = null
        var selected: Boolean = false
    }
}
