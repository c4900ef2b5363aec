package com.ralvirex.premiumapp3.ui.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FragmentCameraDialogBinding
import com.ralvirex.premiumapp3.events.EVENT_NEW_PROFILE_IMAGE
import com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.ProfileController
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

/**
 * The profile photo's source: the camera (once its permission is granted) or the gallery.
 * The event is whether the photo is for the user's profile (uploaded at once) or for sign-up (handed back as EVENT_NEW_PROFILE_IMAGE).
 */
class CameraBottomSheetDialogFragment : CustomDialogFragment<FragmentCameraDialogBinding>() {

    private var isUserProfile = false

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { onImage(it) }
    }

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { requireContext().contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }?.let { onImage(it) }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraDialogBinding.inflate(inflater, container, false)
        addOption(R.string.camera_take_photo) {
            PermissionsController.checkModulePermission(PermissionsController.Modules.Camera, true)
        }
        addOption(R.string.camera_choose_photo) { pickPicture.launch(IMAGE_TYPE) }
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        isUserProfile = event as Boolean
        binding.title.setText(R.string.camera_dialog_title)
        binding.description.setText(R.string.camera_dialog_description)
        binding.root.setOnClickListener { hideDialog() }
        return true
    }

    private fun addOption(@StringRes text: Int, onClick: () -> Unit) {
        val option = TextView(requireContext())
        val padding = resources.getDimensionPixelSize(R.dimen.camera_option_padding)
        option.setPadding(padding, padding, padding, padding)
        option.setText(text)
        option.setOnClickListener { onClick() }
        binding.options.addView(option)
    }

    private fun onImage(image: Bitmap) {
        val thumb = ThumbnailUtils.extractThumbnail(image, THUMB_SIZE, THUMB_SIZE)
        if (isUserProfile) ProfileController.sendPassengerImageData(thumb) else EVENT_NEW_PROFILE_IMAGE(thumb)
        hideDialog()
    }

    @Subscribe
    fun handle(event: EVENT_PERMISSION_ACTION_REQUEST) {
        if (event.moduleId == PermissionsController.Modules.Camera && isShowing()) takePicture.launch(null)
    }

    companion object {
        const val FRAGMENT_TAG = "CameraBottomSheetDialogFragment"
        private const val IMAGE_TYPE = "image/*"
        private const val THUMB_SIZE = 256
    }
}
