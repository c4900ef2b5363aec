package com.ralvirex.premiumapp3.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FragmentCustomSingleDialogBinding
import java.io.Serializable

/** Tells the user that the chosen offer is paid to the driver at the end, not by the selected payment method. */
class PayAtEndDialogFragment : CustomDialogFragment<FragmentCustomSingleDialogBinding>() {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCustomSingleDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        with(binding) {
            mainHolder.visibility = View.VISIBLE
            titleTextView.setText(R.string.pay_at_end_title)
            messageTextView.setText(R.string.pay_at_end_message)
            confirmButton.setText(R.string.booking_screen_dialogue_ok)
            confirmButton.visibility = View.VISIBLE
            cancelButton.visibility = View.GONE
            confirmIcon.visibility = View.GONE
            cancelIcon.visibility = View.GONE
            confirmButton.setOnClickListener { hideDialog() }
        }
        return true
    }

    companion object {
        const val FRAGMENT_TAG = "PayAtEndDialogFragment"
    }
}
