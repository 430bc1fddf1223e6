/*
 * Either no message, or a text message whose text may be null.
 */
package com.ralviria.main.repo

sealed class MessageState {
    class EmptyState : MessageState()
    class TextState(val text: String?) : MessageState()
}
