/*
 * Shows the loyalty scheme description taken from LoyaltyController, with a single button tinted
 * in the second loyalty colour. onCreateView inflates the binding, and setupAttributes then
 * reveals the content, sets the text and colour and wires the button. Only that button closes the
 * dialog.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.databinding.FragmentRewardsInfoDialogBinding
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.SettingsController
import java.io.Serializable

class RewardsInfoDialogFragment : CustomDialogFragment<FragmentRewardsInfoDialogBinding>(),
    View.OnClickListener {

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun onClick(v: View?) {
        // Clicks that arrive after the view is destroyed are ignored.
        if (_binding == null) return

        if (v == binding.rewardsInfoDialogBtn) {
            hideDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRewardsInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        // Uses binding directly, so it must run after onCreateView. It ignores the event payload
        // and always returns true.
        binding.rewardsInfoDialogMainHolder.visibility = View.VISIBLE
        binding.rewardsInfoDialogDescription.text = LoyaltyController.getLoyaltyDescription()
        binding.rewardsInfoDialogBtn.setCardBackgroundColor(SettingsController.loyaltyColour2)
        binding.rewardsInfoDialogBtn.setOnClickListener(this)

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RewardsInfoDialogFragment"
    }
}
