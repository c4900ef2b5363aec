/*
 * Triggers loading of the next page once a LinearLayoutManager list has been scrolled to its last
 * item. Subclasses report their state through isLastPage, isLoading and isErrorState, and any one
 * of them being true suppresses loadMoreItems.
 */
package com.ralvirex.premiumapp3.ui.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(var layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean
    abstract val isErrorState: Boolean

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // once idle at the bottom of the list, re-run the load check
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            // onScrolled does not read dx or dy, so this call only reruns its check.
            onScrolled(recyclerView, 0, 1)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Example: first visible position 15 with 5 rows visible and 20 items gives 15 + 5 >= 20,
        // so a load starts. An empty list reports position -1 and is excluded by the last
        // condition.
        if (!isLoading &&
            !isLastPage &&
            !isErrorState &&
            visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
            firstVisibleItemPosition >= 0
        ) {
            // Posted so that loadMoreItems runs after the current scroll callback returns, not
            // inside it.
            recyclerView.post { loadMoreItems() }
        }
    }

    abstract fun loadMoreItems()
}
