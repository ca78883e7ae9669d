/*
 * An image view that keeps the IndexPoint it shows, so click handlers and visibility checks can
 * read it back from the view.
 */
package dk.dr.radio.player.views.scrubbar

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import dk.dr.radio.player.IndexPoint

class IndexPointView(context: Context, val indexPoint: IndexPoint) : AppCompatImageView(context)
