package com.ralviria.main.repo

import com.ralviria.main.business.home.beautify.BeautifyRepo
import com.ralviria.main.model.net.ThemeModel
import com.ralviria.winston.EmptyResultException
import com.ralviria.winston.Net
import com.ralviria.winston.Outcome
import com.ralviria.winston.model.PageModel
import com.ralviria.winston.model.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ThemeApi

object ThemeRepository {

  suspend fun fetchThemeDetail(themeId: Int): ThemeState {
    // The request runs on IO; its outcome is handed back on Main
    val outcome: Outcome<ResponseModel<ThemeModel>> = withContext(Dispatchers.Main) {
      try {
        Outcome.Success(withContext(Dispatchers.IO) {
          Net.create(ThemeApi::class.java).fetchThemeDetail(themeId)
        })
      } catch (e: Exception) {
        Outcome.Failure(e)
      }
    }
    // Request errors and empty data both fold into ErrorState, so errors come back through the
    // result.
    return try {
      when (outcome) {
        is Outcome.Success -> {
          // Null data counts as an error, not as an empty success.
          ThemeState.SuccessState(outcome.model.data ?: throw EmptyResultException())
        }
        is Outcome.Failure -> throw outcome.error
      }
    } catch (e: Exception) {
      ThemeState.ErrorState(e)
    }
  }

  /**
   * One page of themes from start (the next of the page before, 0 for the first); a request error
   * or missing data comes back as Failure.
   */
  suspend fun fetchThemes(start: Long): Outcome<PageModel<Any>> = withContext(Dispatchers.Main) {
    try {
      @Suppress("UNCHECKED_CAST")
      Outcome.Success(withContext(Dispatchers.IO) {
        Net.create(BeautifyRepo.BeautifyApi::class.java).fetchBeautifyThemeItems(start).data
          ?: throw EmptyResultException()
      } as PageModel<Any>)
    } catch (e: Exception) {
      Outcome.Failure(e)
    }
  }
}
