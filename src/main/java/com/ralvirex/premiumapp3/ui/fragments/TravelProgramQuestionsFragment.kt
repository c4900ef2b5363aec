/*
 * Shows a travel program's name, description and optional budget, then builds one input row per
 * validation question into a single container. Rows linked to another question's answer stay
 * hidden until that answer matches. onViewCreated builds the linked rows first so they are parked
 * in linkedQuestion, and each unlinked row then adds itself followed by its parked children.
 * Typing or selecting writes straight into each question's answer and reruns the linked-row check,
 * which fades the container out and back in around any visibility change. Confirming, or the
 * keyboard's send action, sends one validation request per question through BookingController.
 * Results arrive one by one as event-bus events and are acted on only once every question has one:
 * failed rows are marked, or else the program is handed on.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.TravelProgramQuestionsScreenBinding
import com.ralvirex.premiumapp3.databinding.TravelQuestionExactBinding
import com.ralvirex.premiumapp3.databinding.TravelQuestionExactHiddenBinding
import com.ralvirex.premiumapp3.databinding.TravelQuestionFreeTypeBinding
import com.ralvirex.premiumapp3.databinding.TravelQuestionRegexBinding
import com.ralvirex.premiumapp3.databinding.TravelQuestionSelectBinding
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_ERROR
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_RESPONSE
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.google.android.material.card.MaterialCardView
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment that is its own click listener for the confirm card and its own editor-action listener
 * for every text card, so both paths end in onSummit.
 */
