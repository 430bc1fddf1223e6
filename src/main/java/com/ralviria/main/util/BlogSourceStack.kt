/*
 * Keeps a last-in-first-out stack of blog source values: pushSource stacks a MainBlogSource's
 * value, popSource ignores an empty stack, and currentSource falls back to Unknown.
 */
package com.ralviria.main.util

import java.util.Stack

object BlogSourceStack {
    private var sourceStack: Stack<String> = Stack()

    fun pushSource(primarySource: MainBlogSource) {
        sourceStack.push(
            primarySource.value
        )
    }
    fun popSource() {
        if (!sourceStack.isEmpty()) {
            sourceStack.pop()
        }
    }
    fun currentSource(): String = if (sourceStack.isNotEmpty()) {
        sourceStack.peek()
    } else {
        MainBlogSource.Unknown.value
    }
}
