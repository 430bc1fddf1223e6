/*
 * ViewModel that holds a private AdEntityHelper typed to IAdHolder for the reward-ad screen.
 */
package com.ralviria.main.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper

@StabilityInferred(parameters = 0)
class RewardAdViewModel : ViewModel() {
    private val ads = AdEntityHelper<IAdHolder>()
}
