/*
 * Callback contract for the submit and back actions, where submit also receives a Context.
 */
package com.talsano.surveys.presentation.base

import android.content.Context

interface SubmitListener {
    fun onSubmitClick(context: Context)

    fun onBackClick()
}
