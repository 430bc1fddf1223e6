/*
 * Binds six ad detail values to TextViews inside one container: a name, version and developer
 * shown as text, plus permission, privacy and functions URLs shown as fixed link labels.
 * updateWith takes either variant of AdNecessaryValues. An Available value is shown directly,
 * while a ValueMissed value is first logged field by field and then shown the same way.
 * showAdNecessaryUi hides the whole container only when every value is blank. Otherwise it shows
 * the container and makes each blank field INVISIBLE. Link clicks fetch the listener through the
 * supplied function at click time, so a listener set after construction is still used.
 */
package com.belvotro.baggins

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.belvotro.baggins.helper.AdNecessaryValues
import com.belvotro.baggins.helper.AdNecessaryValues.Available
import com.belvotro.baggins.helper.AdNecessaryValues.ValueMissed

class AdNecessaryValueViewsOperator(
    viewGroup: ViewGroup,
    private val listener: () -> AreaClickListener?
) {

    /**
     * Accepts either the container itself or an ancestor of it; if neither holds, findViewById
     * yields null and assigning that to this non-null property fails at construction.
     */
    private val containerView: ViewGroup = viewGroup.run {
        if (id == R.id.ad_necessary_values_view_container) this
        else findViewById<ViewGroup>(R.id.ad_necessary_values_view_container)
    }

    /**
     * Each child view is looked up once here, so all six ids must exist under the container.
     */
    private val nameView: TextView = containerView.findViewById(R.id.ad_app_name)
    private val versionView: TextView = containerView.findViewById(R.id.ad_app_version)
    private val developerView: TextView = containerView.findViewById(R.id.ad_developer)
    private val permissionsView: TextView = containerView.findViewById(R.id.ad_permissions)
    private val privacyView: TextView = containerView.findViewById(R.id.ad_privacy)
    private val functionsView: TextView = containerView.findViewById(R.id.ad_functions)

    fun updateWith(values: AdNecessaryValues) {
        when (values) {
            is Available -> apply(values)
            is ValueMissed -> tryApply(values)
        }
    }

    private fun apply(
        value: Available
    ) = value.run {
        showAdNecessaryUi(
            name,
            version,
            developer,
            permissionUrl,
            privacyUrl,
            functionsUrl
        )
    }

    /**
     * Missing values are logged but not rejected; whatever non-blank fields exist still get shown.
     */
    private fun tryApply(
        value: ValueMissed
    ) = value.run {
        this@AdNecessaryValueViewsOperator.print(this)
        showAdNecessaryUi(
            name,
            version,
            developer,
            permissionUrl,
            privacyUrl,
            functionsUrl
        )
    }

    /**
     * Builds a multi-line dump such as "from x{\nname=App\nversion=missed\n...}", where null
     * fields print as "missed" through the extension at the file's end. It then logs the dump at
     * error level under tag "P".
     */
    private fun print(
        valueMissed: ValueMissed
    ) {
        val builder = StringBuilder("from ${valueMissed.from}").apply {
            append('{')
            append('\n')
            append("name", valueMissed.name)
            append('\n')
            append("version", valueMissed.version)
            append('\n')
            append("developer", valueMissed.developer)
            append('\n')
            append("permissionUrl", valueMissed.permissionUrl)
            append('\n')
            append("privacyUrl", valueMissed.privacyUrl)
            append('\n')
            append("functionsUrl", valueMissed.functionsUrl)
            append('\n')
            append('}')
        }

        Log.e(
            "P",
            "value missed! $builder"
        )
    }

    /**
     * INVISIBLE keeps the view's layout space, so neighbouring fields do not shift when one value
     * is blank.
     */
    private fun updateWith(
        view: TextView,
        value: String?
    ) {
        if (value.isNullOrBlank()) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            view.text = value
        }
    }

    /**
     * Shows a fixed string resource rather than the URL and hands the URL to block on click.
     * crossinline is needed because block is called inside the click listener lambda, not directly
     * in this function.
     */
    private inline fun updateWith(
        view: TextView,
        @StringRes idRes: Int,
        value: String?,
        crossinline block: (String) -> Unit
    ) {
        if (value.isNullOrBlank()) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            view.setText(idRes)
            view.setOnClickListener {
                block(value)
            }
        }
    }

    interface AreaClickListener {
        fun onPermissionClick(url: String)
        fun onPrivacyClick(url: String)
        fun onFunctionsClick(url: String)
    }

    /**
     * A partly filled value set still shows the area, with only the blank fields hidden.
     */
    private fun showAdNecessaryUi(
        name: String?, version: String?, developer: String?, permissionUrl: String?,
        privacyUrl: String?, functionsUrl: String?
    ) {
        // hide the whole area only when every value is missing
        if (name.isNullOrBlank()
            && version.isNullOrBlank()
            && developer.isNullOrBlank()
            && permissionUrl.isNullOrBlank()
            && privacyUrl.isNullOrBlank()
            && functionsUrl.isNullOrBlank()
        ) {
            reset()
            return
        }

        // Needed because an earlier all-blank update may have left the container GONE through
        // reset.
        containerView.visibility = View.VISIBLE

        updateWith(nameView, name)
        updateWith(versionView, version)
        updateWith(developerView, developer)

        updateWith(
            permissionsView,
            R.string.ad_necessary_value_permission,
            permissionUrl
        ) {
            // listener() is evaluated on each click; a null result makes the click do nothing.
            listener()?.onPermissionClick(it)
        }

        updateWith(
            privacyView,
            R.string.ad_necessary_value_privacy,
            privacyUrl
        ) {
            listener()?.onPrivacyClick(it)
        }

        updateWith(
            functionsView,
            R.string.ad_necessary_value_function,
            functionsUrl
        ) {
            listener()?.onFunctionsClick(it)
        }
    }

    /**
     * GONE, unlike the per-field INVISIBLE, removes the area's space from layout entirely.
     */
    fun reset() {
        containerView.visibility = View.GONE
    }
}

/**
 * Formats one key=value pair for the log dump; for example a null version becomes
 * "version=missed", while a blank string is printed as is.
 */
private fun StringBuilder.append(key: String, value: String?): StringBuilder =
    append(key).append('=').append(value ?: "missed")
