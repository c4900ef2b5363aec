/*
 * Click listener for rows of the credits list. Each instance holds a Kotlin one-argument function,
 * the Library entry shown in that row, and a branch number naming the part of the row it is
 * attached to, such as name, author, version, license or website. On click it passes all three,
 * plus the clicked view, to the matching static handler on CreditsListRecyclerAdapter.ViewHolder,
 * so one class serves ten click targets.
 */
package com.ralvirex.premiumapp3.ui.adapters;

import android.view.View;

import com.mikepenz.aboutlibraries.entity.Library;

import kotlin.jvm.functions.Function1;

public final class CreditsLibraryClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * The function is not called here; it is handed on unchanged, so each handler decides how to
     * use it.
     */
    public final Function1 function;
    public final Library library;

    public CreditsLibraryClickListener(Function1 function, Library library, int branch) {
        this.branch = branch;
        this.function = function;
        this.library = library;
    }

    @Override
    public void onClick(View view) {
        // Branches 0 to 8 pick a specific field handler, while 9 and any other value fall to
        // onItemClick.
        switch (branch) {
            case 0:
                CreditsListRecyclerAdapter.ViewHolder.onNameClick(function, library, view);
                break;
            case 1:
                CreditsListRecyclerAdapter.ViewHolder.onAuthorClick(function, library, view);
                break;
            case 2:
                CreditsListRecyclerAdapter.ViewHolder.onVersionClick(function, library, view);
                break;
            case 3:
                CreditsListRecyclerAdapter.ViewHolder.onDescriptionClick(function, library, view);
                break;
            case 4:
                CreditsListRecyclerAdapter.ViewHolder.onLicenseClick(function, library, view);
                break;
            case 5:
                CreditsListRecyclerAdapter.ViewHolder.onWebsiteClick(function, library, view);
                break;
            case 6:
                CreditsListRecyclerAdapter.ViewHolder.onArtifactClick(function, library, view);
                break;
            case 7:
                CreditsListRecyclerAdapter.ViewHolder.onOrganisationClick(function, library, view);
                break;
            case 8:
                CreditsListRecyclerAdapter.ViewHolder.onScmClick(function, library, view);
                break;
            default:
                CreditsListRecyclerAdapter.ViewHolder.onItemClick(function, library, view);
                break;
        }
    }
}
