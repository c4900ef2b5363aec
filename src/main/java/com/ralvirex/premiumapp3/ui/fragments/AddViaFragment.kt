package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddViaScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.adapters.StagesAdapterRecyclerView
import com.mikepenz.iconics.utils.colorInt
import java.util.Collections

/** The list of stops: pickup, up to two vias and the destination, reordered by dragging. */
class AddViaFragment : BaseFragment<AddViaScreenBinding>(), StagesAdapterRecyclerView.StagesListener {
    companion object {
        const val FRAGMENT_TAG = "AddViaFragment"
        private const val STAGES = "STAGES"

        fun show(pickup: AppAddress?, via1: AppAddress?, via2: AppAddress?, destination: AppAddress?) {
            val stages = arrayListOf(pickup, via1, via2, destination).filterIndexed { i, a -> a != null || i == 0 || i == 3 }
            val bundle = Bundle()
            bundle.putSerializable(STAGES, ArrayList(stages))
            PresentationController.show(AddViaFragment(), FRAGMENT_TAG, bundle)
        }
    }

    private val stages: MutableList<AppAddress?> by lazy {
        @Suppress("UNCHECKED_CAST")
        (parameters.getSerializable(STAGES) as ArrayList<AppAddress?>?) ?: arrayListOf(null, null)
    }

    private var adapter: StagesAdapterRecyclerView? = null

    // The booking's pickup, vias and destination when the rows last took them
    private var lastBooked = listOf<AppAddress?>()

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            Collections.swap(stages, from.adapterPosition, to.adapterPosition)
            adapter?.notifyItemMoved(from.adapterPosition, to.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun isLongPressDragEnabled() = false

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            adapter?.notifyDataSetChanged()
        }
    })

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.TOP).addTarget(R.id.stagesRecyclerView).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
        exitTransition = Slide(Gravity.TOP).addTarget(R.id.stagesRecyclerView).setDuration(350).setInterpolator(AccelerateInterpolator())
        returnTransition = exitTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddViaScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // an address picked on the search screen meanwhile is the booking's, by row: pickup, vias, destination;
        // a row whose booking address is the one it last took keeps what the user moved to it
        listOf(BookingController.pickup, BookingController.via1, BookingController.via2)
            .forEachIndexed { i, address -> if (address != null && address !== lastBooked.getOrNull(i) && i < stages.size - 1) stages[i] = address }
        BookingController.destination?.takeIf { it !== lastBooked.getOrNull(3) }?.let { stages[stages.size - 1] = it }
        lastBooked = listOf(BookingController.pickup, BookingController.via1, BookingController.via2, BookingController.destination)
        adapter = StagesAdapterRecyclerView(stages, this, FRAGMENT_TAG)
        binding.stagesRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.stagesRecyclerView.adapter = adapter
        touchHelper.attachToRecyclerView(binding.stagesRecyclerView)
        binding.viaConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.viaConfirmIcon.icon?.colorInt = SettingsController.primaryContrastColour
        binding.viaConfirm.setOnClickListener { confirmStages() }
        if (PresentationController.hasInsets) binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    // The stops in their new order become the booking's stages
    private fun confirmStages() {
        val vias = stages.subList(1, stages.size - 1).filterNotNull()
        BookingController.pickup = stages.first()
        BookingController.via1 = vias.getOrNull(0)
        BookingController.via2 = vias.getOrNull(1)
        BookingController.destination = stages.last()
        EVENT_BOOKING_UPDATE()
        PresentationController.popBackStack()
    }

    override fun removeVia(pos: Int) {
        stages.removeAt(pos)
        adapter?.notifyDataSetChanged()
    }

    override fun addVia() {
        if (stages.size >= 4) return
        stages.add(stages.size - 1, null)
        adapter?.notifyDataSetChanged()
    }

    override fun onStartDrag(holder: StagesAdapterRecyclerView.StageViewHolder) {
        touchHelper.startDrag(holder)
    }
}
