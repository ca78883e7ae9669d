package com.talsano.surveys.core.logic.display.models

/**
 * Represents a user's answer to a question
 *
 * @property pointId        the id that identifies a question
 */
sealed class QuestionAnswered {

    /**
     * Display logic is matched to answers by this id alone. An answer counts only for logic
     * entries with the same pointId. If several answers share a pointId, any one that satisfies an
     * entry is enough, and answers whose pointId matches no entry are ignored. Because the class
     * is sealed, a when over an answer can cover every subtype without an else branch.
     */
    abstract val pointId: Long

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answerId       the available id that identifies a selected answer
     *                          depending on the question type
     */
    data class Range(
        override val pointId: Long,
        val answerId: Long?
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answerId       the available id that identifies a selected answer
     *                          depending on the question type
     */
    data class Single(
        override val pointId: Long,
        val answerId: Long?
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answersIds     the available ids that identify the selected answers
     *                          depending on the question type
     */
    data class Multiple(
        override val pointId: Long,
        val answersIds: List<Long>
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answer         the answer given by user to date type of question
     */
    data class Date(
        override val pointId: Long,
        val answer: String
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answer          the typed by user text available through open text type of question
     */
    data class Text(
        override val pointId: Long,
        val answer: String
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answers            the list of available answers for each field
     */
    data class Form(
        override val pointId: Long,
        val answers: List<FormAnswer>
    ) : QuestionAnswered()

    /**
     * @property pointId and all information from QuestionAnswered
     *
     * @property answers            the list of available answers for each row/column
     */
    data class Matrix(
        override val pointId: Long,
        val answers: List<MatrixAnswer>
    ) : QuestionAnswered()
}
