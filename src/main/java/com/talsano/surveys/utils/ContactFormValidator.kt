package com.talsano.surveys.utils

import android.content.Context
import android.util.Patterns
import com.talsano.surveys.R

internal object ContactFormValidator {

    fun getInitialValidatorForTextField(): (String) -> Boolean {
        return { textValue: String ->
            textValue.isNotBlank()
        }
    }

    fun getValidatorForTextField(formFieldType: String): (String) -> Boolean {
        return if (formFieldType == "email") {
            { textValue: String ->
                textValue.isNotBlank() &&
                    Patterns.EMAIL_ADDRESS.matcher(textValue).matches()
            }
        } else {
            { textValue: String ->
                textValue.isNotBlank()
            }
        }
    }

    fun getErrorMessageForField(context: Context, formFieldType: String): String {
        return if (formFieldType == "email") {
            context.getString(R.string.talsano_micro_error_invalid_email)
        } else {
            ""
        }
    }
}
