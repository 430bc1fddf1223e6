/*
 * The two linkage modes, Title and Tab, that a widget entry UI state can carry.
 */
package com.ralviria.main.model.ui.widget

enum class Linkage { Title, Tab }
