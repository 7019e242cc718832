package com.renlaria.lyricalvideomaker.statusvideomaker.Utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for a list filled 24 rows at a time: once the last row comes into view it asks
 * for the next page, unless a page is being loaded or the last one is already in.
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    /**
     * Also a threshold: a list with fewer rows than this never asks for more.
     */
    public static final int PAGE_SIZE = 24;

    LinearLayoutManager layoutManager;

    public PaginationListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // This is -1 when no row is shown; the check below skips that case.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Both flags are asked on every scroll event. A subclass must report loading as soon as it
        // starts a request, or the request is asked for again.
        if (!isLoading() && !isLastPage()) {
            // A list shorter than one page (e.g. search results) never asks for more.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= PAGE_SIZE) {
                // For example, 10 rows shown from row 14 of 24 gives 24 >= 24, so the last row is
                // in view.
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
