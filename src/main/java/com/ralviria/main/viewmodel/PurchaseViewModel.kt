/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.ralviria.main.viewmodel

import androidx.lifecycle.ViewModel

class PurchaseViewModel : ViewModel() {}
