package com.ralvirex.premiumapp3.ui.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.entity.Library
import com.ralvirex.premiumapp3.databinding.CreditsListItemBinding

/** The open-source libraries the app uses; a tap opens the library's (or author's) website, or its licence. */
class CreditsListRecyclerAdapter(
    private val libraries: List<Library>,
    private val onWebsite: (String) -> Unit,
    private val onLicense: (Library) -> Unit
) : RecyclerView.Adapter<CreditsListRecyclerAdapter.ViewHolder>() {

    override fun getItemCount() = libraries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CreditsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(libraries[position])

    inner class ViewHolder(private val binding: CreditsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(library: Library) {
            show(binding.libraryName, library.libraryName)
            show(binding.libraryAuthor, library.author)
            show(binding.libraryVersion, library.libraryVersion)
            show(binding.libraryDescription, Html.fromHtml(library.libraryDescription).trim())
            show(binding.libraryLicense, library.licenses?.joinToString { it.licenseName })
            binding.root.setOnClickListener { website(library.libraryWebsite) }
            binding.libraryAuthor.setOnClickListener { website(library.authorWebsite) }
            binding.libraryLicense.setOnClickListener { onLicense(library) }
        }

        private fun show(view: android.widget.TextView, text: CharSequence?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun website(url: String?) {
            if (!url.isNullOrEmpty()) onWebsite(url)
        }
    }
}