class TravelProgramQuestionsFragment : BaseFragment<TravelProgramQuestionsScreenBinding>(),
    View.OnClickListener, TextView.OnEditorActionListener {

    companion object {
        const val FRAGMENT_TAG = "TravelProgramQuestionsFragment"
        /**
         * Argument key under which show stores the program and from which onViewCreated reads it
         * back.
         */
        private const val TRAVEL_PROGRAM = "TRAVEL_PROGRAM"
        /**
         * Creates a fresh fragment with the program serialized into its arguments; a null program
         * is stored as is, but onViewCreated dereferences it with !!, so callers must pass a real
         * one.
         */
        fun show(travelProgram: GetTravelProgramContent?) {
            PresentationController.show(
                TravelProgramQuestionsFragment(),
                FRAGMENT_TAG,
                Bundle().apply { putSerializable(TRAVEL_PROGRAM, travelProgram) }
            )
        }
    }

    override fun getFragmentTag(): String =
        FRAGMENT_TAG

    /**
     * Set in onViewCreated from the arguments; onSummit and the response handler read it with !!,
     * so both rely on onViewCreated having run first.
     */
    private var travelProgram: GetTravelProgramContent? = null
    /**
     * Unlinked questions in their original order; the text watchers compare a card's tag with the
     * last entry's id to decide whether that card's keyboard action should be send.
     */
    internal var listOfNormalQuestions: List<GetTravelProgramContent.ValidationQuestion>? =
        null
    /**
     * The card of the last unlinked text question built; select questions build no card, so they
     * never replace it.
     */
    private var lastCard: CardViewEditText? = null
    /**
     * Each linked question paired with its inflated, hidden row, kept so the check can find rows
     * by parent id and so linkedQuestionCheck can add them beneath their parent once the parent is
     * built.
     */
    private var linkedQuestion:
            ArrayList<Pair<GetTravelProgramContent.ValidationQuestion, View>> =

        ArrayList()

    /**
     * Horizontal shake played on failed select cards, created in onViewCreated.
     */
    private var animErrorShake: TranslateAnimation? = null

    /**
     * True while a text change is being processed or a linked row fade is being started;
     * onEditorAction ignores the send action while it is set.
     */
    internal var animatingLinkedAnswer = false

    // Shows or hides the questions linked to the given question depending on its answer
    internal fun checkIfQuestionHasLinkedQuestion(id: Long, answer: String): Boolean {
        // Only the first linked entry whose parent id and answer both match is acted on, because
        // the method returns true at once; a non-matching answer returns false as soon as it hides
        // one visible row.
        linkedQuestion.forEach { question ->
            if (question.first.linkedToQuestionId == id) {
                // Answers compare ignoring case: if question 5 is linked to question 2 with
                // linkedToAnswer "Yes", typing "yes" in question 2 reveals row 5, and typing "ye"
                // afterwards hides it again.
                if (answer.equals(question.first.linkedToAnswer, true)) {
                    val numberOfNormalQuestions = binding.questions.childCount
                    if (numberOfNormalQuestions > 0) {
                        for (i in 0 until numberOfNormalQuestions) {
                            // Every row in the container must carry a Long tag, since the cast
                            // throws otherwise; each builder tags its root with the question id
                            // for exactly this lookup.
                            val location = binding.questions.getChildAt(i)
                            if (location.tag as Long == question.first.id) {
                                animatingLinkedAnswer = true
                                // The target visibility is the opposite of the linked row's
                                // current one, and fadeView changes it only when its fade-out
                                // ends, so during a running fade this still reads the old state.
                                fadeView(location, question.second.visibility != View.VISIBLE)
                            }
                        }
                    }
                    return true
                } else {
                    val numberOfNormalQuestions = binding.questions.childCount
                    if (numberOfNormalQuestions > 0) {
                        for (i in 0 until numberOfNormalQuestions) {
                            val location = binding.questions.getChildAt(i)
                            // Only a row that is currently visible is faded out; an already hidden
                            // row is left as it is and the search goes on.
                            if (location.tag as Long == question.first.id && location.visibility == View.VISIBLE) {
                                animatingLinkedAnswer = true
                                fadeView(location, false)
                                return false
                            }
                        }
                    }
                }
            }
        }
        // False also covers ids that no linked question points at, which the text watchers treat
        // as no row revealed.
        return false
    }

    /**
     * Builds the row for an ExactHidden question: root and card are tagged with the question id,
     * each text change stores the answer and reruns the linked-row check, and the row goes through
     * linkedQuestionCheck before the card is returned for keyboard-action setup.
     */
    private fun exactHiddenTypeQuestion(question: GetTravelProgramContent.ValidationQuestion): CardViewEditText {
        val exactHiddenQuestion =
            TravelQuestionExactHiddenBinding.inflate(LayoutInflater.from(activity))
        exactHiddenQuestion.root.tag = question.id
        val questionTitle = exactHiddenQuestion.questionTitleExactHidden
        val cardView = exactHiddenQuestion.cardExactHidden
        cardView.tag = question.id
        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
        questionTitle.text = question.question
        cardView.setCustomTextWatcher(object : TextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // The flag is raised before the linked-row check so a send action arriving during
                // this change is not taken as a submit.
                animatingLinkedAnswer = true
                cardView.error = null
                question.answer = text.toString()
                // answer was assigned on the line above from the current text, so the !! passed
                // here cannot fail.
                val linkedQuestion = checkIfQuestionHasLinkedQuestion(
                    exactHiddenQuestion.root.tag as Long,
                    question.answer!!
                )
                if (linkedQuestion) {
                    // For the last unlinked question, a matched linked answer means the keyboard
                    // should move on with next rather than submit.
                    if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                } else if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                    // Otherwise the last unlinked card gets send; the editor's action is compared
                    // before and after so restartInput runs only when it really changed, letting
                    // the keyboard redraw its action key once.
                    val oldImeOption = cardView.editText.imeOptions
                    cardView.imeOptions = EditorInfo.IME_ACTION_SEND
                    if (oldImeOption != cardView.editText.imeOptions)
                        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).restartInput(cardView.editText)
                }
                animatingLinkedAnswer = false
            }
        })
        // linkedQuestionCheck either adds this row to the container or parks it hidden as a linked
        // row.
        linkedQuestionCheck(question = question, exactQuestion = exactHiddenQuestion.root)
        cardView.editText.setOnEditorActionListener(this)
        return cardView
    }

    /**
     * Same shape as the ExactHidden builder but inflates the Exact layout; here the editor-action
     * listener is attached before the row is placed.
     */
    private fun exactTypeQuestion(question: GetTravelProgramContent.ValidationQuestion): CardViewEditText {
        val exactQuestion = TravelQuestionExactBinding.inflate(LayoutInflater.from(activity))
        exactQuestion.root.tag = question.id
        val questionTitle = exactQuestion.questionTitleExact
        val cardView = exactQuestion.cardExact
        cardView.tag = question.id
        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
        questionTitle.text = question.question
        cardView.setCustomTextWatcher(object : TextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                animatingLinkedAnswer = true
                cardView.error = null
                question.answer = text.toString()
                val linkedQuestion = checkIfQuestionHasLinkedQuestion(
                    exactQuestion.root.tag as Long,
                    question.answer!!
                )
                // True when this answer matched a linked question's expected answer, in which case
                // the send key is withheld from this card.
                if (linkedQuestion) {
                    if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                } else if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                    val oldImeOption = cardView.editText.imeOptions
                    cardView.imeOptions = EditorInfo.IME_ACTION_SEND
                    if (oldImeOption != cardView.editText.imeOptions)
                        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).restartInput(cardView.editText)
                }
                animatingLinkedAnswer = false
            }
        })
        cardView.editText.setOnEditorActionListener(this)
        linkedQuestionCheck(question = question, exactQuestion = exactQuestion.root)
        return cardView
    }

    /**
     * Fades the whole question container rather than the single row: to alpha 0 over 1000 ms
     * accelerating, then the row's visibility is switched and the container returns to alpha 1
     * over another 1000 ms decelerating, so each toggle takes about two seconds.
     */
    private fun fadeView(questionView: View, isVisible: Boolean) {

        binding.questions.animate()
            .alpha(0f)
            .setDuration(1000)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE rather than INVISIBLE, so a hidden row takes no space in the container.
                    questionView.visibility = if (isVisible) View.VISIBLE else View.GONE
                    // The listener is cleared because a view's property animator keeps it across
                    // animations; left in place, the fade-in's end would rerun this callback and
                    // start the cycle again.
                    binding.questions.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(null)
                        .start()
                }
            })
            .start()
    }

    /**
     * Builds the row for a FreeType question; apart from the layout it inflates, it behaves like
     * the Exact builder.
     */
    private fun freeTypeQuestionType(question: GetTravelProgramContent.ValidationQuestion): CardViewEditText {
        val freeTypeQuestion =
            TravelQuestionFreeTypeBinding.inflate(LayoutInflater.from(activity))
        freeTypeQuestion.root.tag = question.id
        val questionTitle = freeTypeQuestion.questionTitleFreeType
        val cardView = freeTypeQuestion.cardFreeType
        cardView.tag = question.id
        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
        questionTitle.text = question.question
        cardView.setCustomTextWatcher(object : TextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                animatingLinkedAnswer = true
                cardView.error = null
                // Every keystroke replaces the stored answer with the full current text, so the
                // value sent on submit is whatever the field holds at that moment.
                question.answer = text.toString()
                val linkedQuestion = checkIfQuestionHasLinkedQuestion(
                    freeTypeQuestion.root.tag as Long,
                    question.answer!!
                )
                if (linkedQuestion) {
                    if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                } else if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                    val oldImeOption = cardView.editText.imeOptions
                    cardView.imeOptions = EditorInfo.IME_ACTION_SEND
                    if (oldImeOption != cardView.editText.imeOptions)
                        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).restartInput(cardView.editText)
                }
                animatingLinkedAnswer = false
            }
        })
        cardView.editText.setOnEditorActionListener(this)
        linkedQuestionCheck(question = question, exactQuestion = freeTypeQuestion.root)
        return cardView
    }

    /**
     * Reads the spinner's current item; the answers given to the select adapter must be strings or
     * this cast throws.
     */
    internal fun getSelected(parent: AdapterView<*>): String {
        return parent.selectedItem as String
    }

    /**
     * A row whose linkedToQuestionId is -1 counts as unlinked and is added at once, followed by
     * every parked row pointing at it; any other row is only parked and hidden. A linked row must
     * therefore be built before its parent, and a linked row whose parent is not an unlinked
     * question is never added.
     */
    private fun linkedQuestionCheck(
        question: GetTravelProgramContent.ValidationQuestion,
        exactQuestion: View
    ) {
        if (question.linkedToQuestionId == -1L) {
            binding.questions.addView(exactQuestion)
            linkedQuestion.filter { it.first.linkedToQuestionId == question.id }.forEach {
                it.second.visibility = View.GONE
                // Parked rows are added hidden right after their parent and before the next
                // unlinked row, so they appear below it when revealed.
                binding.questions.addView(it.second)
            }
        } else {
            linkedQuestion.add(Pair(question, exactQuestion))
            exactQuestion.visibility = View.GONE
        }
    }

    /**
     * With no questions the program is accepted at once; otherwise the progress view is shown and
     * one request goes out per question, including hidden linked ones and unanswered text ones,
     * whose answer is still null.
     */
    private fun onSummit() {
        with(travelProgram!!) {
            if (validationQuestions.isEmpty())
                setTravelProgram()
            else {
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                BookingController.clearValidateTravelProgram()
                // Resetting valid to null marks each question as awaiting its result; the response
                // handler waits until none is null.
                validationQuestions.forEach { question ->
                    question.valid = null
                    BookingController.validateTravelProgram(
                        travelProgramId = travelProgramId,
                        validationQuestionId = question.id,
                        answer = question.answer
                    )
                }
            }
        }
    }

    /**
     * Builds the row for a Regex question the same way as the Exact builder, using the Regex
     * layout; no pattern check is made here, so the text is judged only by the validation
     * requests.
     */
    private fun regexQuestionType(question: GetTravelProgramContent.ValidationQuestion): CardViewEditText {
        val regexQuestion =
            TravelQuestionRegexBinding.inflate(LayoutInflater.from(activity))
        regexQuestion.root.tag = question.id
        val questionTitle = regexQuestion.questionTitleRegex
        val cardView = regexQuestion.cardRegex
        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
        cardView.tag = question.id
        questionTitle.text = question.question
        cardView.setCustomTextWatcher(object : TextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                animatingLinkedAnswer = true
                cardView.error = null
                question.answer = text.toString()
                val linkedQuestion = checkIfQuestionHasLinkedQuestion(
                    regexQuestion.root.tag as Long,
                    question.answer!!
                )
                if (linkedQuestion) {
                    if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                        cardView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    }
                } else if (cardView.tag == listOfNormalQuestions?.last()?.id) {
                    val oldImeOption = cardView.editText.imeOptions
                    cardView.imeOptions = EditorInfo.IME_ACTION_SEND
                    if (oldImeOption != cardView.editText.imeOptions)
                        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).restartInput(cardView.editText)
                }
                animatingLinkedAnswer = false
            }
        })
        cardView.editText.setOnEditorActionListener(this)
        linkedQuestionCheck(question = question, exactQuestion = regexQuestion.root)
        return cardView
    }

    /**
     * Builds a spinner row and returns no card, so a select question never becomes lastCard or
     * receives a keyboard action.
     */
    private fun selectTypeQuestion(question: GetTravelProgramContent.ValidationQuestion) {
        val selectQuestion =
            TravelQuestionSelectBinding.inflate(LayoutInflater.from(activity))
        selectQuestion.root.tag = question.id
        val questionTitle = selectQuestion.questionTitleSelect
        questionTitle.text = question.question
        val selectArea = selectQuestion.select
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.state_item_layout,
            question.answers
        )
        selectArea.adapter = adapter
        // The first option is stored up front, so a select question is sent with a value even if
        // never touched; getItem(0) needs a non-empty answers list.
        question.answer = adapter.getItem(0)
        selectArea.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                question.answer = getSelected(parent)
                // The Boolean result is ignored here, since a spinner has no keyboard action to
                // switch.
                checkIfQuestionHasLinkedQuestion(selectQuestion.root.tag as Long, question.answer!!)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        linkedQuestionCheck(question = question, exactQuestion = selectQuestion.root)
    }

    /**
     * Hides the keyboard, hands the program to BookingController and asks it to confirm pickup and
     * destination; reached directly when there are no questions and after every marked answer
     * passes.
     */
    private fun setTravelProgram() {
        _binding.hideKeyboard()
        BookingController.travelProgram = travelProgram
        BookingController.confirmPickupAndDestination()
    }

    /**
     * The default argument lets onViewCreated call this directly; the _binding check skips events
     * arriving while no view exists, and the root is padded at the top by the system window's top
     * inset.
     */
    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        _binding?.let {
            if (PresentationController.hasInsets)
                binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
    }

    /**
     * Any validation error ends the round: the progress view is dismissed and a toast asks the
     * user to check and retry; questions already given a result keep it until the next submit
     * resets them.
     */
    @Subscribe
    fun handleValidateTravelProgramQAError(travelProgramQaError: EVENT_VALIDATE_TRAVEL_PROGRAM_QA_ERROR?) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        EVENT_UI_SHOW_TOAST(
            R.string.error_qa_travel_programs_message,
            R.string.error_check_and_try_again
        )
    }

    /**
     * Each event carries one question's result, stored until no question is still null; with three
     * questions, the first two events only store and return, and the third runs the marking pass.
     */
    @Subscribe
    fun handleValidateTravelProgramQAResponse(travelProgramQaResponse: EVENT_VALIDATE_TRAVEL_PROGRAM_QA_RESPONSE) {
        with(travelProgram!!) {
            validationQuestions.forEach { question ->
                if (question.id == travelProgramQaResponse.questionID)
                    question.valid = travelProgramQaResponse.isValid
            }

            if (validationQuestions.any { it.valid == null })
                return
            var validAllAnswer = true

            // Rows are found by their Long tag; a question with no row in the container is skipped
            // entirely, so it is neither marked nor able to clear validAllAnswer.
            validationQuestions.forEach { question ->
                binding.questions.children.find { it.tag as Long == question.id }?.let {
                    // A failed answer gets an empty, non-null error string and a passed one gets
                    // null, which clears any earlier error.
                    val error: String? = if (question.valid!!) null else ""
                    val colour: Int = if (question.valid!!) R.color.white else R.color.red
                    if (!question.valid!!) {
                        // Only a select card shakes and changes stroke colour; text cards are
                        // flagged through their error instead.
                        it.findViewById<MaterialCardView?>(R.id.cardSelect)?.startAnimation(animErrorShake)
                        validAllAnswer = false
                    }
                    it.findViewById<MaterialCardView?>(R.id.cardSelect)
                        ?.setStrokeColor(ContextCompat.getColor(requireContext(), colour))
                    // The safe calls let the same lines serve every row kind; an id missing from a
                    // row's layout resolves to null and is skipped.
                    it.findViewById<CardViewEditText?>(R.id.cardExactHidden)?.error = error
                    it.findViewById<CardViewEditText?>(R.id.cardExact)?.error = error
                    it.findViewById<CardViewEditText?>(R.id.cardFreeType)?.error = error
                    it.findViewById<CardViewEditText?>(R.id.cardRegex)?.error = error
                }
            }
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

            // One failed answer shows the invalid-answers toast and keeps the user here; only when
            // all marked answers pass is the program accepted.
            if (!validAllAnswer)
                EVENT_UI_SHOW_TOAST(R.string.invalid_answers_title, R.string.invalid_answers_message)
            else
                setTravelProgram()
        }
    }

    /**
     * Acts only while the fragment is visible, so a back key reaching a hidden instance neither
     * hides the keyboard nor pops the stack.
     */
    override fun onBackKeyPressed() {
        if (isVisible) {
            _binding.hideKeyboard()
            PresentationController.popBackStack()
        }
    }

    /**
     * Checks _binding first so a click delivered after the view is destroyed does nothing.
     */
    override fun onClick(v: View?) {
        if (_binding != null && v == this.binding.travelProgramConfirm)
            onSummit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TravelProgramQuestionsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Send is consumed even when skipped during a linked-row change, so it never falls through;
     * any other action returns false and is left to the system, which for next moves focus to the
     * following field.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                if (!animatingLinkedAnswer)
                    onSummit()
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shouldHideToast = true   // a refusal's toast leaves with the screen
        handleEventInset()
        // A 6-pixel swing to each side horizontally over 500 ms; CycleInterpolator(3f) runs it
        // back and forth three times.
        animErrorShake =
            TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                -6f,
                TranslateAnimation.ABSOLUTE,
                6f,
                TranslateAnimation.ABSOLUTE,
                0f,
                TranslateAnimation.ABSOLUTE,
                0f
            )
        animErrorShake!!.duration = 500

        animErrorShake!!.interpolator = CycleInterpolator(3f)

        // The program comes from the arguments written by show; the !! below makes a missing
        // program fail here.
        travelProgram = parameters.getSerializable(TRAVEL_PROGRAM) as GetTravelProgramContent?

        with(travelProgram!!) {
            // With no questions the title is just the name; otherwise the name goes into the
            // questions-title format.
            if (validationQuestions.isEmpty())
                binding.txtTravelProgramQuestionsTitleText.text = name
            else
                binding.txtTravelProgramQuestionsTitleText.text =
                    getString(R.string.questions_title, name)
            binding.txtTravelProgramQuestionsDescriptionText.text = description
            val budgetDisplay = budget
            if (budgetDisplay == null)
                binding.txtTravelProgramQuestionsBudgetText.visibility = View.GONE
            else {
                // The bold span assumes the amount ends the formatted text: for a 20-character
                // string ending in a 6-character amount it covers positions 14 to 20.
                val budgetDisplayString = budgetDisplay.amount_2
                val string = getString(budgetDisplay.displayString, budgetDisplayString)
                val sBold = SpannableString(string)
                sBold.setSpan(
                    StyleSpan(Typeface.BOLD),
                    string.length - budgetDisplayString.length,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.txtTravelProgramQuestionsBudgetText.visibility = View.VISIBLE
                binding.txtTravelProgramQuestionsBudgetText.text = sBold
            }

            // Linked and unlinked questions are split here, each group keeping the original order.
            val linkedQuestions = ArrayList<GetTravelProgramContent.ValidationQuestion>()
            validationQuestions.forEach {
                if (it.linkedToQuestionId != -1L)
                    linkedQuestions.add(it)
            }

            val normalQuestions = ArrayList<GetTravelProgramContent.ValidationQuestion>()
            validationQuestions.forEach {
                if (it.linkedToQuestionId == -1L)
                    normalQuestions.add(it)
            }
            listOfNormalQuestions = normalQuestions

            // Ends up holding the card of the last linked text question built; select questions
            // leave it unchanged.
            var exactHiddenCard: CardViewEditText? = null

            // Linked rows are built first so they are parked before their parents run
            // linkedQuestionCheck.
            linkedQuestions.forEach { question ->
                when (question.answerMode) {
                    GetTravelProgramContent.AnswerMode.Select -> {
                        selectTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.ExactHidden -> {
                        exactHiddenCard =
                            exactHiddenTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.Exact -> {
                        exactHiddenCard =
                            exactTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.FreeType -> {
                        exactHiddenCard =
                            freeTypeQuestionType(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.Regex -> {
                        exactHiddenCard =
                            regexQuestionType(question = question)
                    }

                    else -> {}
                }
            }

            // Each unlinked row adds itself and then its parked linked rows, so the container
            // follows the order of the unlinked questions.
            listOfNormalQuestions?.forEach { question ->
                when (question.answerMode) {
                    GetTravelProgramContent.AnswerMode.Select -> {
                        selectTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.ExactHidden -> {
                        lastCard =
                            exactHiddenTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.Exact -> {
                        lastCard =
                            exactTypeQuestion(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.FreeType -> {
                        lastCard =
                            freeTypeQuestionType(question = question)
                    }

                    GetTravelProgramContent.AnswerMode.Regex -> {
                        lastCard =
                            regexQuestionType(question = question)
                    }

                    else -> {}
                }
            }

            // If any linked question hangs off the last unlinked question, the card held in
            // exactHiddenCard also gets send, since a revealed row then ends the form.
            listOfNormalQuestions?.lastOrNull()?.let { normalQuestionLast ->
                linkedQuestions.forEach {
                    if (it.linkedToQuestionId == normalQuestionLast.id) {
                        exactHiddenCard?.imeOptions = EditorInfo.IME_ACTION_SEND
                    }
                }
            }
            // The last unlinked text card gets send; with unlinked questions Exact then Select,
            // that is the Exact card, as the select builder returns none.
            lastCard?.imeOptions = EditorInfo.IME_ACTION_SEND
            // The confirm card takes the primary colour from settings and its text the matching
            // contrast colour; its clicks go to onClick.
            binding.travelProgramConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
            binding.travelProgramConfirm.isSelected = true
            binding.travelProgramConfirm.isEnabled = true
            binding.travelProgramConfirm.setOnClickListener(this@TravelProgramQuestionsFragment)
            binding.travelProgramConfirmText.setTextColor(SettingsController.primaryContrastColour)
            // Shows a back arrow in the action bar and hides the map while this screen is up.
            EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
            EVENT_SHOW_MAP(show = false)
        }
    }

    /**
     * Enter and reenter slide the title, description, budget and white cover in from the top,
     * scale and fade the question list, and slide the confirm card and cover in from the bottom,
     * all over 350 ms decelerating.
     */
    override fun setupAnimations() {

        val enter = TransitionSet()
        val slideTitle = Slide(Gravity.TOP).apply {
            addTarget(R.id.txtTravelProgramQuestionsTitleText)
            addTarget(R.id.txtTravelProgramQuestionsDescriptionText)
            addTarget(R.id.txtTravelProgramQuestionsBudgetText)
            addTarget(R.id.whiteCoverTravelProgramQuestions)
            duration = 350L
            interpolator = DecelerateInterpolator()
        }
        enter.addTransition(slideTitle)

        val scaleAndFadeQuestions = ScaleAndFade().apply {
            addTarget(R.id.travelProgramQuestions)
            duration = 350L
            interpolator = DecelerateInterpolator()
        }
        enter.addTransition(scaleAndFadeQuestions)

        val slideConfirm = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.travelProgramConfirm)
            addTarget(R.id.whiteCoverTravelProgramQuestions)
            duration = 350L
            interpolator = DecelerateInterpolator()
        }
        enter.addTransition(slideConfirm)

        enterTransition = enter
        reenterTransition = enter

        // Exit and return use the same moves accelerating, but leave the white cover out of both
        // slides.
        val exit = TransitionSet()
        val slideTitle2 = Slide(Gravity.TOP).apply {
            addTarget(R.id.txtTravelProgramQuestionsTitleText)
            addTarget(R.id.txtTravelProgramQuestionsDescriptionText)
            addTarget(R.id.txtTravelProgramQuestionsBudgetText)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }
        exit.addTransition(slideTitle2)

        val scaleAndFadeQuestions2 = ScaleAndFade().apply {
            addTarget(R.id.travelProgramQuestions)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }
        exit.addTransition(scaleAndFadeQuestions2)

        val slideConfirm2 = Slide(Gravity.BOTTOM).apply {
            addTarget(R.id.travelProgramConfirm)
            duration = 350L
            interpolator = AccelerateInterpolator()
        }
        exit.addTransition(slideConfirm2)

        exitTransition = exit
        returnTransition = exit
    }
}
