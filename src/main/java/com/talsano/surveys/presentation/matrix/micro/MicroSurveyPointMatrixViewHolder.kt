/*
 * Renders one row of a matrix question as an expandable card: a header with the row title and the
 * chosen column, and, when expanded, a vertical list of radio-style column options with an
 * optional comment field under the selected one. The bind method fills the header from the answer
 * item, then bindColumns reuses, inflates or removes children of the container so they match the
 * item's columns in order, and bindColumnView styles each child. Selection, expansion and comment
 * text live in the answer and column items; the holder reads them and reports clicks, focus and
 * comment edits through callbacks. columnToCommentFieldMap is rebuilt on every bind so
 * getSelectedItemCommentField can reach the field of the current selection.
 */
package com.talsano.surveys.presentation.matrix.micro

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.MicroDrawableFactory
import com.talsano.surveys.presentation.theming.MicroSelectionDrawableFactory
import com.talsano.surveys.presentation.widget.MicroTalsanoCommentField
import com.talsano.surveys.utils.AccessibilityUtils
import com.talsano.surveys.utils.extensions.clipChildrenToBackground

/**
 * Colors come only from the scheme given at construction, so a holder keeps one scheme for its
 * whole life; per-row state arrives only through bind.
 */
class MicroSurveyPointMatrixViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme
) : RecyclerView.ViewHolder(itemView) {

    private val header: View = itemView.findViewById(R.id.item_micro_matrix_answer_header)
    private val headerTitle: TextView = itemView.findViewById(R.id.item_micro_matrix_answer_header_title)
    private val headerSubtitle: TextView = itemView.findViewById(R.id.item_micro_matrix_answer_header_subtitle)
    private val headerToggle: ImageView = itemView.findViewById(R.id.item_micro_matrix_answer_header_toggle)
    private val columnsContainer: LinearLayout = itemView.findViewById(R.id.item_micro_matrix_answer_columns_container)
    /**
     * Filled while columns are bound and left empty when the row is collapsed, so lookups on a
     * collapsed row find nothing.
     */
    private var columnToCommentFieldMap: Map<MicroSurveyPointMatrixColumnItem, MicroTalsanoCommentField> = emptyMap()
    /**
     * Null until the first bind, and getSelectedItemCommentField returns null in that case.
     */
    private var boundAnswerItem: MicroSurveyPointMatrixAnswerItem? = null

    init {
        setupViews()
    }

    /**
     * Returns null when nothing is bound, when no column is selected, or when the row is collapsed
     * and the map is empty; the field it returns may still be hidden if comments are not
     * available.
     */
    fun getSelectedItemCommentField(): MicroTalsanoCommentField? {
        val item = boundAnswerItem ?: return null
        return item.selectedColumn?.let { columnToCommentFieldMap[it] }
    }

    /**
     * Runs once from init and sets only styling that does not depend on the bound row, so the
     * header background is always built in its unselected state.
     */
    private fun setupViews() {
        ViewCompat.setAccessibilityDelegate(header, AccessibilityUtils.ExpandableViewAccessibilityDelegate())
        header.clipChildrenToBackground()
        header.background = MicroDrawableFactory.createAnswerItemBackground(
            itemView.context,
            colorScheme,
            false
        )
        headerSubtitle.setTextColor(colorScheme.button)
        headerToggle.imageTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    fun bind(
        answerItem: MicroSurveyPointMatrixAnswerItem,
        onHeaderClick: () -> Unit,
        onColumnClick: (MicroSurveyPointMatrixColumnItem) -> Unit,
        onCommentChanged: () -> Unit,
        onCommentFieldFocus: () -> Unit,
    ) {
        boundAnswerItem = answerItem
        headerTitle.text = answerItem.title
        // Collapsed rows show the title and subtitle on one line ending in an ellipsis, while
        // expanded rows show the full text.
        headerTitle.configureMaxLines(answerItem.isExpanded)
        headerTitle.setTextColor(colorScheme.answer)

        // Set to an empty string rather than left alone so a recycled view never keeps the
        // previous row's column name.
        headerSubtitle.text = answerItem.selectedColumn?.name ?: ""
        headerSubtitle.configureMaxLines(answerItem.isExpanded)
        headerSubtitle.isVisible = answerItem.selectedColumn != null

        // The toggle icon is rotated to 90 degrees when expanded and 270 when collapsed.
        headerToggle.rotation = if (answerItem.isExpanded) 90f else 270f

        // Replaced on every bind so the click always reports for the row currently bound.
        header.setOnClickListener {
            onHeaderClick.invoke()
        }

        bindColumns(answerItem, onColumnClick, onCommentChanged, onCommentFieldFocus)
        AccessibilityUtils.setExpandedState(header, answerItem.isExpanded)
    }

    private fun TextView.configureMaxLines(isExpanded: Boolean) {
        maxLines = if (isExpanded) {
            Int.MAX_VALUE
        } else {
            1
        }
        ellipsize = if (isExpanded) {
            null
        } else {
            TextUtils.TruncateAt.END
        }
    }

    private fun bindColumns(
        answerItem: MicroSurveyPointMatrixAnswerItem,
        onColumnClick: (MicroSurveyPointMatrixColumnItem) -> Unit,
        onCommentChanged: () -> Unit,
        onCommentFieldFocus: () -> Unit,
    ) {
        // Cleared before the collapsed early return so a recycled holder never hands out a comment
        // field from its previous row.
        columnToCommentFieldMap = emptyMap()

        if (!answerItem.isExpanded) {
            // Existing column views are hidden, not removed, so re-expanding can reuse them.
            columnsContainer.isVisible = false
            return
        }

        columnsContainer.isVisible = true

        // For example, with 5 existing children and 3 columns, children 0 to 2 are reused; with 7
        // columns, all 5 are reused and 2 are inflated and appended.
        answerItem.columns.forEachIndexed { index, column ->
            // Reuse existing column views, inflating new ones only when needed
            val columnView = if (index < columnsContainer.childCount) {
                columnsContainer.getChildAt(index)
            } else {
                LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_micro_matrix_column, columnsContainer, false)
                    .also { columnsContainer.addView(it) }
            }

            bindColumnView(
                ColumnBindingData(
                    columnView = columnView,
                    columnItem = column,
                    isSelected = answerItem.selectedColumn == column,
                    isCommentAvailable = answerItem.isCommentAvailable,
                    commentLabel = answerItem.commentLabel,
                    commentHint = answerItem.commentHint
                ),
                onColumnClick,
                { comment ->
                    column.comment = comment
                    // The comment is written into the column item before the callback runs, so the
                    // text is kept across rebinds.
                    onCommentChanged()
                },
                onCommentFieldFocus
            )
        }

        // Drops column views left over from an item that had more columns.
        val extraCount = columnsContainer.childCount - answerItem.columns.size
        // With 5 children and 3 columns, extraCount is 2 and the views at index 3 and 4 are
        // removed; zero or negative means nothing to drop.
        if (extraCount > 0) {
            columnsContainer.removeViews(answerItem.columns.size, extraCount)
        }
    }

    private fun bindColumnView(
        data: ColumnBindingData,
        onClick: (MicroSurveyPointMatrixColumnItem) -> Unit,
        onCommentChanged: (String) -> Unit,
        onCommentFieldFocus: () -> Unit,
    ) {
        val radioButton = data.columnView.findViewById<RadioButton>(R.id.item_micro_matrix_column_radio_button)
        val nameTextView = data.columnView.findViewById<TextView>(R.id.item_micro_matrix_column_name)
        val commentField = data.columnView.findViewById<MicroTalsanoCommentField>(R.id.item_micro_matrix_comment_field)
        // Adds one entry per bound column; two equal column items would share one key, and the
        // later field would win.
        columnToCommentFieldMap = columnToCommentFieldMap + (data.columnItem to commentField)

        with(data.columnView) {
            isSelected = data.isSelected
            contentDescription = buildColumnContentDescription(data)
            clipChildrenToBackground()
            // The background is rebuilt on each bind so it matches the current selection state.
            background = MicroDrawableFactory.createAnswerItemBackground(
                itemView.context,
                colorScheme,
                data.isSelected
            )
            setOnClickListener { onClick(data.columnItem) }
        }

        nameTextView.setTextAppearance(data.isSelected)
        nameTextView.text = data.columnItem.name

        radioButton.background = MicroSelectionDrawableFactory.createRipple(colorScheme)
        radioButton.buttonDrawable = getRadioButtonDrawable(colorScheme)
        radioButton.isChecked = data.isSelected

        // Shown only when comments are allowed and this column is selected, but the field is still
        // bound with text and callbacks while hidden.
        commentField.isVisible = data.isCommentAvailable && data.isSelected
        commentField.inject(colorScheme)
        commentField.setLabel(data.commentLabel)
        commentField.setInputHint(data.commentHint)
        commentField.bindTextInput(data.columnItem.comment, onCommentChanged)
        commentField.setOnInputFocus { onCommentFieldFocus() }
    }

    /**
     * For column "Agree" and title "Speed" this builds "Agree: Speed", or "Agree: Speed. Why?"
     * when the column is selected, comments are available and the label is "Why?". It reads
     * headerTitle, so it relies on bind setting the title before binding columns.
     */
    private fun buildColumnContentDescription(bindingData: ColumnBindingData): String {
        return buildString {
            append(bindingData.columnItem.name)
            append(": ")
            append(headerTitle.text)
            if (bindingData.isCommentAvailable && bindingData.isSelected && bindingData.commentLabel.isNotBlank()) {
                append(". ")
                append(bindingData.commentLabel)
            }
        }
    }

    /**
     * Builds a new drawable on every call, one for each column bound.
     */
    private fun getRadioButtonDrawable(colorScheme: MicroColorScheme): Drawable {
        return MicroSelectionDrawableFactory.createDrawable(
            itemView.context,
            colorScheme,
            MicroTalsanoSelectionType.Radio
        )
    }

    private fun TextView.setTextAppearance(isSelected: Boolean) {
        TextViewCompat.setTextAppearance(
            this,
            if (isSelected) {
                R.style.Widget_Talsano_QuestionOption_Text_Micro_Selected
            } else {
                R.style.Widget_Talsano_QuestionOption_Text_Micro
            }
        )
        // Applied after the style so the scheme's answer color overrides any text color the style
        // sets.
        setTextColor(colorScheme.answer)
    }

    /**
     * Bundles the values for one column so bindColumnView and buildColumnContentDescription each
     * take them as a single argument.
     */
    private data class ColumnBindingData(
        val columnView: View,
        val columnItem: MicroSurveyPointMatrixColumnItem,
        val isSelected: Boolean,
        val isCommentAvailable: Boolean,
        val commentLabel: String,
        val commentHint: String
    )
}
