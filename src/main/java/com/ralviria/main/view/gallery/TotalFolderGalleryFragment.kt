/*
 * Declares a fragment subclass adding nothing beyond what BaseFragment supplies.
 */
package com.ralviria.main.view.gallery

import com.ralviria.main.base.BaseFragment

class TotalFolderGalleryFragment : BaseFragment()
