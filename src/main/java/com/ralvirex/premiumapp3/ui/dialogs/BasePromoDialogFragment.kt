/*
 * Gives promo dialogs one shared layout and click routing. onCreateView inflates
 * FragmentPromoDialogBinding into _binding, setupAttributes attaches this fragment to the confirm
 * and decline buttons, and onClick forwards each tap to the confirmOnClick or declineOnClick that
 * a subclass supplies. setupAttributes ignores its event and always returns true.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvirex.premiumapp3.databinding.FragmentPromoDialogBinding

import java.io.Serializable

abstract class BasePromoDialogFragment : CustomDialogFragment<FragmentPromoDialogBinding>(),
    View.OnClickListener {
    abstract fun confirmOnClick()
    abstract fun declineOnClick()

    override fun onClick(v: View?) {
        // Taps are ignored while _binding is null.
        _binding?.apply {
            when (v) {
                promoDialogConfirmBtn -> confirmOnClick()
                promoDialogDeclineBtn -> declineOnClick()
            }
        }
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        binding.promoDialogConfirmBtn.setOnClickListener(this)
        binding.promoDialogDeclineBtn.setOnClickListener(this)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
}
