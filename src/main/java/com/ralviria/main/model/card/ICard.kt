/*
 * Contract for cards that expose a read-only integer index.
 */
package com.ralviria.main.model.card

interface ICard {
    val index: Int
}
