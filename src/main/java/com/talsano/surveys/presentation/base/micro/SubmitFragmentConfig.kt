/*
 * Carries a submit fragment's setup through a Bundle using hand-written Parcelable code.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: two parcelables and
 * four booleans packed as ints, interleaved. equals, hashCode and toString cover all six
 * constructor values. That includes the private wasPointSeenBefore, which callers see only through
 * isFirstPointForFirstTime.
 */
package com.talsano.surveys.presentation.base.micro

import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint

internal class SubmitFragmentConfig(
    val surveyPoint: SurveyPoint,
    val hasNavigationButtons: Boolean,
    val surveyMessages: SurveyMessages,
    val forceCenterLayout: Boolean,
    private val wasPointSeenBefore: Boolean,
    val isFirstSurveyPoint: Boolean
) : Parcelable {

    /**
     * True only for the first point when it has not been shown before. For example, a revisited
     * first point gives false.
     */
    val isFirstPointForFirstTime: Boolean
        get() = isFirstSurveyPoint && !wasPointSeenBefore

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0, and the read side treats any nonzero int as true. The order
     * here must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(surveyPoint, flags)
        out.writeInt(if (hasNavigationButtons) 1 else 0)
        out.writeParcelable(surveyMessages, flags)
        out.writeInt(if (forceCenterLayout) 1 else 0)
        out.writeInt(if (wasPointSeenBefore) 1 else 0)
        out.writeInt(if (isFirstSurveyPoint) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitFragmentConfig) return false

        if (surveyPoint != other.surveyPoint) return false
        if (hasNavigationButtons != other.hasNavigationButtons) return false
        if (surveyMessages != other.surveyMessages) return false
        if (forceCenterLayout != other.forceCenterLayout) return false
        if (wasPointSeenBefore != other.wasPointSeenBefore) return false
        if (isFirstSurveyPoint != other.isFirstSurveyPoint) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination over the same six fields that equals compares,
        // so equal configs hash equally.
        var result = surveyPoint.hashCode()
        result = 31 * result + (if (hasNavigationButtons) 1 else 0)
        result = 31 * result + surveyMessages.hashCode()
        result = 31 * result + (if (forceCenterLayout) 1 else 0)
        result = 31 * result + (if (wasPointSeenBefore) 1 else 0)
        result = 31 * result + (if (isFirstSurveyPoint) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SubmitFragmentConfig(" +
                "surveyPoint=$surveyPoint, " +
                "hasNavigationButtons=$hasNavigationButtons, " +
                "surveyMessages=$surveyMessages, " +
                "forceCenterLayout=$forceCenterLayout, " +
                "wasPointSeenBefore=$wasPointSeenBefore, " +
                "isFirstSurveyPoint=$isFirstSurveyPoint)"
    }

    companion object CREATOR : Parcelable.Creator<SubmitFragmentConfig> {

        override fun createFromParcel(parcel: Parcel): SubmitFragmentConfig {
            // The class's own loader is passed so that the nested parcelables' classes resolve.
            // The !! makes a missing entry fail with a NullPointerException.
            return SubmitFragmentConfig(
                parcel.readParcelable<SurveyPoint>(SubmitFragmentConfig::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readParcelable<SurveyMessages>(SubmitFragmentConfig::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Required by the Creator contract for parcelable arrays, and every slot starts out null.
         */
        override fun newArray(size: Int): Array<SubmitFragmentConfig?> {
            return arrayOfNulls(size)
        }
    }
}
