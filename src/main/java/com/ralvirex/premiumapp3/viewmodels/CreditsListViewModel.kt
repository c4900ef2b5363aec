/*
 * Builds the credits screen: on start it hides the map, switches the action bar to back navigation
 * and builds the library list. The list merges libraries that Libs finds through the string
 * resources with one entry built by hand from R.string values. It then removes duplicate names and
 * incomplete or excluded entries, sorts the rest and posts them to libraryLiveData. Opening a
 * library's license posts its license text to displayLibraryDescriptionLiveData, or else opens its
 * license website in a custom tab.
 */
package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.CreditsListFragment
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import java.util.LinkedList

class CreditsListViewModel : BaseViewModel() {

    var libraryLiveData = MutableLiveData<List<Library>>()
    /**
     * Receives the license text from openLicense for the screen to display.
     */
    var displayLibraryDescriptionLiveData: MutableLiveData<String> = MutableLiveData()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        EVENT_SHOW_MAP(false)

        EVENT_SET_ACTION_BAR_TITLE(
            navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )

        // Runs on every start, so the list is rebuilt and posted again each time the screen
        // becomes visible.
        setInitialData()
    }

    private fun setInitialData() {
        val context = ApplicationInstance.context
        // Copied into a LinkedList so the hand-built entry can be appended; Libs reads the library
        // metadata from the fields of R.string.
        val libraries = LinkedList(Libs(context, Libs.classFields(R.string::class.java), HashMap()).libraries)
        // Appended after the Libs entries, so if Libs already holds a library with the same name,
        // distinctBy keeps that one and this entry is dropped.
        libraries.add(
            Library(
                "",
                libraryName = context.getString(R.string.library_navigoui_libraryName),
                author = context.getString(R.string.library_navigoui_author),
                authorWebsite = context.getString(R.string.library_navigoui_authorWebsite),
                libraryDescription = context.getString(R.string.library_navigoui_libraryDescription),
                libraryWebsite = context.getString(R.string.library_navigoui_libraryWebsite),
                licenses = setOf(
                    License(
                        "",
                        context.getString(R.string.library_navigoui_licenseVersion),
                        context.getString(R.string.library_navigoui_licenseLink),
                        context.getString(R.string.library_navigoui_licenseContent),
                        context.getString(R.string.library_navigoui_licenseContent)
                    )
                ),
                isOpenSource = false
            )
        )
        // Keep only the first library seen for each name
        val licenseDataWithoutDuplications = libraries.distinctBy { it.libraryName }

        licenseDataWithoutDuplications
            .filterNot {
                val library = it

                // An entry is dropped when its first license is missing or has a blank name, when
                // its author or description is blank, or when its author or library name matches
                // one of the fixed exclusions; a library with a null or empty licenses set counts
                // as having no license.
                return@filterNot (
                        library.licenses?.firstOrNull()?.licenseName.isNullOrBlank()
                                ||
                                library.author.isBlank() ||
                                library.libraryDescription.isBlank() ||
                                library.author == "AOSP" ||
                                library.author == "Kotlin Team" ||
                                library.author == "Kevin Bourrillion" ||
                                library.libraryName == "Time Zone Map Data"
                        )
            }.sorted()
            .also { library ->
                post(libraryLiveData, library)
            }
    }

    fun onOpenWebsite(authorWebsite: String) {
        PresentationController.showCustomTab(authorWebsite)
    }

    companion object {
        fun show(tag: String) {
            PresentationController.show(
                CreditsListFragment(),
                tag
            )
        }
    }

    /**
     * Prefers the first license's description and opens its website only when the description is
     * blank; nothing happens if both are blank or the library has no license. Any exception thrown
     * along the way is caught and ignored.
     */
    fun openLicense(library: Library) {
        try {
            library.licenses?.firstOrNull()?.let {
                if (it.licenseDescription.isNotBlank()) {
                    post(displayLibraryDescriptionLiveData, it.licenseDescription)
                } else if (it.licenseWebsite.isNotBlank()) {
                    onOpenWebsite(it.licenseWebsite)
                }
            }
        } catch (e: Exception) {
        }
    }
}
