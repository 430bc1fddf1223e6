package com.ralviria.main.ad.view

/**
 * The builder the feed and theme adapters hold for an ad's bottom-sheet options; they only create it.
 */
class AdBottomSheetDialogBuilder
