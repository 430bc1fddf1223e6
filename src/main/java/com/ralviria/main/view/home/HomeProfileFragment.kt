/*
 * Sealed fragment base used as the type of ProfileFragment's current child.
 */
package com.ralviria.main.view.home

import com.ralviria.main.base.BaseFragment

sealed class HomeProfileFragment: BaseFragment()
